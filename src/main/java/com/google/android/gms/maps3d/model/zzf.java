/*
 * Rebuilds FlyToOptions from a SafeParcelable Parcel, using a nested Camera at id 1 and a long at
 * id 2. An absent camera stays null and an absent long stays 0.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzf implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    Camera camera = null;
    long field2 = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        camera = SafeParcelReader.createParcelable(parcel, readHeader, Camera.CREATOR);
      } else if (fieldId != 2) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        field2 = SafeParcelReader.readLong(parcel, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new FlyToOptions(camera, field2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new FlyToOptions[i];
  }
}
