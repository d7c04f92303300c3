/*
 * Mutable options for a fly-to: the camera to end at and a duration in milliseconds, written as
 * ids 1 and 2.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FlyToOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlyToOptions> CREATOR = new zzf();
    private long zzb;
    private Camera zza;

    /**
     * Both values are stored as given, with no bounds applied to the duration.
     */
    public FlyToOptions(Camera camera, long durationInMillis) {
        this.zza = camera;
        this.zzb = durationInMillis;
    }

    public long getDurationInMillis() {
        return this.zzb;
    }

    public Camera getEndCamera() {
        return this.zza;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.zzb = durationInMillis;
    }

    public void setEndCamera(Camera camera) {
        this.zza = camera;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // The end camera is nested with flags i and dropped from the parcel if null; the duration
        // is always written.
        SafeParcelWriter.writeParcelable(parcel, 1, getEndCamera(), i, false);
        SafeParcelWriter.writeLong(parcel, 2, getDurationInMillis());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
