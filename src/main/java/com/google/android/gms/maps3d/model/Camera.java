/*
 * Mutable camera description: a LatLngAltitude center plus heading, tilt, roll and range as boxed
 * Doubles, so each may be null. writeToParcel tags them as ids 1 to 5 (center, heading, tilt,
 * roll, range), and CREATOR rebuilds the object on the other side.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Camera extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Camera> CREATOR = new zzb();
    /**
     * Set once when the class loads, centered on LatLngAltitude.DEFAULT_CENTER.
     */
    public static final Camera DEFAULT_CAMERA;
    private LatLngAltitude zza;
    private Double zzb;
    private Double zze;
    private Double zzd;
    private Double zzc;

    static {
        // One shared zero value for heading, tilt, roll and range.
        Double zero = 0.0d;
        DEFAULT_CAMERA = new Camera(LatLngAltitude.DEFAULT_CENTER, zero, zero, zero, zero);
    }

    /**
     * Parameters come in the same order as their parcel ids 2 to 5, though the fields are declared
     * in a different order.
     */
    public Camera(LatLngAltitude latLngAltitude, Double heading, Double tilt, Double roll, Double range) {
        this.zza = latLngAltitude;
        this.zzb = heading;
        this.zzc = tilt;
        this.zzd = roll;
        this.zze = range;
    }

    public LatLngAltitude getCenter() {
        return this.zza;
    }

    public Double getHeading() {
        return this.zzb;
    }

    public Double getRange() {
        return this.zze;
    }

    public Double getRoll() {
        return this.zzd;
    }

    public Double getTilt() {
        return this.zzc;
    }

    public void setCenter(LatLngAltitude latLngAltitude) {
        this.zza = latLngAltitude;
    }

    public void setHeading(Double heading) {
        this.zzb = heading;
    }

    public void setRange(Double range) {
        this.zze = range;
    }

    public void setRoll(Double roll) {
        this.zzd = roll;
    }

    public void setTilt(Double tilt) {
        this.zzc = tilt;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // The center is nested as its own parcelable and receives the same flags value i.
        SafeParcelWriter.writeParcelable(parcel, 1, getCenter(), i, false);
        // With writeNull false, a null Double is left out of the parcel instead of being written,
        // so a reader sees the field as absent.
        SafeParcelWriter.writeDoubleObject(parcel, 2, getHeading(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 3, getTilt(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 4, getRoll(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 5, getRange(), false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
