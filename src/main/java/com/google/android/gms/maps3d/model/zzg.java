/*
 * Rebuilds a Glyph from a SafeParcelable Parcel. Id 1 is a string, id 2 an int and id 4 a nested
 * ImageView, and they are passed to the constructor in that order.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzg implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    int field2 = 0;
    ImageView imageView = null;
    String field1 = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        field1 = SafeParcelReader.createString(parcel, readHeader);
      } else if (fieldId == 2) {
        field2 = SafeParcelReader.readInt(parcel, readHeader);
      } else if (fieldId != 4) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        imageView = SafeParcelReader.createParcelable(parcel, readHeader, ImageView.CREATOR);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new Glyph(field1, field2, imageView);
  }

  @Override
  public final Object[] newArray(int i) {
    return new Glyph[i];
  }
}
