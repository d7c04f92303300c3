package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A class for marker creation options. */
public class MarkerOptions extends AbstractSafeParcelable {
  public static final Parcelable.Creator<MarkerOptions> CREATOR = new zzm();

  /**
   * Shared by every instance, so IDs from the no-argument constructor come from one generator with
   * the "Marker" prefix value.
   */
  private static final zzr idGenerator = new zzr("Marker");

  private String id;

  private LatLngAltitude position;

  /**
   * Defaults apply only with the no-argument constructor; the full constructor replaces every
   * field, and position, label and style stay null until set.
   */
  private int altitudeMode = 2;

  private int collisionBehavior = 1;

  private boolean extruded = false;

  private boolean drawnWhenOccluded = false;

  private boolean sizePreserved = false;

  private int zIndex;

  private String label;

  private MarkerStyle style;

  /** Creates marker options with a generated unique ID. */
  public MarkerOptions() {
    // Only the position, label and style remain unset here; the generated ID can be overwritten
    // with setId.
    id = idGenerator.zza();
  }

  /** Creates marker options with the given values. */
  public MarkerOptions(
      String id,
      LatLngAltitude initialPosition,
      int altitudeMode,
      int collisionBehavior,
      boolean extruded,
      boolean drawnWhenOccluded,
      boolean sizePreserved,
      int zIndex,
      String label,
      MarkerStyle style) {
    this.id = id;
    this.position = initialPosition;
    this.altitudeMode = altitudeMode;
    this.collisionBehavior = collisionBehavior;
    this.extruded = extruded;
    this.drawnWhenOccluded = drawnWhenOccluded;
    this.sizePreserved = sizePreserved;
    this.zIndex = zIndex;
    this.label = label;
    this.style = style;
  }

  /**
   * Returns the altitude mode which specifies how the altitude of the marker is interpreted.
   */
  public int getAltitudeMode() {
    return altitudeMode;
  }

  /**
   * Returns the collision behavior of the marker point.
   */
  public int getCollisionBehavior() {
    return collisionBehavior;
  }

  /** Returns the ID of the marker. */
  public String getId() {
    return id;
  }

  /** Returns the label of the marker. */
  public String getLabel() {
    return label;
  }

  /** Returns the position of the marker. */
  public LatLngAltitude getPosition() {
    return position;
  }

  /** Returns the style of the marker. */
  public MarkerStyle getStyle() {
    return style;
  }

  /** Returns the z-index of the marker. */
  public int getZIndex() {
    return zIndex;
  }

  /** Returns true if the marker will be drawn when occluded. */
  public boolean isDrawnWhenOccluded() {
    return drawnWhenOccluded;
  }

  /** Returns true if a line to the ground from this marker will be drawn. */
  public boolean isExtruded() {
    return extruded;
  }

  /**
   * Returns whether this marker's size is preserved.
   *
   * <p>The default is {@code false}.
   */
  public boolean isSizePreserved() {
    return sizePreserved;
  }

  /**
   * Sets the altitude mode for this marker.
   *
   * @param altitudeMode the altitude mode to use for interpreting altitude.
   */
  public void setAltitudeMode(int altitudeMode) {
    this.altitudeMode = altitudeMode;
  }

  /**
   * Sets the collision behavior of the marker point.
   */
  public void setCollisionBehavior(int collisionBehavior) {
    this.collisionBehavior = collisionBehavior;
  }

  /** Sets whether the marker should be drawn when behind objects in the scene. */
  public void setDrawnWhenOccluded(boolean drawnWhenOccluded) {
    this.drawnWhenOccluded = drawnWhenOccluded;
  }

  /** Sets whether to draw a line from the marker to the ground. */
  public void setExtruded(boolean extruded) {
    this.extruded = extruded;
  }

  /** Sets the id of the marker. */
  public void setId(String id) {
    this.id = id;
  }

  /** Sets the label of the marker. */
  public void setLabel(String label) {
    this.label = label;
  }

  /** Sets the initial position of this marker. */
  public void setPosition(LatLngAltitude position) {
    this.position = position;
  }

  /**
   * Sets whether this marker's size is preserved.
   *
   * <p>The default is false.
   */
  public void setSizePreserved(boolean sizePreserved) {
    this.sizePreserved = sizePreserved;
  }

  /** Sets the style of the marker. */
  public void setStyle(ImageView style) {
    // Each setStyle overload replaces the whole style, so setting an image view clears any pin
    // configuration and the other way round.
    this.style = new MarkerStyle(style, null);
  }

  /**
   * Sets the pin configuration for default marker.
   */
  public void setStyle(PinConfiguration pinConfiguration) {
    this.style = new MarkerStyle(null, pinConfiguration);
  }

  /**
   * Sets the z-index of the marker.
   *
   * <p>Unspecified z-index is treated as 0.
   */
  public void setZIndex(int zIndex) {
    this.zIndex = zIndex;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // Field id 2 is not used; ids run 1, then 3 to 11, and the creator must read the same ids.
    SafeParcelWriter.writeString(parcel, 1, getId(), false);
    // The final false means a null position or style is skipped rather than written as a null
    // marker.
    SafeParcelWriter.writeParcelable(parcel, 3, getPosition(), flags, false);
    SafeParcelWriter.writeInt(parcel, 4, getAltitudeMode());
    SafeParcelWriter.writeInt(parcel, 5, getCollisionBehavior());
    SafeParcelWriter.writeBoolean(parcel, 6, isExtruded());
    SafeParcelWriter.writeBoolean(parcel, 7, isDrawnWhenOccluded());
    SafeParcelWriter.writeBoolean(parcel, 8, isSizePreserved());
    SafeParcelWriter.writeInt(parcel, 9, getZIndex());
    SafeParcelWriter.writeString(parcel, 10, getLabel(), false);
    SafeParcelWriter.writeParcelable(parcel, 11, getStyle(), flags, false);

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
