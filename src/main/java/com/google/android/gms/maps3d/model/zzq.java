/*
 * Decodes an Orientation from a SafeParcel: three doubles with ids 1 to 3 go to the constructor in
 * id order, and any id that is not present leaves its value at 0.0. Unknown ids are skipped, and
 * the read must end exactly where the header said the object ends.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzq implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        double first = 0.0d;
        double second = 0.0d;
        double third = 0.0d;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    first = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 2:
                    second = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 3:
                    third = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new Orientation(first, second, third);
    }

    /**
     * Lets Parcel build a typed Orientation array, with every slot null, when a list or array of
     * this type is read.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Orientation[size];
    }
}
