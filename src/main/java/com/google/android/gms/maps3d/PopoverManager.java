package com.google.android.gms.maps3d;

import com.google.android.gms.internal.maps3d.zze;
import com.google.android.gms.maps3d.model.DrawingState;

/**
 * Hears the map's drawing state and its coordinate clicks on behalf of its popovers.
 */
public final class PopoverManager {

    static final int zza = 0;
    /**
     * Created once when the class loads and shared by every caller of zzd.
     */
    private static final zze logger = zze.zza("PopoverManager");

    static zze zzd() {
        return logger;
    }

    /** The map's drawing state changed. */
    void zzb(DrawingState state) {
        // The message string is built by concatenation even when this log level is off.
        logger.zzj().zzp("drawing state: " + state);
    }

    /** The map was clicked at a coordinate. */
    void zzc(double latitude, double longitude) {
        logger.zzj().zzq("map clicked at %f, %f", latitude, longitude);
    }
}
