package com.google.android.gms.maps3d;

/** Called when its polyline is clicked. */
public interface OnPolylineClickListener {
    /**
     * No argument names the polyline, so each polyline needs its own listener.
     */
    void onPolylineClick();
}
