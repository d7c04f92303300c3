package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.Camera
import com.google.android.gms.maps3d.model.internal.zzf

/**
 * A [zzf] that forwards camera changed events to an
 * [OnCameraChangedListener].
 */
class CameraChangedAdapter(private val listener: OnCameraChangedListener) :
  zzf() {
  override fun zzb(camera: Camera) {
    // Camera events are forwarded unchanged.
    listener.onCameraChanged(camera)
  }
}
