/*
 * Decodes a Vector3D from a SafeParcel, reading doubles x, y and z from field ids 1, 2 and 3; a
 * component whose field is absent stays 0.0, so an empty object body yields the zero vector.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzx implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        double x = 0.0d;
        double y = 0.0d;
        double z = 0.0d;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    x = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 2:
                    y = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 3:
                    z = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                // Skips any other id by its recorded size, keeping the position on the next field
                // header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws a parse exception unless reading ended exactly where the header said.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new Vector3D(x, y, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Vector3D[size];
    }
}
