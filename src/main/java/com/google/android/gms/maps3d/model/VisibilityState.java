/*
 * Int constants 0 to 3 for visibility states; SOURCE retention drops the annotation when
 * compiling.
 */
package com.google.android.gms.maps3d.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VisibilityState {
  int VISIBILITY_VISIBLE = 0;
  int VISIBILITY_HIDDEN = 1;
  int VISIBILITY_FADING_IN = 2;
  int VISIBILITY_FADING_OUT = 3;
}
