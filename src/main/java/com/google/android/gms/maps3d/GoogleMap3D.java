package com.google.android.gms.maps3d;

import android.view.ViewGroup;

/**
 * The map in a 3D map view, backed by the renderer's view delegate.
 */
public final class GoogleMap3D {

    final IMap3DViewDelegate zza;
    private final PopoverManager zzb;

    /**
     * The parent is not kept, and each map gets its own PopoverManager.
     */
    public GoogleMap3D(IMap3DViewDelegate delegate, ViewGroup parent) {
        this.zza = delegate;
        this.zzb = new PopoverManager();
    }

    /** The map's popovers, which handle coordinate clicks. */
    static PopoverManager zza(GoogleMap3D map) {
        return map.zzb;
    }
}
