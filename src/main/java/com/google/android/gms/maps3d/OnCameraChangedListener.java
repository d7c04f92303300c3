package com.google.android.gms.maps3d;

import com.google.android.gms.maps3d.model.Camera;

/** Called when the camera moves. */
public interface OnCameraChangedListener {
    /**
     * Receives the camera as it stands after this change.
     */
    void onCameraChanged(Camera camera);
}
