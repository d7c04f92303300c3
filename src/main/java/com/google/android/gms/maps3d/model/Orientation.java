package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A class representing an orientation. */
public class Orientation extends AbstractSafeParcelable {
  public static final Parcelable.Creator<Orientation> CREATOR = new zzq();

  /**
   * Values are stored unchecked, with no wrapping or clamping of any angle.
   */
  private double heading;

  private double tilt;

  private double roll;

  /**
   * Constructs a new Orientation with the provided heading/tilt/roll.
   */
  public Orientation(
      double heading, double tilt, double roll) {
    this.heading = heading;
    this.tilt = tilt;
    this.roll = roll;
  }

  /** Returns the heading. */
  public double getHeading() {
    return heading;
  }

  /** Returns the roll. */
  public double getRoll() {
    return roll;
  }

  /** Returns the tilt. */
  public double getTilt() {
    return tilt;
  }

  /** Sets the heading. */
  public void setHeading(double heading) {
    this.heading = heading;
  }

  /** Sets the roll. */
  public void setRoll(double roll) {
    this.roll = roll;
  }

  /** Sets the tilt. */
  public void setTilt(double tilt) {
    this.tilt = tilt;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // The parcel order is heading, tilt, roll, matching the constructor but not the getter order;
    // ids 1 to 3 must match the creator.
    SafeParcelWriter.writeDouble(parcel, 1, getHeading());
    SafeParcelWriter.writeDouble(parcel, 2, getTilt());
    SafeParcelWriter.writeDouble(parcel, 3, getRoll());

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
