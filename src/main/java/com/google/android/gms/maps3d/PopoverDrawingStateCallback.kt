package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.DrawingState
import com.google.android.gms.maps3d.model.internal.zzg

/**
 * Callback that is called when the drawing state of the map3DView changes.
 *
 * It forwards the new state to the [PopoverManager].
 */
class PopoverDrawingStateCallback(private val popoverManager: PopoverManager) :
  zzg() {
  override fun zzb(drawingState: DrawingState) {
    // Logs through PopoverManager's shared logger before handing the state on.
    PopoverManager.zzd().zzj().zzp("onDrawingStateChanged callback received")
    popoverManager.zzb(drawingState)
  }
}
