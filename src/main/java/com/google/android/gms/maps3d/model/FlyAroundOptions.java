/*
 * Mutable options for a fly-around: a Camera, a duration in milliseconds as a long, and a rounds
 * count as a double. writeToParcel tags them as ids 1, 2 and 3.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FlyAroundOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlyAroundOptions> CREATOR = new zze();
    private Camera zza;
    private long zzb;
    private double zzc;

    /**
     * Nothing is range-checked here; a zero or negative duration or rounds value is stored and
     * sent unchanged.
     */
    public FlyAroundOptions(Camera camera, long durationInMillis, double rounds) {
        this.zza = camera;
        this.zzb = durationInMillis;
        this.zzc = rounds;
    }

    public Camera getCenter() {
        return this.zza;
    }

    public long getDurationInMillis() {
        return this.zzb;
    }

    public double getRounds() {
        return this.zzc;
    }

    public void setCenter(Camera camera) {
        this.zza = camera;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.zzb = durationInMillis;
    }

    public void setRounds(double rounds) {
        this.zzc = rounds;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Only the camera can be absent from the parcel: a null camera is omitted, while the long
        // and the double are always written.
        SafeParcelWriter.writeParcelable(parcel, 1, getCenter(), i, false);
        SafeParcelWriter.writeLong(parcel, 2, getDurationInMillis());
        SafeParcelWriter.writeDouble(parcel, 3, getRounds());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
