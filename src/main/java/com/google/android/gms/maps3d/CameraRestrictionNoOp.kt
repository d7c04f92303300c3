/*
 * Accepts a camera restriction and ignores it, for callers that require a restriction handler.
 */
package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.CameraRestriction

/** A no-op function for [CameraRestriction]. */
private object CameraRestrictionNoOp : (CameraRestriction) -> Unit {
  override fun invoke(@Suppress("UNUSED_PARAMETER") cameraRestriction: CameraRestriction) {}
}
