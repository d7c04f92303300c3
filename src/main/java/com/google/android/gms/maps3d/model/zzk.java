/*
 * Rebuilds a LatLngBounds from a SafeParcelable Parcel. Ids 1, 2, 3 and 4 each hold a double that
 * becomes the constructor's first, second, third and fourth argument.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzk implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Each value defaults to 0.0 when its id is missing, so an empty object gives bounds with all
    // four values 0.0.
    double northLatitude = 0.0d;
    double eastLongitude = 0.0d;
    double southLatitude = 0.0d;
    double westLongitude = 0.0d;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        northLatitude = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId == 2) {
        eastLongitude = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId == 3) {
        southLatitude = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId != 4) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        westLongitude = SafeParcelReader.readDouble(parcel, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new LatLngBounds(northLatitude, eastLongitude, southLatitude, westLongitude);
  }

  @Override
  public final Object[] newArray(int i) {
    return new LatLngBounds[i];
  }
}
