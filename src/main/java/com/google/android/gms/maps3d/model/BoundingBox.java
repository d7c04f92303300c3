/*
 * Immutable holder of four doubles that travels as a safe parcel. The constructor's arguments are
 * written as field ids 1 to 4 in the same order, and CREATOR rebuilds the object on the receiving
 * side.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BoundingBox extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BoundingBox> CREATOR = new zza();
    private final double zzc;
    private final double zzd;
    private final double zza;
    private final double zzb;

    /**
     * Argument position fixes both the field and the parcel id: the first argument is zza and id
     * 1, the fourth is zzd and id 4.
     */
    public BoundingBox(double first, double second, double third, double fourth) {
        this.zza = first;
        this.zzb = second;
        this.zzc = third;
        this.zzd = fourth;
    }

    public final double zzc() {
        return this.zzc;
    }

    public final double zza() {
        return this.zza;
    }

    public final double zzb() {
        return this.zzb;
    }

    @Override // com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header's length is filled in by finishObjectHeader, which lets a reader skip the
        // whole object.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 1, this.zza);
        SafeParcelWriter.writeDouble(parcel, 2, this.zzb);
        SafeParcelWriter.writeDouble(parcel, 3, this.zzc);
        SafeParcelWriter.writeDouble(parcel, 4, this.zzd);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
