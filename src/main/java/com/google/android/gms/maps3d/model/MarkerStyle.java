/*
 * Holds a marker's look as an image view, a pin configuration or both, and writes them to a Parcel
 * by field number. Equality and hashing use both fields, so styles built from equal parts compare
 * equal.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

/** A class for describing the style of a {@link Marker}. */
public class MarkerStyle extends AbstractSafeParcelable {
  public static final Parcelable.Creator<MarkerStyle> CREATOR = new zzn();

  private ImageView imageView;

  private PinConfiguration pinConfiguration;

  public MarkerStyle() {}

  public MarkerStyle(
      ImageView imageView,
      PinConfiguration pinConfiguration) {
    this.imageView = imageView;
    this.pinConfiguration = pinConfiguration;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public PinConfiguration getPinConfiguration() {
    return pinConfiguration;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The instanceof test also rejects null, so equals(null) returns false.
    if (obj instanceof MarkerStyle) {
      MarkerStyle other = (MarkerStyle) obj;
      // Objects.equals treats two nulls as equal, so two styles with the same null field still
      // match.
      return Objects.equals(imageView, other.imageView)
          && Objects.equals(pinConfiguration, other.pinConfiguration);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, keeping equal styles' hash codes equal.
    return Objects.hash(imageView, pinConfiguration);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // Field numbers 1 and 2 label each value in the parcel, so the reading side must use the same
    // numbers.
    SafeParcelWriter.writeParcelable(parcel, 1, getImageView(), flags, false);
    SafeParcelWriter.writeParcelable(parcel, 2, getPinConfiguration(), flags, false);

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

}
