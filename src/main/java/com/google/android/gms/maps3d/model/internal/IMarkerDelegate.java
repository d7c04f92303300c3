/*
 * Declares the Binder calls that a marker object answers. Some methods send a String, int,
 * boolean, LatLngAltitude, ImageView or PinConfiguration; others read a String, int, boolean,
 * LatLngAltitude or MarkerStyle back. One registers a click listener, and zzd takes no argument
 * and returns nothing. zza implements every method by sending one transaction code per call, and
 * zzb.zzb decides whether a binder gets that proxy or its local object.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.ImageView;
import com.google.android.gms.maps3d.model.LatLngAltitude;
import com.google.android.gms.maps3d.model.MarkerStyle;
import com.google.android.gms.maps3d.model.PinConfiguration;

public interface IMarkerDelegate extends IInterface {
    void zzA(PinConfiguration pinConfiguration) throws RemoteException;

    void zzd() throws RemoteException;

    String zze() throws RemoteException;

    String zzf() throws RemoteException;

    void zzg(String str) throws RemoteException;

    int zzh() throws RemoteException;

    void zzi(int i) throws RemoteException;

    int zzj() throws RemoteException;

    void zzk(int i) throws RemoteException;

    boolean zzl() throws RemoteException;

    void zzm(boolean value) throws RemoteException;

    boolean zzn() throws RemoteException;

    void zzo(boolean value) throws RemoteException;

    boolean zzp() throws RemoteException;

    void zzq(boolean value) throws RemoteException;

    int zzr() throws RemoteException;

    void zzs(int i) throws RemoteException;

    String zzt() throws RemoteException;

    void zzu(String str) throws RemoteException;

    LatLngAltitude zzv() throws RemoteException;

    void zzw(LatLngAltitude latLngAltitude) throws RemoteException;

    /**
     * The listener is an IInterface rather than a parcelable value, so the proxy writes it with
     * ParcelHelpers.zzd instead of the parcelable helper.
     */
    void zzx(IOnMarkerClickListener iOnMarkerClickListener) throws RemoteException;

    MarkerStyle zzy() throws RemoteException;

    void zzz(ImageView imageView) throws RemoteException;
}
