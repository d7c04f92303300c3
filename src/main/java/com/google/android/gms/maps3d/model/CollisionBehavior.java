package com.google.android.gms.maps3d.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values are sent as plain ints, so they must not change.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CollisionBehavior {
    public static final int OPTIONAL_AND_HIDES_LOWER_PRIORITY = 3;
    public static final int REQUIRED = 1;
    public static final int REQUIRED_AND_HIDES_OPTIONAL = 2;
}
