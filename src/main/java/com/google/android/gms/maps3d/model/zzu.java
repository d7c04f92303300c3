/*
 * Decodes a PolygonOptions from a SafeParcel. After the object header fixes the end position, each
 * field header's id from 1 to 11 picks a local: a string, a list of outline points, a list of
 * holes, four ints, a double and three booleans. Absent fields keep their defaults, which are null
 * for the string and lists and 0 or false otherwise. Unknown ids are skipped by size.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzu implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        boolean firstFlag = false;
        double doubleValue = 0.0d;
        ArrayList holes = null;
        boolean secondFlag = false;
        String stringValue = null;
        ArrayList latLngAltitudes = null;
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        boolean thirdFlag = false;
        int fourthInt = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    stringValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    // Builds each list element with LatLngAltitude.CREATOR; if id 2 never appears,
                    // the constructor gets null, not an empty list.
                    latLngAltitudes = SafeParcelReader.createTypedList(parcel, readHeader, LatLngAltitude.CREATOR);
                    break;
                case 3:
                    // Holes are read the same way, element by element with Hole.CREATOR.
                    holes = SafeParcelReader.createTypedList(parcel, readHeader, Hole.CREATOR);
                    break;
                case 4:
                    firstInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    secondInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    thirdInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 7:
                    doubleValue = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 8:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 11:
                    fourthInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws a parse exception if the read did not stop exactly at the end position from the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field id order 1 to 11, although the locals above are declared in a
        // different order, so a new field needs both a case and a matching place in this call.
        return new PolygonOptions(stringValue, latLngAltitudes, holes, firstInt, secondInt, thirdInt, doubleValue, firstFlag, secondFlag, thirdFlag, fourthInt);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PolygonOptions[size];
    }
}
