package com.google.android.gms.maps3d.model;

/**
 * Something a popover can be anchored to: a position or a marker.
 */
public interface Anchorable {
    /** Where the anchor is. */
    LatLngAltitude getPosition();
}
