/*
 * Each method builds a request parcel with zza, writes its arguments, and sends it under a fixed
 * transaction code. Calls with no result use zzc and read nothing back. Calls that return data use
 * zzb, read the value from the reply parcel and then recycle it. Listener and callback arguments
 * are written with ParcelHelpers.zzd and Parcelable arguments with ParcelHelpers.zzc, while
 * returned Parcelables are read with ParcelHelpers.zzb and the type's CREATOR. Returned delegates
 * are rebuilt from a strong binder by a per-type converter in model.internal.
 */
package com.google.android.gms.maps3d;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps3d.model.Camera;
import com.google.android.gms.maps3d.model.CameraRestriction;
import com.google.android.gms.maps3d.model.FlyAroundOptions;
import com.google.android.gms.maps3d.model.FlyToOptions;
import com.google.android.gms.maps3d.model.MarkerOptions;
import com.google.android.gms.maps3d.model.ModelOptions;
import com.google.android.gms.maps3d.model.PolygonOptions;
import com.google.android.gms.maps3d.model.PolylineOptions;
import com.google.android.gms.maps3d.model.internal.IMarkerDelegate;
import com.google.android.gms.maps3d.model.internal.IModelDelegate;
import com.google.android.gms.maps3d.model.internal.IOnCameraAnimationEndListener;
import com.google.android.gms.maps3d.model.internal.IOnCameraChangedListener;
import com.google.android.gms.maps3d.model.internal.IOnDrawingStateChangedListener;
import com.google.android.gms.maps3d.model.internal.IOnMap3DClickListener;
import com.google.android.gms.maps3d.model.internal.IOnMapReadyListener;
import com.google.android.gms.maps3d.model.internal.IOnMapSteadyListener;
import com.google.android.gms.maps3d.model.internal.IPolygonDelegate;
import com.google.android.gms.maps3d.model.internal.IPolylineDelegate;
import com.google.android.gms.maps3d.model.internal.zzr;

// Binder proxy that sends each IMap3DViewDelegate call to the remote side as a numbered transaction.
public final class Map3DViewDelegateProxy extends com.google.android.gms.internal.maps3d.BaseProxy implements IMap3DViewDelegate {
    /**
     * Wraps the remote binder; the descriptor passed to BaseProxy is the fully qualified
     * IMap3DViewDelegate name.
     */
    Map3DViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps3d.IMap3DViewDelegate");
    }

    @Override
    public final void zzA() throws RemoteException {
        // No arguments: the fresh parcel from zza is sent unchanged under code 31 and no reply is
        // read.
        zzc(31, zza());
    }

    @Override
    public final void zzB(IOnMap3DClickListener iOnMap3DClickListener) throws RemoteException {
        Parcel data = zza();
        // Listener objects are written with ParcelHelpers.zzd, the same path used by codes 33 to
        // 36, 12 and 22.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnMap3DClickListener);
        zzc(32, data);
    }

    @Override
    public final void zzC(IOnCameraAnimationEndListener iOnCameraAnimationEndListener) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnCameraAnimationEndListener);
        zzc(33, data);
    }

    @Override
    public final void zzD(IOnMapReadyListener iOnMapReadyListener) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnMapReadyListener);
        zzc(34, data);
    }

    @Override
    public final void zzE(IOnMapSteadyListener iOnMapSteadyListener) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnMapSteadyListener);
        zzc(35, data);
    }

    @Override
    public final void zzF(IOnDrawingStateChangedListener iOnDrawingStateChangedListener) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnDrawingStateChangedListener);
        zzc(36, data);
    }

    @Override
    public final void zzG(String str) throws RemoteException {
        Parcel data = zza();
        // The string is the only payload; codes 37 and 38 differ only in their transaction number.
        data.writeString(str);
        zzc(37, data);
    }

    @Override
    public final void zzH(String str) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        zzc(38, data);
    }

    @Override
    public final IMarkerDelegate zzI(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = zza();
        // Parcelable arguments go through ParcelHelpers.zzc, which is used for Bundle and the option and
        // model types alike.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, markerOptions);
        // zzb, unlike zzc, returns the reply parcel, which this method must recycle itself once
        // the result has been read.
        Parcel reply = zzb(39, data);
        // The marker delegate is read from the reply's strong binder before recycling, because a
        // recycled parcel must not be read again.
        IMarkerDelegate markerDelegate = com.google.android.gms.maps3d.model.internal.zzb.zzb(reply.readStrongBinder());
        reply.recycle();
        return markerDelegate;
    }

    @Override
    public final void zzd(Bundle bundle) throws RemoteException {
        Parcel data = zza();
        // The bundle is written like any other Parcelable; code 1 reads no reply data.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, bundle);
        zzc(1, data);
    }

    @Override
    public final void zze() throws RemoteException {
        // Codes 2 to 5 carry no arguments and read no reply, differing only by number.
        zzc(2, zza());
    }

    @Override
    public final void zzf() throws RemoteException {
        zzc(3, zza());
    }

    @Override
    public final void zzg() throws RemoteException {
        zzc(4, zza());
    }

    @Override
    public final void zzh() throws RemoteException {
        zzc(5, zza());
    }

    @Override
    public final void zzi(Bundle bundle) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, bundle);
        // The bundle is sent out and then used again to receive the reply, so the caller's object
        // serves as both input and output.
        Parcel reply = zzb(6, data);
        // A non-zero flag means the reply carries the updated bundle contents.
        if (reply.readInt() != 0) {
            // readFromParcel fills the caller's Bundle from the reply; with a zero flag the bundle
            // keeps whatever it held before the call.
            bundle.readFromParcel(reply);
        }
        // Recycle runs on both branches, after any bundle read.
        reply.recycle();
    }

    @Override
    public final IObjectWrapper zzj() throws RemoteException {
        Parcel reply = zzb(7, zza());
        // asInterface turns the returned binder into an IObjectWrapper.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final void zzk() throws RemoteException {
        // Codes 10 and 11 are argument-free calls with no reply.
        zzc(10, zza());
    }

    @Override
    public final void zzl() throws RemoteException {
        zzc(11, zza());
    }

    @Override
    public final void zzm(IOnMap3DViewReadyCallback iOnMap3DViewReadyCallback) throws RemoteException {
        Parcel data = zza();
        // Code 12 carries only the callback object.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnMap3DViewReadyCallback);
        zzc(12, data);
    }

    @Override
    public final IMarkerDelegate zzn(MarkerOptions markerOptions) throws RemoteException {
        // Same request and reply handling as zzI; only the transaction code differs, 13 here
        // against 39 there.
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, markerOptions);
        Parcel reply = zzb(13, data);
        IMarkerDelegate markerDelegate = com.google.android.gms.maps3d.model.internal.zzb.zzb(reply.readStrongBinder());
        reply.recycle();
        return markerDelegate;
    }

    @Override
    public final void zzo(Camera camera) throws RemoteException {
        Parcel data = zza();
        // Camera, FlyToOptions and FlyAroundOptions go out under codes 14, 15 and 16 with no reply
        // read.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, camera);
        zzc(14, data);
    }

    @Override
    public final void zzp(FlyToOptions flyToOptions) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, flyToOptions);
        zzc(15, data);
    }

    @Override
    public final void zzq(FlyAroundOptions flyAroundOptions) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, flyAroundOptions);
        zzc(16, data);
    }

    @Override
    public final IModelDelegate zzr(ModelOptions modelOptions) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, modelOptions);
        Parcel reply = zzb(18, data);
        // Each delegate type has its own converter, zzd here, zzr for polylines and zzp for
        // polygons; swapping them would wrap the binder in the wrong interface.
        IModelDelegate modelDelegate = com.google.android.gms.maps3d.model.internal.zzd.zzb(reply.readStrongBinder());
        reply.recycle();
        return modelDelegate;
    }

    @Override
    public final IPolylineDelegate zzs(PolylineOptions polylineOptions) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, polylineOptions);
        Parcel reply = zzb(20, data);
        // zzr is imported from model.internal, so this converter is the class of that name in that
        // package.
        IPolylineDelegate polylineDelegate = zzr.zzb(reply.readStrongBinder());
        reply.recycle();
        return polylineDelegate;
    }

    @Override
    public final void zzt(IOnCameraChangedListener iOnCameraChangedListener) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnCameraChangedListener);
        zzc(22, data);
    }

    @Override
    public final IPolygonDelegate zzu(PolygonOptions polygonOptions) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, polygonOptions);
        Parcel reply = zzb(23, data);
        IPolygonDelegate polygonDelegate = com.google.android.gms.maps3d.model.internal.zzp.zzb(reply.readStrongBinder());
        reply.recycle();
        return polygonDelegate;
    }

    @Override
    public final Camera zzv() throws RemoteException {
        Parcel reply = zzb(25, zza());
        // ParcelHelpers.zzb rebuilds the Camera from the reply with Camera.CREATOR; the cast
        // narrows the helper's result to Camera.
        Camera camera = (Camera) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, Camera.CREATOR);
        reply.recycle();
        return camera;
    }

    @Override
    public final CameraRestriction zzw() throws RemoteException {
        Parcel reply = zzb(27, zza());
        // Same pattern as zzv, with CameraRestriction.CREATOR; the restriction that zzx sends
        // under code 28 goes out through ParcelHelpers.zzc.
        CameraRestriction cameraRestriction = (CameraRestriction) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, CameraRestriction.CREATOR);
        reply.recycle();
        return cameraRestriction;
    }

    @Override
    public final void zzx(CameraRestriction cameraRestriction) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, cameraRestriction);
        zzc(28, data);
    }

    @Override
    public final void zzy(int i) throws RemoteException {
        Parcel data = zza();
        // The int is written directly, with no flag or wrapper, as the only payload of code 29.
        data.writeInt(i);
        zzc(29, data);
    }

    @Override
    public final int zzz() throws RemoteException {
        Parcel reply = zzb(30, zza());
        // The int must be read before the reply is recycled; code 30 sends no arguments.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
