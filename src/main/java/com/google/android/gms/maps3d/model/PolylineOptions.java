/*
 * Collects the settings for a polyline before it is added to a map: id, path, altitude mode,
 * stroke and outer color and width, three flags and a z-index. These settings are sent as a safe
 * parcel. The no-argument constructor gets its id from the shared generator. The eleven-argument
 * constructor stores every value directly, and the setters change the object in place without
 * returning it.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.maps3d.zzn;

import java.util.List;

public class PolylineOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PolylineOptions> CREATOR = new zzw();
    // Supplies the default id of new options.
    private static final zzr zza = new zzr("Polyline");
    private int zzd;
    private boolean zzk;
    private boolean zzj;
    private boolean zzi;
    private String zzb;
    private int zzg;
    private double zzh;
    private List<LatLngAltitude> zzc;
    private int zze;
    private double zzf;
    private int zzl;

    /**
     * The path starts empty. The altitude mode defaults to 2.
     */
    public PolylineOptions() {
        // Each new options object asks the shared static generator for its id, so the id comes
        // from that single instance.
        this.zzb = zza.zza();
        this.zzc = zzn.zzi();
        this.zzd = 2;
        this.zzi = false;
        this.zzj = false;
        // Stroke and outer colors, both widths and the z-index are not assigned here, so they stay
        // 0.
        this.zzk = false;
    }

    public int getAltitudeMode() {
        return this.zzd;
    }

    public boolean getDrawsOccludedSegments() {
        return this.zzk;
    }

    public boolean getExtruded() {
        return this.zzj;
    }

    public boolean getGeodesic() {
        return this.zzi;
    }

    public String getId() {
        return this.zzb;
    }

    public int getOuterColor() {
        return this.zzg;
    }

    public double getOuterWidth() {
        return this.zzh;
    }

    /**
     * Returns the stored list object itself, so changes made through it, where the list allows
     * them, show up in later parcels.
     */
    public List<LatLngAltitude> getPath() {
        return this.zzc;
    }

    public int getStrokeColor() {
        return this.zze;
    }

    public double getStrokeWidth() {
        return this.zzf;
    }

    public int getZIndex() {
        return this.zzl;
    }

    public void setAltitudeMode(int altitudeMode) {
        this.zzd = altitudeMode;
    }

    public void setDrawsOccludedSegments(boolean drawsOccludedSegments) {
        this.zzk = drawsOccludedSegments;
    }

    public void setExtruded(boolean extruded) {
        this.zzj = extruded;
    }

    public void setGeodesic(boolean geodesic) {
        this.zzi = geodesic;
    }

    public void setId(String id) {
        this.zzb = id;
    }

    public void setOuterColor(int color) {
        this.zzg = color;
    }

    public void setOuterWidth(double width) {
        this.zzh = width;
    }

    /**
     * Unlike the full constructor, setPath stores the caller's list directly without zzn.zzj.
     * Later changes the caller makes to that list appear in getPath and in what writeToParcel
     * writes.
     */
    public void setPath(List<LatLngAltitude> list) {
        this.zzc = list;
    }

    public void setStrokeColor(int color) {
        this.zze = color;
    }

    public void setStrokeWidth(double width) {
        this.zzf = width;
    }

    public void setZIndex(int zIndex) {
        this.zzl = zIndex;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The two header calls must bracket every field write, because finishObjectHeader uses the
        // returned start position to record the length.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field numbers run from 1 to 11: stroke color and width are 4 and 5, outer color and
        // width are 6 and 7, and the booleans are 8 to 10.
        SafeParcelWriter.writeString(parcel, 1, getId(), false);
        SafeParcelWriter.writeTypedList(parcel, 2, getPath(), false);
        SafeParcelWriter.writeInt(parcel, 3, getAltitudeMode());
        SafeParcelWriter.writeInt(parcel, 4, getStrokeColor());
        SafeParcelWriter.writeDouble(parcel, 5, getStrokeWidth());
        SafeParcelWriter.writeInt(parcel, 6, getOuterColor());
        SafeParcelWriter.writeDouble(parcel, 7, getOuterWidth());
        SafeParcelWriter.writeBoolean(parcel, 8, getGeodesic());
        SafeParcelWriter.writeBoolean(parcel, 9, getExtruded());
        SafeParcelWriter.writeBoolean(parcel, 10, getDrawsOccludedSegments());
        SafeParcelWriter.writeInt(parcel, 11, getZIndex());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Only the path goes through zzn.zzj, and the other values are kept exactly as passed.
     */
    public PolylineOptions(String id, List<LatLngAltitude> path, int altitudeMode, int strokeColor, double strokeWidth, int outerColor, double outerWidth, boolean geodesic, boolean extruded, boolean drawsOccludedSegments, int zIndex) {
        this.zzb = id;
        this.zzc = zzn.zzj(path);
        this.zzd = altitudeMode;
        this.zze = strokeColor;
        this.zzf = strokeWidth;
        this.zzg = outerColor;
        this.zzh = outerWidth;
        this.zzi = geodesic;
        this.zzj = extruded;
        this.zzk = drawsOccludedSegments;
        this.zzl = zIndex;
    }
}
