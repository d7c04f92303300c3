/*
 * Rebuilds MarkerOptions from a SafeParcelable Parcel. Ids 1 and 10 are strings, 3 is a nested
 * LatLngAltitude, 4, 5 and 9 are ints, 6 to 8 are booleans and 11 is a nested MarkerStyle; the
 * constructor takes them in id order 1, 3, 4 through 10, then 11.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzm implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Locals are declared out of id order. Absent ids leave null, 0 or false.
    String field1 = null;
    LatLngAltitude latLngAltitude = null;
    String field10 = null;
    MarkerStyle markerStyle = null;
    int field5 = 0;
    int field4 = 0;
    boolean field6 = false;
    boolean field7 = false;
    boolean field8 = false;
    int field9 = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      // Id 2 has no case, so it is skipped like any unknown id.
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          field1 = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 3:
          latLngAltitude =
              SafeParcelReader.createParcelable(parcel, readHeader, LatLngAltitude.CREATOR);
          break;
        case 4:
          field4 = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 5:
          field5 = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 6:
          field6 = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 7:
          field7 = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 8:
          field8 = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 9:
          field9 = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 10:
          field10 = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 11:
          markerStyle = SafeParcelReader.createParcelable(parcel, readHeader, MarkerStyle.CREATOR);
          break;
        // Skips by the field's encoded size, which keeps the loop aligned for the next header.
        default:
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // Argument order must match the constructor: field4 comes before field5 here even though
    // field5's local is declared first.
    return new MarkerOptions(field1, latLngAltitude, field4, field5, field6, field7, field8,
        field9, field10, markerStyle);
  }

  @Override
  public final Object[] newArray(int i) {
    return new MarkerOptions[i];
  }
}
