/*
 * Immutable record of a string, a BoundingBox and an int, exposed through zza, zzb and zzc and
 * sent as safe-parcel ids 1, 2 and 3 in that order.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class DrawingState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DrawingState> CREATOR = new zzd();
    private final BoundingBox zzb;
    private final String zza;
    private final int zzc;

    public DrawingState(String str, BoundingBox boundingBox, int i) {
        this.zza = str;
        this.zzb = boundingBox;
        this.zzc = i;
    }

    public final BoundingBox zzb() {
        return this.zzb;
    }

    public final String zza() {
        return this.zza;
    }

    public final int zzc() {
        return this.zzc;
    }

    @Override // com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int i) {
        String str = this.zza;
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // writeNull is false for the string and the box, so null values are left out of the
        // parcel.
        SafeParcelWriter.writeString(parcel, 1, str, false);
        SafeParcelWriter.writeParcelable(parcel, 2, this.zzb, i, false);
        // The int is always written, since a primitive has no null case.
        SafeParcelWriter.writeInt(parcel, 3, this.zzc);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
