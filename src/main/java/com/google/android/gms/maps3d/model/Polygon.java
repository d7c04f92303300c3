/*
 * Gives callers a handle to one polygon on a 3D map, and reads or writes every property through
 * the IPolygonDelegate passed to the constructor instead of keeping it here. Each method makes
 * exactly one delegate call. A RemoteException from that call becomes an unchecked
 * IllegalStateException with the original as its cause, so callers need no checked handling but a
 * failed call still surfaces. Getters return whatever the delegate reports at that moment, so two
 * reads can differ if the polygon changed in between.
 */
package com.google.android.gms.maps3d.model;

import android.os.RemoteException;

import com.google.android.gms.maps3d.OnPolygonClickListener;
import com.google.android.gms.maps3d.model.internal.IPolygonDelegate;

import java.util.List;

public class Polygon {
    /**
     * Protected and final so subclasses use the same delegate. Nothing checks it for null, so a
     * null delegate fails with a NullPointerException on the first call, and that exception is not
     * wrapped.
     */
    protected final IPolygonDelegate zza;

    public Polygon(IPolygonDelegate delegate) {
        this.zza = delegate;
    }

    public int getAltitudeMode() {
        try {
            return this.zza.zzk();
        } catch (RemoteException e) {
            // Only RemoteException is converted here; any other exception from the delegate passes
            // through unchanged.
            throw new IllegalStateException(e);
        }
    }

    public boolean getDrawsOccludedSegments() {
        try {
            return this.zza.zzv();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getExtruded() {
        try {
            return this.zza.zzt();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getFillColor() {
        try {
            return this.zza.zzl();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getGeodesic() {
        try {
            return this.zza.zzr();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        try {
            return this.zza.zze();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls a different delegate method from getInnerPaths, although both return a list of Hole.
     */
    @Deprecated
    public List<Hole> getInnerCoordinates() {
        try {
            return this.zza.zzi();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Hole> getInnerPaths() {
        try {
            return this.zza.zzD();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls a different delegate method from getPath, although both return a list of
     * LatLngAltitude.
     */
    @Deprecated
    public List<LatLngAltitude> getOuterCoordinates() {
        try {
            return this.zza.zzg();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<LatLngAltitude> getPath() {
        try {
            return this.zza.zzB();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getStrokeColor() {
        try {
            return this.zza.zzn();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public double getStrokeWidth() {
        try {
            return this.zza.zzp();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getZIndex() {
        try {
            return this.zza.zzx();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The handle keeps its delegate after removal, so any later call on it still goes to the
     * delegate, and the delegate decides what that call does.
     */
    public void remove() {
        try {
            this.zza.zzd();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAltitudeMode(int altitudeMode) {
        try {
            this.zza.zzj(altitudeMode);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passing null hands null to the delegate. Any other listener is wrapped, together with this
     * Polygon, in a new zzt object on each call, so registering the same listener twice gives the
     * delegate two distinct wrappers.
     */
    public void setClickListener(OnPolygonClickListener onPolygonClickListener) {
        IPolygonDelegate delegate = this.zza;
        try {
            if (onPolygonClickListener == null) {
                delegate.zzz(null);
            } else {
                delegate.zzz(new zzt(this, onPolygonClickListener));
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setDrawsOccludedSegments(boolean drawsOccludedSegments) {
        try {
            this.zza.zzw(drawsOccludedSegments);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setExtruded(boolean extruded) {
        try {
            this.zza.zzu(extruded);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setFillColor(int color) {
        try {
            this.zza.zzm(color);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setGeodesic(boolean geodesic) {
        try {
            this.zza.zzs(geodesic);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the holes through a different delegate method from setInnerPaths.
     */
    @Deprecated
    public void setInnerCoordinates(List<Hole> list) {
        try {
            this.zza.zzh(list);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setInnerPaths(List<Hole> list) {
        try {
            this.zza.zzC(list);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the outline through a different delegate method from setPath.
     */
    @Deprecated
    public void setOuterCoordinates(List<LatLngAltitude> coordinates) {
        try {
            this.zza.zzf(coordinates);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPath(List<LatLngAltitude> list) {
        try {
            this.zza.zzA(list);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setStrokeColor(int color) {
        try {
            this.zza.zzo(color);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The width is sent as a double with no range check on this side.
     */
    public void setStrokeWidth(double width) {
        try {
            this.zza.zzq(width);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setZIndex(int zIndex) {
        try {
            this.zza.zzy(zIndex);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
