/*
 * Rebuilds a Camera from a SafeParcelable Parcel. Field 1 is a nested LatLngAltitude built by that
 * class's CREATOR, and fields 2 to 5 are boxed doubles passed in id order as the remaining
 * constructor arguments.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzb implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Every value starts as null, so an id missing from the parcel reaches Camera as null rather
    // than 0.
    LatLngAltitude latLngAltitude = null;
    Double field2 = null;
    Double field3 = null;
    Double field4 = null;
    Double field5 = null;
    // Reads tagged fields in any order until the header's end offset. Unknown ids are skipped, so
    // extra fields from another writer don't break reading.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        latLngAltitude =
            SafeParcelReader.createParcelable(parcel, readHeader, LatLngAltitude.CREATOR);
      } else if (fieldId == 2) {
        field2 = SafeParcelReader.readDoubleObject(parcel, readHeader);
      } else if (fieldId == 3) {
        field3 = SafeParcelReader.readDoubleObject(parcel, readHeader);
      } else if (fieldId == 4) {
        field4 = SafeParcelReader.readDoubleObject(parcel, readHeader);
      } else if (fieldId != 5) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        field5 = SafeParcelReader.readDoubleObject(parcel, readHeader);
      }
    }
    // Throws if reading stopped anywhere but the object's end.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new Camera(latLngAltitude, field2, field3, field4, field5);
  }

  @Override
  public final Object[] newArray(int i) {
    return new Camera[i];
  }
}
