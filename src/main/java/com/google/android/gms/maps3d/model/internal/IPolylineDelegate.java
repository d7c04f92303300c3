/*
 * Declares the Binder calls that a polyline object answers. It reads and sends raw Lists, ints,
 * doubles and booleans, registers an IOnPolylineClickListener, reads a String, and has the
 * no-argument zzd. The raw List type leaves element types unchecked at compile time.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IPolylineDelegate extends IInterface {
    void zzd() throws RemoteException;

    String zze() throws RemoteException;

    /**
     * zzf and zzg stay deprecated List methods alongside the undeprecated zzy and zzz, so
     * implementations must supply both pairs.
     */
    @Deprecated
    List zzf() throws RemoteException;

    @Deprecated
    void zzg(List list) throws RemoteException;

    int zzh() throws RemoteException;

    void zzi(int i) throws RemoteException;

    int zzj() throws RemoteException;

    void zzk(int i) throws RemoteException;

    double zzl() throws RemoteException;

    void zzm(double d) throws RemoteException;

    int zzn() throws RemoteException;

    void zzo(int i) throws RemoteException;

    double zzp() throws RemoteException;

    void zzq(double d) throws RemoteException;

    boolean zzr() throws RemoteException;

    void zzs(boolean value) throws RemoteException;

    boolean zzt() throws RemoteException;

    void zzu(boolean value) throws RemoteException;

    int zzv() throws RemoteException;

    void zzw(int i) throws RemoteException;

    void zzx(IOnPolylineClickListener iOnPolylineClickListener) throws RemoteException;

    List zzy() throws RemoteException;

    void zzz(List list) throws RemoteException;
}
