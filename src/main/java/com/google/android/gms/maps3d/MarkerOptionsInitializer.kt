/*
 * Configures a popover's marker: its position comes from a shared reference, its altitude mode
 * comes from the popover options, and it is always drawn when occluded and keeps its size.
 */
package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.LatLngAltitude
import com.google.android.gms.maps3d.model.MarkerOptions
import com.google.android.gms.maps3d.model.PopoverOptions

import kotlin.jvm.internal.Ref

/** A function that initializes the [MarkerOptions] of a popover's marker. */
private class MarkerOptionsInitializer(
  private val positionRef: Ref.ObjectRef<LatLngAltitude?>,
  private val popoverOptions: PopoverOptions,
) : (MarkerOptions) -> Unit {
  override fun invoke(markerOptions: MarkerOptions) {
    // The reference is read when invoke runs, not when the object is built, so a later assignment
    // is picked up and a null is passed through.
    markerOptions.position = positionRef.element
    markerOptions.isDrawnWhenOccluded = true
    markerOptions.isSizePreserved = true
    markerOptions.setAltitudeMode(popoverOptions.altitudeMode)
  }
}
