package com.google.android.gms.maps3d;

/** Called when a camera animation ends. */
public interface OnCameraAnimationEndListener {
    /**
     * Takes no arguments, so the end carries no camera or reason.
     */
    void onCameraAnimationEnd();
}
