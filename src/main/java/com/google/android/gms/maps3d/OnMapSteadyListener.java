package com.google.android.gms.maps3d;

/** Called when the map becomes steady or starts changing. */
public interface OnMapSteadyListener {
    /**
     * MapSteadyListenerAdapter forwards every change unchanged, including a repeat of the same
     * value.
     */
    void onMapSteadyChange(boolean isSteady);
}
