package com.google.android.gms.maps3d;

/** Receives the map once its view is ready, or the error that stopped it. */
public interface OnMap3DViewReadyCallback {
    /**
     * Success and failure arrive through separate methods, so handle both to learn the outcome.
     */
    void onMap3DViewReady(GoogleMap3D googleMap3D);

    void onError(Exception error);
}
