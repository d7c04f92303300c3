package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A data class for representing a latitude/longitude aligned bounding box.
 *
 * <p>These coordinates values are in decimal degrees.
 *
 * <p>NOTE: This region does not get normalized to be within the bounds of the valid lat/lng values,
 * but simply represents the geometry associated with the values of latitudinal/longitudinal
 * difference.
 */
public class LatLngBounds extends AbstractSafeParcelable {
  /**
   * The creator must read the four corners by the same ids used in writeToParcel.
   */
  public static final Parcelable.Creator<LatLngBounds> CREATOR = new zzk();

  /**
   * Corners are stored as given, so a north east latitude below the south west one is kept as is,
   * and nothing swaps or clamps them.
   */
  private double northEastLat;

  private double northEastLng;

  private double southWestLat;

  private double southWestLng;

  /**
   * Constructs a new LatLngBounds with the provided bounds coordinates in decimal
   * degrees
   */
  public LatLngBounds(
      double northEastLat,
      double northEastLng,
      double southWestLat,
      double southWestLng) {
    // Argument order is north east then south west, latitude before longitude; swapping two
    // doubles compiles silently.
    this.northEastLat = northEastLat;
    this.northEastLng = northEastLng;
    this.southWestLat = southWestLat;
    this.southWestLng = southWestLng;
  }

  /** Returns the latitude of the north east corner of the bounds. */
  public double getNorthEastLat() {
    return northEastLat;
  }

  /** Returns the longitude of the north east corner of the bounds. */
  public double getNorthEastLng() {
    return northEastLng;
  }

  /** Returns the latitude of the south west corner of the bounds. */
  public double getSouthWestLat() {
    return southWestLat;
  }

  /** Returns the longitude of the south west corner of the bounds. */
  public double getSouthWestLng() {
    return southWestLng;
  }

  /** Sets the latitude of the north east corner of the bounds. */
  public void setNorthEastLat(double northEastLat) {
    this.northEastLat = northEastLat;
  }

  /** Sets the longitude of the north east corner of the bounds. */
  public void setNorthEastLng(double northEastLng) {
    this.northEastLng = northEastLng;
  }

  /** Sets the latitude of the south west corner of the bounds. */
  public void setSouthWestLat(double southWestLat) {
    this.southWestLat = southWestLat;
  }

  /** Sets the longitude of the south west corner of the bounds. */
  public void setSouthWestLng(double southWestLng) {
    this.southWestLng = southWestLng;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // Ids 1 to 4 follow the constructor order: north east latitude, north east longitude, south
    // west latitude, south west longitude.
    SafeParcelWriter.writeDouble(parcel, 1, getNorthEastLat());
    SafeParcelWriter.writeDouble(parcel, 2, getNorthEastLng());
    SafeParcelWriter.writeDouble(parcel, 3, getSouthWestLat());
    SafeParcelWriter.writeDouble(parcel, 4, getSouthWestLng());

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

}
