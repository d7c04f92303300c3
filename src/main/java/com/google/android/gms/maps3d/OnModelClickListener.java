package com.google.android.gms.maps3d;

/** Called when its model is clicked. */
public interface OnModelClickListener {
    /**
     * No argument names the model, so each model needs its own listener.
     */
    void onModelClick();
}
