package com.google.android.gms.maps3d

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/* The [ViewOutlineProvider] that provides the outline of the popover contents view. */
class PopoverOutlineProvider(private val contents: PopoverContentsView) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    // The bottom of the outline is raised by the amount PopoverContentsView.zza reports, so that
    // strip is left out of the outline.
    outline.setRect(
      0,
      0,
      view.width,
      view.height - PopoverContentsView.zza(contents).toInt(),
    )
  }
}
