package com.google.android.gms.maps3d.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Specifies which rendering mode the map uses. */
@Retention(RetentionPolicy.SOURCE)
public @interface Map3DMode {

  /** Hybrid mode. */
  public static final int HYBRID = 1;

  /** Satellite mode. */
  public static final int SATELLITE = 2;
}
