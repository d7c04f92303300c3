/*
 * Holds a popover shadow's ARGB color int, x and y offsets and radius, with setters that change
 * this object and return it for chaining. The no-arg constructor, used for DEFAULT, gives black at
 * alpha 77 of 255 (about 30% opaque), offset (0, 4) and radius 8.
 */
package com.google.android.gms.maps3d.model;

import android.graphics.Color;

public class PopoverShadow {
  /**
   * One shared instance, so a setter called on it changes what every user of DEFAULT sees.
   */
  public static final PopoverShadow DEFAULT = new PopoverShadow();
  private int zza;
  private float zzb;
  private float zzc;
  private float zzd;

  public PopoverShadow(int color, float offsetX, float offsetY, float radius) {
    this.zza = color;
    this.zzb = offsetX;
    this.zzc = offsetY;
    this.zzd = radius;
  }

  public int getColor() {
    return zza;
  }

  public float getOffsetX() {
    return zzb;
  }

  public float getOffsetY() {
    return zzc;
  }

  public float getRadius() {
    return zzd;
  }

  public PopoverShadow setColor(int color) {
    this.zza = color;
    return this;
  }

  public PopoverShadow setOffsetX(float offsetX) {
    this.zzb = offsetX;
    return this;
  }

  public PopoverShadow setOffsetY(float offsetY) {
    this.zzc = offsetY;
    return this;
  }

  public PopoverShadow setRadius(float radius) {
    this.zzd = radius;
    return this;
  }

  public PopoverShadow() {
    this.zza = Color.argb(77, 0, 0, 0);
    this.zzb = 0.0f;
    this.zzc = 4.0f;
    this.zzd = 8.0f;
  }
}
