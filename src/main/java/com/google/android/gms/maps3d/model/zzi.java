/*
 * Parcelable creator that walks the safe-parcel fields one header at a time until the object's end
 * position.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds an ImageView from its tagged resource id, id 1.
 */
public final class zzi implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starts at -1, the same default as ImageView's no-argument constructor, so a parcel
        // without id 1 yields that default.
        int resourceId = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                resourceId = SafeParcelReader.readInt(parcel, header);
            } else {
                // Unknown ids are skipped, so extra fields from the writer do not stop the read.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not land exactly on the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ImageView(resourceId);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Allocates a typed array of the requested size with all entries null.
        return new ImageView[size];
    }
}
