/*
 * Rebuilds a DrawingState from a SafeParcelable Parcel. It reads a string as id 1, a nested
 * BoundingBox via BoundingBox.CREATOR as id 2 and an int as id 3, then passes them to the
 * constructor in that order.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzd implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // If an id is absent, the string and box stay null and the int stays 0.
    int field3 = 0;
    String field1 = null;
    BoundingBox boundingBox = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        field1 = SafeParcelReader.createString(parcel, readHeader);
      } else if (fieldId == 2) {
        boundingBox = SafeParcelReader.createParcelable(parcel, readHeader, BoundingBox.CREATOR);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        field3 = SafeParcelReader.readInt(parcel, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new DrawingState(field1, boundingBox, field3);
  }

  @Override
  public final Object[] newArray(int i) {
    return new DrawingState[i];
  }
}
