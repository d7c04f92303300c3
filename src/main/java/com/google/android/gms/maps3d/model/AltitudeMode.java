/*
 * Source-only annotation grouping the int codes 1 to 4 for altitude modes; the annotation is
 * dropped at compile time, but the constants stay usable.
 */
package com.google.android.gms.maps3d.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AltitudeMode {
    public static final int ABSOLUTE = 1;
    public static final int CLAMP_TO_GROUND = 2;
    public static final int RELATIVE_TO_GROUND = 3;
    public static final int RELATIVE_TO_MESH = 4;
}
