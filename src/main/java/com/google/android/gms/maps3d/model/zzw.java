/*
 * Decodes a PolylineOptions from a SafeParcel. After the object header fixes the end position,
 * each field header's id from 1 to 11 picks a local: a string, a list of points, ints at ids 3, 4,
 * 6 and 11, doubles at ids 5 and 7, and booleans at ids 8 to 10. Absent fields keep their
 * defaults, which are null for the string and list and 0 or false otherwise. Unknown ids are
 * skipped by size.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzw implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        String stringValue = null;
        double firstDouble = 0.0d;
        int thirdInt = 0;
        double secondDouble = 0.0d;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Stays null unless id 2 is present; each element is then built with
        // LatLngAltitude.CREATOR.
        ArrayList latLngAltitudes = null;
        boolean thirdFlag = false;
        int fourthInt = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    stringValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    latLngAltitudes = SafeParcelReader.createTypedList(parcel, readHeader, LatLngAltitude.CREATOR);
                    break;
                case 3:
                    firstInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    secondInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    firstDouble = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 6:
                    thirdInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 7:
                    secondDouble = SafeParcelReader.readDouble(parcel, readHeader);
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
        // Arguments follow field id order 1 to 11, not the declaration order of the locals, so the
        // ints and doubles alternate here as their ids do.
        return new PolylineOptions(stringValue, latLngAltitudes, firstInt, secondInt, firstDouble, thirdInt, secondDouble, firstFlag, secondFlag, thirdFlag, fourthInt);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PolylineOptions[size];
    }
}
