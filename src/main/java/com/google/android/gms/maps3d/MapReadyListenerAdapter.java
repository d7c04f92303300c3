/*
 * Adapts a public OnMapReadyListener to the internal zzi base, forwarding the double from zzb
 * unchanged to onMapReady.
 */
package com.google.android.gms.maps3d;

public final class MapReadyListenerAdapter extends com.google.android.gms.maps3d.model.internal.zzi {
    final OnMapReadyListener zza;

    MapReadyListenerAdapter(OnMapReadyListener onMapReadyListener) {
        this.zza = onMapReadyListener;
    }

    @Override
    public final void zzb(double d) {
        this.zza.onMapReady(d);
    }
}
