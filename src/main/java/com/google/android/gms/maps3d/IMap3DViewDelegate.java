/*
 * Declares the calls made on one remote 3D map view. Some steps send or fill a Bundle, and others
 * take no arguments. Camera calls read and write Camera or CameraRestriction values and send
 * FlyToOptions or FlyAroundOptions. Markers, models, polylines and polygons are each created from
 * their options and return a binder delegate. Listener and callback binders are registered through
 * separate calls.
 */
package com.google.android.gms.maps3d;

import android.os.Bundle;
import android.os.IInterface;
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

/**
 * Binder interface for one 3D map view; every call can throw RemoteException when the remote side
 * dies. The transaction code for each method is fixed in Map3DViewDelegateProxy, so reordering here changes nothing
 * but renumbering there breaks calls.
 */
public interface IMap3DViewDelegate extends IInterface {
    /**
     * Sent as code 31 with no arguments.
     */
    void zzA() throws RemoteException;

    /**
     * Codes 32 to 36 each send one listener binder.
     */
    void zzB(IOnMap3DClickListener iOnMap3DClickListener) throws RemoteException;

    void zzC(IOnCameraAnimationEndListener iOnCameraAnimationEndListener) throws RemoteException;

    void zzD(IOnMapReadyListener iOnMapReadyListener) throws RemoteException;

    void zzE(IOnMapSteadyListener iOnMapSteadyListener) throws RemoteException;

    void zzF(IOnDrawingStateChangedListener iOnDrawingStateChangedListener) throws RemoteException;

    /**
     * Codes 37 and 38 each send just this string.
     */
    void zzG(String str) throws RemoteException;

    void zzH(String str) throws RemoteException;

    /**
     * Code 39; takes the same MarkerOptions as zzn, which uses code 13, and likewise returns an
     * IMarkerDelegate.
     */
    IMarkerDelegate zzI(MarkerOptions markerOptions) throws RemoteException;

    /**
     * Code 1 sends the bundle; zze to zzh are codes 2 to 5 without arguments.
     */
    void zzd(Bundle bundle) throws RemoteException;

    void zze() throws RemoteException;

    void zzf() throws RemoteException;

    void zzg() throws RemoteException;

    void zzh() throws RemoteException;

    /**
     * Code 6; the reply may rewrite this bundle in place.
     */
    void zzi(Bundle bundle) throws RemoteException;

    /**
     * Code 7; returns an IObjectWrapper rebuilt from a binder.
     */
    IObjectWrapper zzj() throws RemoteException;

    void zzk() throws RemoteException;

    void zzl() throws RemoteException;

    void zzm(IOnMap3DViewReadyCallback iOnMap3DViewReadyCallback) throws RemoteException;

    IMarkerDelegate zzn(MarkerOptions markerOptions) throws RemoteException;

    /**
     * Codes 14 to 16; nothing is read back.
     */
    void zzo(Camera camera) throws RemoteException;

    void zzp(FlyToOptions flyToOptions) throws RemoteException;

    void zzq(FlyAroundOptions flyAroundOptions) throws RemoteException;

    /**
     * Codes 18, 20 and 23 each return a delegate for the created object.
     */
    IModelDelegate zzr(ModelOptions modelOptions) throws RemoteException;

    IPolylineDelegate zzs(PolylineOptions polylineOptions) throws RemoteException;

    void zzt(IOnCameraChangedListener iOnCameraChangedListener) throws RemoteException;

    IPolygonDelegate zzu(PolygonOptions polygonOptions) throws RemoteException;

    /**
     * Codes 25 and 27 read a Camera or CameraRestriction back; zzx sends one under 28.
     */
    Camera zzv() throws RemoteException;

    CameraRestriction zzw() throws RemoteException;

    void zzx(CameraRestriction cameraRestriction) throws RemoteException;

    /**
     * Code 29 sends the int; zzz reads an int back from code 30.
     */
    void zzy(int i) throws RemoteException;

    int zzz() throws RemoteException;
}
