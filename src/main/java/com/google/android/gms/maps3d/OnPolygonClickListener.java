package com.google.android.gms.maps3d;

/** Called when its polygon is clicked. */
public interface OnPolygonClickListener {
    /**
     * No argument names the polygon, so each polygon needs its own listener.
     */
    void onPolygonClick();
}
