/*
 * Rebuilds a CameraRestriction from a SafeParcelable Parcel. Fields 1 to 6 are boxed doubles and
 * field 7 is a nested LatLngBounds made by LatLngBounds.CREATOR; all seven are passed to the
 * constructor in id order.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzc implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // All seven values start null, so any id absent from the parcel is passed as null.
    Double field1 = null;
    Double field2 = null;
    Double field3 = null;
    Double field4 = null;
    Double field5 = null;
    Double field6 = null;
    LatLngBounds latLngBounds = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      // Ids may arrive in any order. A repeated id keeps the last value read, and ids outside 1 to
      // 7 are skipped by their encoded size.
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          field1 = SafeParcelReader.readDoubleObject(parcel, readHeader);
          break;
        case 2:
          field2 = SafeParcelReader.readDoubleObject(parcel, readHeader);
          break;
        case 3:
          field3 = SafeParcelReader.readDoubleObject(parcel, readHeader);
          break;
        case 4:
          field4 = SafeParcelReader.readDoubleObject(parcel, readHeader);
          break;
        case 5:
          field5 = SafeParcelReader.readDoubleObject(parcel, readHeader);
          break;
        case 6:
          field6 = SafeParcelReader.readDoubleObject(parcel, readHeader);
          break;
        case 7:
          latLngBounds =
              SafeParcelReader.createParcelable(parcel, readHeader, LatLngBounds.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Fails if the reader did not finish exactly at the header's end offset.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new CameraRestriction(field1, field2, field3, field4, field5, field6, latLngBounds);
  }

  @Override
  public final Object[] newArray(int i) {
    return new CameraRestriction[i];
  }
}
