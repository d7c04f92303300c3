/*
 * Holds popover padding, a nullable background color, a corner radius and a PopoverShadow, with
 * setters that change this object and return it for chaining. The no-arg constructor, used for
 * DEFAULT, sets padding 16 and radius 8 and leaves the color null.
 */
package com.google.android.gms.maps3d.model;

public class PopoverStyle {
  public static final PopoverStyle DEFAULT = new PopoverStyle();
  private Integer zzb;
  private float zzc;
  private float zza;
  private PopoverShadow zzd;

  public PopoverStyle(float padding, Integer backgroundColor, float borderRadius,
      PopoverShadow shadow) {
    this.zza = padding;
    this.zzb = backgroundColor;
    this.zzc = borderRadius;
    this.zzd = shadow;
  }

  public Integer getBackgroundColor() {
    return zzb;
  }

  public float getBorderRadius() {
    return zzc;
  }

  public float getPadding() {
    return zza;
  }

  public PopoverShadow getShadow() {
    return zzd;
  }

  public PopoverStyle setBackgroundColor(Integer backgroundColor) {
    this.zzb = backgroundColor;
    return this;
  }

  public PopoverStyle setBorderRadius(float borderRadius) {
    this.zzc = borderRadius;
    return this;
  }

  public PopoverStyle setPadding(float padding) {
    this.zza = padding;
    return this;
  }

  public PopoverStyle setShadow(PopoverShadow shadow) {
    this.zzd = shadow;
    return this;
  }

  public PopoverStyle() {
    this.zza = 16.0f;
    this.zzc = 8.0f;
    // Shares PopoverShadow.DEFAULT by reference, so every style built this way points at the same
    // shadow object.
    this.zzd = PopoverShadow.DEFAULT;
  }
}
