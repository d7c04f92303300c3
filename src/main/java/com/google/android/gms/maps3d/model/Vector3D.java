/*
 * Holds a mutable x, y, z triple of doubles that can be sent through a Parcel as a SafeParcelable
 * object. writeToParcel writes x, y and z as field ids 1, 2 and 3 inside one object header.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Vector3D extends AbstractSafeParcelable {

  /**
   * Android uses this Parcelable.Creator to rebuild instances, so its field ids have to match the
   * ones written in writeToParcel.
   */
  public static final Parcelable.Creator<Vector3D> CREATOR = new zzx();
  private double zza;
  private double zzb;
  private double zzc;

  public Vector3D(double x, double y, double z) {
    this.zza = x;
    this.zzb = y;
    this.zzc = z;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeDouble(parcel, 1, Vector3D.this.getX());
    SafeParcelWriter.writeDouble(parcel, 2, Vector3D.this.getY());
    SafeParcelWriter.writeDouble(parcel, 3, Vector3D.this.getZ());
    // Closes the header opened at the start of writeToParcel; the two calls must enclose every
    // field write.
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }

  public double getX() {
    return zza;
  }

  public double getY() {
    return zzb;
  }

  public double getZ() {
    return zzc;
  }

  public void setX(double x) {
    this.zza = x;
  }

  public void setY(double y) {
    this.zzb = y;
  }

  public void setZ(double z) {
    this.zzc = z;
  }
}
