/*
 * Rebuilds a Hole from a SafeParcelable Parcel whose only read field, id 1, is a typed list of
 * LatLngAltitude built with that class's CREATOR.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzh implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Stays null if id 1 never appears, so Hole then receives null instead of an empty list.
    ArrayList arrayList = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      // Every other id is skipped.
      if (SafeParcelReader.getFieldId(readHeader) != 1) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        arrayList = SafeParcelReader.createTypedList(parcel, readHeader, LatLngAltitude.CREATOR);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new Hole(arrayList);
  }

  @Override
  public final Object[] newArray(int i) {
    return new Hole[i];
  }
}
