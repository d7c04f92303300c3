/*
 * Wraps the fragment as a one-argument function that passes an image to the fragment, deferring
 * the call until it runs from the view's message queue.
 */
package com.google.android.libraries.places.widget

import com.google.android.libraries.places.internal.zzow
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to PlaceDetailsCompactFragment.updateImage that posts the call to the
 * fragment's view.
 */
internal class zzo(private val fragment: PlaceDetailsCompactFragment) :
  FunctionReferenceImpl(
    1,
    fragment,
    PlaceDetailsCompactFragment::class.java,
    "updateImage",
    "updateImage(Lcom/google/android/libraries/places/widget/internal/placedetails/PlaceDetailsViewModel\$PlaceImage;)V",
    0,
  ),
  Function1<zzow, Any?> {
  /**
   * Throws IllegalStateException through requireView if the fragment has no view at call time.
   */
  override operator fun invoke(image: zzow) {
    // Posting means the update runs later on the view's thread, not inline with the caller.
    fragment.requireView().post {
      PlaceDetailsCompactFragment.`access$7800`(
        fragment,
        image,
      )
    }
  }
}
