package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.Camera
import com.google.android.gms.maps3d.model.LatLngAltitude

/** A function that centers a [Camera] and copies heading, tilt, roll and range from another camera. */
private class CameraInitializer(
  private val center: LatLngAltitude,
  private val camera: Camera,
) : (Camera) -> Unit {
  override fun invoke(cameraUpdate: Camera) {
    cameraUpdate.apply {
      // Only the center changes; heading, tilt, roll and range come from the given camera, so the
      // view keeps its framing.
      this.center = this@CameraInitializer.center
      heading = camera.heading
      tilt = camera.tilt
      roll = camera.roll
      range = camera.range
    }
  }
}
