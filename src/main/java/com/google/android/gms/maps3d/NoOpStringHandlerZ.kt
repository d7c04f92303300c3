package com.google.android.gms.maps3d

/** A no-op function to handle a string result. */
private object NoOpStringHandlerZ : (String) -> Unit {
  /**
   * Discards the string result.
   */
  override fun invoke(@Suppress("UNUSED_PARAMETER") s: String) {}
}
