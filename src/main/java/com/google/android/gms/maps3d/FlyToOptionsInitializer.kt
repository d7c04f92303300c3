package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.Camera
import com.google.android.gms.maps3d.model.FlyToOptions

/** A function that initializes the [FlyToOptions] used to fly to a popover. */
private class FlyToOptionsInitializer(private val endCamera: Camera) :
  (FlyToOptions) -> Unit {
  override fun invoke(flyToOptions: FlyToOptions) {
    flyToOptions.apply {
      // The end camera to animate to.
      this.endCamera = this@FlyToOptionsInitializer.endCamera
      // A fixed half-second flight to the popover.
      durationInMillis = 500L
    }
  }
}
