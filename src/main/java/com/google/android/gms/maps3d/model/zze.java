/*
 * Rebuilds FlyAroundOptions from a SafeParcelable Parcel. Id 1 is a nested Camera, id 2 a long and
 * id 3 a double, and they are passed to the constructor in id order.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zze implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Defaults used when an id is absent: null for the camera, 0 for the long and 0.0 for the
    // double.
    double field3 = 0.0d;
    Camera camera = null;
    long field2 = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        camera = SafeParcelReader.createParcelable(parcel, readHeader, Camera.CREATOR);
      } else if (fieldId == 2) {
        field2 = SafeParcelReader.readLong(parcel, readHeader);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        field3 = SafeParcelReader.readDouble(parcel, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new FlyAroundOptions(camera, field2, field3);
  }

  @Override
  public final Object[] newArray(int i) {
    return new FlyAroundOptions[i];
  }
}
