/*
 * Rebuilds a LatLngAltitude from a SafeParcelable Parcel. Ids 1, 2 and 3 hold the doubles passed
 * as the constructor's first, second and third arguments.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzj implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // An absent id leaves 0.0, so a parcel with no fields gives (0.0, 0.0, 0.0).
    double latitude = 0.0d;
    double longitude = 0.0d;
    double altitude = 0.0d;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        latitude = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId == 2) {
        longitude = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        altitude = SafeParcelReader.readDouble(parcel, readHeader);
      }
    }
    // Throws if reading ended anywhere but the header's end offset.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new LatLngAltitude(latitude, longitude, altitude);
  }

  @Override
  public final Object[] newArray(int i) {
    return new LatLngAltitude[i];
  }
}
