/*
 * Decodes a ModelOptions from a parcel in the SafeParcel layout. The object header gives the
 * position where this object's bytes end. The loop then reads one field header at a time, and its
 * id picks which local gets the value; nested values are built by the LatLngAltitude, Vector3D and
 * Orientation creators. Fields that never appear keep their defaults, null for objects and 0 for
 * the int.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzp implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        LatLngAltitude latLngAltitude = null;
        String secondString = null;
        Vector3D vector3D = null;
        Orientation orientation = null;
        int intValue = 0;
        // Fields may arrive in any order, and the loop stops once the position reaches the end
        // given by the header.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    latLngAltitude = SafeParcelReader.createParcelable(parcel, readHeader, LatLngAltitude.CREATOR);
                    break;
                case 3:
                    secondString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    intValue = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    vector3D = SafeParcelReader.createParcelable(parcel, readHeader, Vector3D.CREATOR);
                    break;
                case 6:
                    orientation = SafeParcelReader.createParcelable(parcel, readHeader, Orientation.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel with extra
                    // fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws a parse exception unless reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ModelOptions(firstString, latLngAltitude, secondString, intValue, vector3D, orientation);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ModelOptions[size];
    }
}
