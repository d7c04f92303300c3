package com.google.android.gms.maps3d;

/** Called when the map has loaded. */
public interface OnMapReadyListener {
    /**
     * MapReadyListenerAdapter passes this value on unchanged from the remote callback.
     */
    void onMapReady(double renderingTime);
}
