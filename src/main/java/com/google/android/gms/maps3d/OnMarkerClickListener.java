package com.google.android.gms.maps3d;

/** Called when its marker is clicked. */
public interface OnMarkerClickListener {
    /**
     * No argument names the marker, so each marker needs its own listener.
     */
    void onMarkerClick();
}
