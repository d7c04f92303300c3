/*
 * Gives callers a handle to one polyline on a 3D map, and sends every property read or write to
 * the IPolylineDelegate passed to the constructor. Each method makes one delegate call. A
 * RemoteException from that call becomes an unchecked IllegalStateException that keeps the
 * original as its cause. Nothing is cached, so each getter reports the delegate's current value.
 * Stroke and outer color and width are separate delegate properties with separate methods.
 */
package com.google.android.gms.maps3d.model;

import android.os.RemoteException;

import com.google.android.gms.maps3d.OnPolylineClickListener;
import com.google.android.gms.maps3d.model.internal.IPolylineDelegate;

import java.util.List;

public class Polyline {
    /**
     * Shared with subclasses and never checked for null, so a null delegate fails on first use
     * with an unwrapped NullPointerException.
     */
    protected final IPolylineDelegate zza;

    public Polyline(IPolylineDelegate delegate) {
        this.zza = delegate;
    }

    public int getAltitudeMode() {
        try {
            return this.zza.zzh();
        } catch (RemoteException e) {
            // Only RemoteException is converted; any other exception thrown by the delegate
            // reaches the caller as it is.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls a different delegate method from getPath, although both return a list of
     * LatLngAltitude.
     */
    @Deprecated
    public List<LatLngAltitude> getCoordinates() {
        try {
            return this.zza.zzf();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getDrawsOccludedSegments() {
        try {
            return this.zza.zzt();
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
     * Outer color is a separate delegate property from stroke color and has its own getter and
     * setter pair.
     */
    public int getOuterColor() {
        try {
            return this.zza.zzn();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public double getOuterWidth() {
        try {
            return this.zza.zzp();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<LatLngAltitude> getPath() {
        try {
            return this.zza.zzy();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getStrokeColor() {
        try {
            return this.zza.zzj();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public double getStrokeWidth() {
        try {
            return this.zza.zzl();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getZIndex() {
        try {
            return this.zza.zzv();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After removal the handle still holds its delegate, and later calls still go to that
     * delegate.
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
            this.zza.zzi(altitudeMode);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * null goes straight to the delegate and clears the listener there. Any other listener is
     * wrapped with this Polyline in a new zzv object each time, so repeated registration of one
     * listener gives distinct wrappers.
     */
    public void setClickListener(OnPolylineClickListener onPolylineClickListener) {
        IPolylineDelegate delegate = this.zza;
        try {
            if (onPolylineClickListener == null) {
                delegate.zzx(null);
            } else {
                delegate.zzx(new zzv(this, onPolylineClickListener));
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the path through a different delegate method from setPath.
     */
    @Deprecated
    public void setCoordinates(List<LatLngAltitude> coordinates) {
        try {
            this.zza.zzg(coordinates);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setDrawsOccludedSegments(boolean drawsOccludedSegments) {
        try {
            this.zza.zzu(drawsOccludedSegments);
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

    public void setOuterColor(int color) {
        try {
            this.zza.zzo(color);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The outer width is sent as a double without a range check here.
     */
    public void setOuterWidth(double width) {
        try {
            this.zza.zzq(width);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The list is handed to the delegate exactly as the caller passed it.
     */
    public void setPath(List<LatLngAltitude> list) {
        try {
            this.zza.zzz(list);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setStrokeColor(int color) {
        try {
            this.zza.zzk(color);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setStrokeWidth(double width) {
        try {
            this.zza.zzm(width);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setZIndex(int zIndex) {
        try {
            this.zza.zzw(zIndex);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
