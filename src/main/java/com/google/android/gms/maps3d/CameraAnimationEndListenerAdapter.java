/*
 * Adapts a public OnCameraAnimationEndListener to the internal zze base class by forwarding each
 * zzb call to onCameraAnimationEnd.
 */
package com.google.android.gms.maps3d;

public final class CameraAnimationEndListenerAdapter extends com.google.android.gms.maps3d.model.internal.zze {
    final OnCameraAnimationEndListener zza;

    CameraAnimationEndListenerAdapter(OnCameraAnimationEndListener onCameraAnimationEndListener) {
        this.zza = onCameraAnimationEndListener;
    }

    @Override
    public final void zzb() {
        this.zza.onCameraAnimationEnd();
    }
}
