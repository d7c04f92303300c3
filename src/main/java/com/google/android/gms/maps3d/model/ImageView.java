/*
 * Wraps a single int resource id that defaults to -1 when the no-argument constructor is used;
 * equality, hashing and the parcel form all depend on that one value.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ImageView extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ImageView> CREATOR = new zzi();
    private int zza = -1;

    public ImageView() {
    }

    public ImageView(int resourceId) {
        this.zza = resourceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageView)) {
            return false;
        }
        // Two images are equal when their resource ids match, so a default -1 equals any other
        // default.
        return this.zza == ((ImageView) obj).zza;
    }

    public int getResourceId() {
        return this.zza;
    }

    @Override
    public int hashCode() {
        // Returning the id directly keeps hashCode consistent with equals.
        return this.zza;
    }

    public void setResourceId(int resourceId) {
        this.zza = resourceId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Written as id 1, which zzi reads back.
        SafeParcelWriter.writeInt(parcel, 1, getResourceId());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
