/*
 * Polygon hole described by a list of LatLngAltitude vertices, sent as one typed list at id 1.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.maps3d.zzn;

import java.util.List;

public class Hole extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Hole> CREATOR = new zzh();
    private zzn zza;

    public Hole(List<LatLngAltitude> list) {
        // Both the constructor and setVertices pass the list through zzn.zzj, so the stored value
        // is the zzj result, typed as zzn, and getVertices returns that.
        this.zza = zzn.zzj(list);
    }

    public List<LatLngAltitude> getVertices() {
        return this.zza;
    }

    public void setVertices(List<LatLngAltitude> list) {
        this.zza = zzn.zzj(list);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, getVertices(), false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
