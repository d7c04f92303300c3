package com.google.android.gms.maps3d;

import com.google.android.gms.maps3d.model.LatLngAltitude;

/** Called when the map is clicked; featureId is null when no feature was hit. */
public interface OnMap3DClickListener {
    /**
     * Implementations must handle a null featureId before using it.
     */
    void onMap3DClick(LatLngAltitude location, String featureId);
}
