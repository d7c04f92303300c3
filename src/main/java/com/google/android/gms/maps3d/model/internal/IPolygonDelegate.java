/*
 * Declares the Binder calls that a polygon object answers. It reads and sends raw Lists through
 * two current pairs and two deprecated pairs, and reads and sends ints, a double and booleans. It
 * also registers an IOnPolygonClickListener, reads a String, and has the no-argument zzd. Because
 * the Lists are raw, the compiler checks no element type, so the caller and the implementation
 * must agree on what the lists hold.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IPolygonDelegate extends IInterface {
    void zzA(List list) throws RemoteException;

    List zzB() throws RemoteException;

    void zzC(List list) throws RemoteException;

    List zzD() throws RemoteException;

    void zzd() throws RemoteException;

    String zze() throws RemoteException;

    /**
     * Deprecated methods are still abstract members here, so every implementation must still
     * provide all four list methods marked this way.
     */
    @Deprecated
    void zzf(List list) throws RemoteException;

    @Deprecated
    List zzg() throws RemoteException;

    @Deprecated
    void zzh(List list) throws RemoteException;

    @Deprecated
    List zzi() throws RemoteException;

    void zzj(int i) throws RemoteException;

    int zzk() throws RemoteException;

    int zzl() throws RemoteException;

    void zzm(int i) throws RemoteException;

    int zzn() throws RemoteException;

    void zzo(int i) throws RemoteException;

    double zzp() throws RemoteException;

    void zzq(double d) throws RemoteException;

    boolean zzr() throws RemoteException;

    void zzs(boolean value) throws RemoteException;

    boolean zzt() throws RemoteException;

    void zzu(boolean value) throws RemoteException;

    boolean zzv() throws RemoteException;

    void zzw(boolean value) throws RemoteException;

    int zzx() throws RemoteException;

    void zzy(int i) throws RemoteException;

    void zzz(IOnPolygonClickListener iOnPolygonClickListener) throws RemoteException;
}
