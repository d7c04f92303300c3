package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A class for a point in geographic space. */
public class LatLngAltitude extends AbstractSafeParcelable implements Anchorable {
  /**
   * The creator reads fields by the ids written in writeToParcel; a field id must not be
   * renumbered without changing it too.
   */
  public static final Parcelable.Creator<LatLngAltitude> CREATOR = new zzj();

  /**
   * No range check is made on latitude, longitude or altitude; any double, including NaN, is
   * stored and parcelled as given.
   */
  private double latitude;

  private double longitude;

  private double altitude;

  /** The default camera center. Latitude 0, longitude 0, altitude 6.317 x 10^7 (max altitude). */
  public static final LatLngAltitude DEFAULT_CENTER =
      new LatLngAltitude(0.0, 0.0, 6.317E07);

  /** A common value representing max altitude in meters. */
  public static final double MAX_ALTITUDE_METERS = 6.317E07;

  /** Creates a new LatLngAltitude object with the given values. */
  public LatLngAltitude(
      double latitude,
      double longitude,
      double altitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
  }

  /** Returns the altitude of the point, in meters. */
  public double getAltitude() {
    return altitude;
  }

  /** Returns the latitude of the point, in degrees. */
  public double getLatitude() {
    return latitude;
  }

  /** Returns the longitude of the point, in degrees. */
  public double getLongitude() {
    return longitude;
  }

  @Override
  public LatLngAltitude getPosition() {
    // A point anchors at itself, so the returned object is this instance and later setter calls
    // change it.
    return this;
  }

  /** Sets altitude of point, in meters. */
  public void setAltitude(double altitude) {
    this.altitude = altitude;
  }

  /** Sets the latitude of the point, in degrees. */
  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  /** Sets the longitude of the point, in degrees. */
  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // Field ids 1 to 3 hold latitude, longitude and altitude in that order; the creator must use
    // the same ids.
    SafeParcelWriter.writeDouble(parcel, 1, getLatitude());
    SafeParcelWriter.writeDouble(parcel, 2, getLongitude());
    SafeParcelWriter.writeDouble(parcel, 3, getAltitude());

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
