/*
 * Mutable set of camera limits: altitude, heading and tilt minimums and maximums as boxed Doubles,
 * plus a LatLngBounds. Values are stored exactly as given, and any of them may be null.
 * writeToParcel tags them as ids 1 to 7 in constructor order and omits null entries.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CameraRestriction extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CameraRestriction> CREATOR = new zzc();
    private LatLngBounds zzg;
    private Double zzb;
    private Double zzd;
    private Double zzf;
    private Double zza;
    private Double zzc;
    private Double zze;

    /**
     * Argument order pairs each minimum with its maximum: altitude goes to zza/zzb, heading to
     * zzc/zzd, tilt to zze/zzf, and the bounds come last in zzg.
     */
    public CameraRestriction(Double minAltitude, Double maxAltitude, Double minHeading, Double maxHeading, Double minTilt, Double maxTilt, LatLngBounds latLngBounds) {
        this.zza = minAltitude;
        this.zzb = maxAltitude;
        this.zzc = minHeading;
        this.zzd = maxHeading;
        this.zze = minTilt;
        this.zzf = maxTilt;
        this.zzg = latLngBounds;
    }

    public LatLngBounds getBounds() {
        return this.zzg;
    }

    public Double getMaxAltitude() {
        return this.zzb;
    }

    public Double getMaxHeading() {
        return this.zzd;
    }

    public Double getMaxTilt() {
        return this.zzf;
    }

    public Double getMinAltitude() {
        return this.zza;
    }

    public Double getMinHeading() {
        return this.zzc;
    }

    public Double getMinTilt() {
        return this.zze;
    }

    public void setBounds(LatLngBounds latLngBounds) {
        this.zzg = latLngBounds;
    }

    public void setMaxAltitude(Double maxAltitude) {
        this.zzb = maxAltitude;
    }

    public void setMaxHeading(Double maxHeading) {
        this.zzd = maxHeading;
    }

    public void setMaxTilt(Double maxTilt) {
        this.zzf = maxTilt;
    }

    public void setMinAltitude(Double minAltitude) {
        this.zza = minAltitude;
    }

    public void setMinHeading(Double minHeading) {
        this.zzc = minHeading;
    }

    public void setMinTilt(Double minTilt) {
        this.zze = minTilt;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids follow constructor order, so minAltitude is 1 and maxTilt is 6; the reading side
        // must use the same numbering.
        SafeParcelWriter.writeDoubleObject(parcel, 1, getMinAltitude(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 2, getMaxAltitude(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 3, getMinHeading(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 4, getMaxHeading(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 5, getMinTilt(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 6, getMaxTilt(), false);
        // Bounds are nested as a parcelable with flags i at id 7; null bounds are skipped like the
        // null Doubles above.
        SafeParcelWriter.writeParcelable(parcel, 7, getBounds(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
