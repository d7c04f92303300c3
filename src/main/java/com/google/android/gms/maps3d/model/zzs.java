/*
 * Decodes a PinConfiguration from a SafeParcel: ints from ids 1 and 2, a float from id 3 and a
 * nested Glyph from id 4 built by Glyph.CREATOR, passed to the constructor in that order. Unknown
 * ids are skipped, and the read must stop exactly at the object's end.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzs implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Starts at 1.0 rather than 0, so a parcel without field 3 yields 1.0f while the missing
        // ints stay 0 and the glyph stays null.
        float floatValue = 1.0f;
        int firstInt = 0;
        int secondInt = 0;
        Glyph glyph = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    floatValue = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 4:
                    glyph = SafeParcelReader.createParcelable(parcel, readHeader, Glyph.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new PinConfiguration(firstInt, secondInt, floatValue, glyph);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PinConfiguration[size];
    }
}
