package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A class for model creation options. */
public class ModelOptions extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ModelOptions> CREATOR = new zzp();

  /**
   * One generator with the "Model" value is shared by all instances created with the no-argument
   * constructor.
   */
  private static final zzr idGenerator = new zzr("Model");

  private String id;

  private LatLngAltitude position;

  private String url;

  /**
   * The defaults hold only for the no-argument constructor; position, url, scale and orientation
   * stay null until set.
   */
  private int altitudeMode = 2;

  private Vector3D scale;

  private Orientation orientation;

  /** Creates model options with a generated unique ID. */
  public ModelOptions() {
    id = idGenerator.zza();
  }

  /** Creates model options with the given values. */
  public ModelOptions(
      String id,
      LatLngAltitude initialPosition,
      String url,
      int altitudeMode,
      Vector3D scale,
      Orientation orientation) {
    this.id = id;
    this.position = initialPosition;
    this.url = url;
    this.altitudeMode = altitudeMode;
    this.scale = scale;
    this.orientation = orientation;
  }

  /**
   * Returns the altitude mode which specifies how the altitude of the model is interpreted.
   */
  public int getAltitudeMode() {
    return altitudeMode;
  }

  /** Returns the ID of the model. */
  public String getId() {
    return id;
  }

  /** Returns the orientation of the model. */
  public Orientation getOrientation() {
    return orientation;
  }

  /** Returns the position of the model. */
  public LatLngAltitude getPosition() {
    return position;
  }

  /** Returns the scale of the model along each axis. */
  public Vector3D getScale() {
    return scale;
  }

  /** Returns the URL pointing to the model's data. */
  public String getUrl() {
    return url;
  }

  /**
   * Sets the altitude mode for this model.
   *
   * @param altitudeMode the altitude mode to use for interpreting altitude.
   */
  public void setAltitudeMode(int altitudeMode) {
    this.altitudeMode = altitudeMode;
  }

  /** Sets the id of the model. */
  public void setId(String id) {
    this.id = id;
  }

  /** Sets the orientation of the model. */
  public void setOrientation(Orientation orientation) {
    this.orientation = orientation;
  }

  /** Sets the initial position of the model. */
  public void setPosition(LatLngAltitude position) {
    this.position = position;
  }

  /** Sets the scale of the model along each axis. */
  public void setScale(Vector3D scale) {
    this.scale = scale;
  }

  /** Sets the URL of the model's data. */
  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // Ids 1 to 6 must match the creator; null parcelables and strings are omitted because the
    // final argument is false.
    SafeParcelWriter.writeString(parcel, 1, getId(), false);
    SafeParcelWriter.writeParcelable(parcel, 2, getPosition(), flags, false);
    SafeParcelWriter.writeString(parcel, 3, getUrl(), false);
    SafeParcelWriter.writeInt(parcel, 4, getAltitudeMode());
    SafeParcelWriter.writeParcelable(parcel, 5, getScale(), flags, false);
    SafeParcelWriter.writeParcelable(parcel, 6, getOrientation(), flags, false);

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
