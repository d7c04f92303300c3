/*
 * Rebuilds a BoundingBox from a SafeParcelable Parcel by reading tagged fields up to the end
 * offset from the object header. Field ids 1, 2, 3 and 4 become the constructor's first, second,
 * third and fourth double arguments.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zza implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    double north = 0.0d;
    double west = 0.0d;
    double south = 0.0d;
    double east = 0.0d;
    // Fields may come in any order, and a repeated id overwrites the earlier value. An absent id
    // leaves 0.0, and unknown ids are skipped.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        south = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId == 2) {
        west = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId == 3) {
        north = SafeParcelReader.readDouble(parcel, readHeader);
      } else if (fieldId != 4) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        east = SafeParcelReader.readDouble(parcel, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new BoundingBox(south, west, north, east);
  }

  @Override
  public final Object[] newArray(int i) {
    return new BoundingBox[i];
  }
}
