/*
 * Client-side proxy for IPolylineDelegate that maps each interface call to a numbered Binder
 * transaction, codes 1 to 23, on the wrapped IBinder. Setters fill the parcel from zza() with one
 * argument and send it through zzc. Getters send an empty parcel through zzb, read one typed value
 * from the reply and recycle it. zzf/zzg and zzy/zzz are two separate LatLngAltitude list pairs,
 * using codes 3/4 and 22/23. The receiving side dispatches on these numbers, so each getter's read
 * type must match what that code's reply holds.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.LatLngAltitude;

import java.util.ArrayList;
import java.util.List;

public final class zzq extends com.google.android.gms.internal.maps3d.BaseProxy implements IPolylineDelegate {
    /**
     * zzr.zzb builds this proxy when the binder has no local IPolylineDelegate.
     */
    zzq(IBinder binder) {
        super(binder, "com.google.android.gms.maps3d.model.internal.IPolylineDelegate");
    }

    @Override
    public final void zzd() throws RemoteException {
        // Code 1 carries no arguments and no reply is read.
        zzc(1, zza());
    }

    @Override
    public final String zze() throws RemoteException {
        Parcel reply = zzb(2, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List zzf() throws RemoteException {
        Parcel reply = zzb(3, zza());
        // createTypedArrayList rebuilds each element with LatLngAltitude.CREATOR and returns null
        // if a null list was written.
        ArrayList createTypedArrayList = reply.createTypedArrayList(LatLngAltitude.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzg(List list) throws RemoteException {
        Parcel data = zza();
        // A null list is written as length -1, so the receiver can tell it apart from an empty
        // list.
        data.writeTypedList(list);
        zzc(4, data);
    }

    @Override
    public final int zzh() throws RemoteException {
        Parcel reply = zzb(5, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void zzi(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
        zzc(6, data);
    }

    @Override
    public final int zzj() throws RemoteException {
        Parcel reply = zzb(7, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void zzk(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
        zzc(8, data);
    }

    @Override
    public final double zzl() throws RemoteException {
        Parcel reply = zzb(9, zza());
        // The reply for code 9 holds a single double; reading any other type would misread the
        // parcel.
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override
    public final void zzm(double value) throws RemoteException {
        Parcel data = zza();
        data.writeDouble(value);
        zzc(10, data);
    }

    @Override
    public final int zzn() throws RemoteException {
        Parcel reply = zzb(11, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void zzo(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
        zzc(12, data);
    }

    @Override
    public final double zzp() throws RemoteException {
        Parcel reply = zzb(13, zza());
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override
    public final void zzq(double value) throws RemoteException {
        Parcel data = zza();
        data.writeDouble(value);
        zzc(14, data);
    }

    @Override
    public final boolean zzr() throws RemoteException {
        Parcel reply = zzb(15, zza());
        // Boolean replies are decoded with ParcelHelpers.zza rather than a raw readInt.
        boolean result = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void zzs(boolean value) throws RemoteException {
        Parcel data = zza();
        int marker = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        // Booleans are sent as an int: zzs(true) writes 1 under code 16, and zzs(false) writes 0.
        data.writeInt(value ? 1 : 0);
        zzc(16, data);
    }

    @Override
    public final boolean zzt() throws RemoteException {
        Parcel reply = zzb(17, zza());
        boolean result = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void zzu(boolean value) throws RemoteException {
        Parcel data = zza();
        int marker = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        data.writeInt(value ? 1 : 0);
        zzc(18, data);
    }

    @Override
    public final int zzv() throws RemoteException {
        Parcel reply = zzb(19, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void zzw(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
        zzc(20, data);
    }

    @Override
    public final void zzx(IOnPolylineClickListener listener) throws RemoteException {
        Parcel data = zza();
        // The listener is an interface object, so ParcelHelpers.zzd writes it. A zzn subclass
        // implements IOnPolylineClickListener and can be passed here to receive click callbacks.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, listener);
        zzc(21, data);
    }

    @Override
    public final List zzy() throws RemoteException {
        Parcel reply = zzb(22, zza());
        ArrayList createTypedArrayList = reply.createTypedArrayList(LatLngAltitude.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzz(List list) throws RemoteException {
        Parcel data = zza();
        data.writeTypedList(list);
        zzc(23, data);
    }
}
