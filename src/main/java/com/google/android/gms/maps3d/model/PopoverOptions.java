/*
 * Holds the settings for showing a popover: content view, position anchor, anchor offset, altitude
 * mode, auto-close, auto-pan and style. Every setter returns this, so calls can be chained. Unlike
 * the other options classes it is not parcelable, and it stores the View reference directly.
 */
package com.google.android.gms.maps3d.model;

import android.graphics.Point;
import android.view.View;

public class PopoverOptions {
    /**
     * Left unassigned, so the altitude mode is 0 until it is set.
     */
    private int zzc;
    /**
     * The anchor offset, the anchor and the content start as null until their setters are called.
     */
    private Point zzf;
    private Anchorable zzb;
    private View zza;
    /**
     * Auto-close and auto-pan are on unless a caller turns them off.
     */
    private boolean zzd = true;
    private boolean zze = true;
    /**
     * The style starts as PopoverStyle.DEFAULT, and setPopoverStyle stores any value it is given,
     * including null.
     */
    private PopoverStyle zzg = PopoverStyle.DEFAULT;

    public int getAltitudeMode() {
        return this.zzc;
    }

    public Point getAnchorOffset() {
        return this.zzf;
    }

    public boolean getAutoCloseEnabled() {
        return this.zzd;
    }

    public boolean getAutoPanEnabled() {
        return this.zze;
    }

    public View getContent() {
        return this.zza;
    }

    public PopoverStyle getPopoverStyle() {
        return this.zzg;
    }

    public Anchorable getPositionAnchor() {
        return this.zzb;
    }

    public PopoverOptions setAltitudeMode(int altitudeMode) {
        this.zzc = altitudeMode;
        return this;
    }

    public PopoverOptions setAnchorOffset(Point point) {
        this.zzf = point;
        return this;
    }

    public PopoverOptions setAutoCloseEnabled(boolean autoCloseEnabled) {
        this.zzd = autoCloseEnabled;
        return this;
    }

    public PopoverOptions setAutoPanEnabled(boolean autoPanEnabled) {
        this.zze = autoPanEnabled;
        return this;
    }

    public PopoverOptions setContent(View view) {
        this.zza = view;
        return this;
    }

    public PopoverOptions setPopoverStyle(PopoverStyle popoverStyle) {
        this.zzg = popoverStyle;
        return this;
    }

    public PopoverOptions setPositionAnchor(Anchorable anchorable) {
        this.zzb = anchorable;
        return this;
    }
}
