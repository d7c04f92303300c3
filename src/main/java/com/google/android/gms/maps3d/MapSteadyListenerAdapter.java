/*
 * Adapts a public OnMapSteadyListener to the internal zzj base, passing the boolean from zzb
 * unchanged to onMapSteadyChange.
 */
package com.google.android.gms.maps3d;

public final class MapSteadyListenerAdapter extends com.google.android.gms.maps3d.model.internal.zzj {
    final OnMapSteadyListener zza;

    MapSteadyListenerAdapter(OnMapSteadyListener onMapSteadyListener) {
        this.zza = onMapSteadyListener;
    }

    @Override
    public final void zzb(boolean z) {
        this.zza.onMapSteadyChange(z);
    }
}
