/*
 * Declares the Binder calls that a 3D model object answers. It reads and sends a LatLngAltitude,
 * two Strings, an int, a Vector3D and an Orientation, registers an IOnModelClickListener, and has
 * the no-argument zzd. zzc implements it with transaction codes 1 to 13, and zzd.zzb picks between
 * a local object and that proxy.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.LatLngAltitude;
import com.google.android.gms.maps3d.model.Orientation;
import com.google.android.gms.maps3d.model.Vector3D;

public interface IModelDelegate extends IInterface {
    void zzd() throws RemoteException;

    String zze() throws RemoteException;

    LatLngAltitude zzf() throws RemoteException;

    void zzg(LatLngAltitude latLngAltitude) throws RemoteException;

    String zzh() throws RemoteException;

    void zzi(String str) throws RemoteException;

    int zzj() throws RemoteException;

    void zzk(int i) throws RemoteException;

    Vector3D zzl() throws RemoteException;

    void zzm(Vector3D vector3D) throws RemoteException;

    Orientation zzn() throws RemoteException;

    void zzo(Orientation orientation) throws RemoteException;

    void zzp(IOnModelClickListener iOnModelClickListener) throws RemoteException;
}
