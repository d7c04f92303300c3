/*
 * Collects the settings for a polygon before it is added to a map: id, outer path, holes, altitude
 * mode, colors, stroke width, three flags and a z-index. These settings are sent as a safe parcel.
 * The no-argument constructor fills in a generated id, initial lists and altitude mode 2. The
 * eleven-argument constructor takes every value directly. The setters change the object in place
 * and return nothing, so they cannot be chained.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.maps3d.zzn;

import java.util.List;

public class PolygonOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PolygonOptions> CREATOR = new zzu();
    // Supplies the default id of new options.
    private static final zzr zza = new zzr("Polygon");
    private int zze;
    private boolean zzk;
    private boolean zzj;
    private int zzf;
    private boolean zzi;
    private String zzb;
    private List<Hole> zzd;
    private List<LatLngAltitude> zzc;
    private int zzg;
    private double zzh;
    private int zzl;

    /**
     * Fill color, stroke color, stroke width and z-index are not assigned here, so they start at
     * Java's zero default.
     */
    public PolygonOptions() {
        this.zzb = zza.zza();
        this.zzc = zzn.zzi();
        this.zzd = zzn.zzi();
        this.zze = 2;
        this.zzi = false;
        this.zzj = false;
        this.zzk = false;
    }

    public int getAltitudeMode() {
        return this.zze;
    }

    public boolean getDrawsOccludedSegments() {
        return this.zzk;
    }

    public boolean getExtruded() {
        return this.zzj;
    }

    public int getFillColor() {
        return this.zzf;
    }

    public boolean getGeodesic() {
        return this.zzi;
    }

    public String getId() {
        return this.zzb;
    }

    /**
     * Returns the stored list object itself, so if that list allows changes, changing it alters
     * what writeToParcel later writes.
     */
    public List<Hole> getInnerPaths() {
        return this.zzd;
    }

    public List<LatLngAltitude> getPath() {
        return this.zzc;
    }

    public int getStrokeColor() {
        return this.zzg;
    }

    public double getStrokeWidth() {
        return this.zzh;
    }

    public int getZIndex() {
        return this.zzl;
    }

    public void setAltitudeMode(int altitudeMode) {
        this.zze = altitudeMode;
    }

    public void setDrawsOccludedSegments(boolean drawsOccludedSegments) {
        this.zzk = drawsOccludedSegments;
    }

    public void setExtruded(boolean extruded) {
        this.zzj = extruded;
    }

    public void setFillColor(int color) {
        this.zzf = color;
    }

    public void setGeodesic(boolean geodesic) {
        this.zzi = geodesic;
    }

    public void setId(String id) {
        this.zzb = id;
    }

    /**
     * The list goes through zzn.zzj before it is stored, the same step the full constructor
     * applies to both lists.
     */
    public void setInnerPaths(List<Hole> list) {
        this.zzd = zzn.zzj(list);
    }

    /**
     * Passes the list through zzn.zzj just as setInnerPaths and the full constructor do.
     */
    public void setPath(List<LatLngAltitude> list) {
        this.zzc = zzn.zzj(list);
    }

    public void setStrokeColor(int color) {
        this.zzg = color;
    }

    public void setStrokeWidth(double width) {
        this.zzh = width;
    }

    public void setZIndex(int zIndex) {
        this.zzl = zIndex;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Every field write must sit between beginObjectHeader and finishObjectHeader, because the
        // second call uses the start position from the first to record the length.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Fields are tagged 1 to 11 in declaration order of the full constructor: path is 2, holes
        // are 3, and the three booleans are 8, 9 and 10. Values are read through the getters.
        SafeParcelWriter.writeString(parcel, 1, getId(), false);
        SafeParcelWriter.writeTypedList(parcel, 2, getPath(), false);
        SafeParcelWriter.writeTypedList(parcel, 3, getInnerPaths(), false);
        SafeParcelWriter.writeInt(parcel, 4, getAltitudeMode());
        SafeParcelWriter.writeInt(parcel, 5, getFillColor());
        SafeParcelWriter.writeInt(parcel, 6, getStrokeColor());
        SafeParcelWriter.writeDouble(parcel, 7, getStrokeWidth());
        SafeParcelWriter.writeBoolean(parcel, 8, getGeodesic());
        SafeParcelWriter.writeBoolean(parcel, 9, getExtruded());
        SafeParcelWriter.writeBoolean(parcel, 10, getDrawsOccludedSegments());
        SafeParcelWriter.writeInt(parcel, 11, getZIndex());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * The arguments are stored without range checks, and only the two lists are passed through
     * zzn.zzj.
     */
    public PolygonOptions(String id, List<LatLngAltitude> path, List<Hole> innerPaths, int altitudeMode, int fillColor, int strokeColor, double strokeWidth, boolean geodesic, boolean extruded, boolean drawsOccludedSegments, int zIndex) {
        this.zzb = id;
        this.zzc = zzn.zzj(path);
        this.zzd = zzn.zzj(innerPaths);
        this.zze = altitudeMode;
        this.zzf = fillColor;
        this.zzg = strokeColor;
        this.zzh = strokeWidth;
        this.zzi = geodesic;
        this.zzj = extruded;
        this.zzk = drawsOccludedSegments;
        this.zzl = zIndex;
    }
}
