/*
 * Client-side proxy for IPolygonDelegate that turns each interface call into a Binder transaction
 * on the wrapped IBinder. Each method starts from the parcel returned by zza(). Setters write
 * their single argument and send it with zzc. Getters send an empty parcel with zzb, read one
 * value from the reply and recycle it. Transaction codes run from 1 to 27 and are what the
 * receiving side dispatches on, so changing any number changes which remote operation runs.
 * zzA/zzB repeat the LatLngAltitude list exchange of zzf/zzg under codes 24/25, and zzC/zzD repeat
 * the Hole list exchange of zzh/zzi under codes 26/27.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.Hole;
import com.google.android.gms.maps3d.model.LatLngAltitude;

import java.util.ArrayList;
import java.util.List;

public final class zzo extends com.google.android.gms.internal.maps3d.BaseProxy implements IPolygonDelegate {
    /**
     * zzp.zzb builds this proxy when the binder has no local IPolygonDelegate, so every call on it
     * goes through a Binder transaction.
     */
    zzo(IBinder binder) {
        super(binder, "com.google.android.gms.maps3d.model.internal.IPolygonDelegate");
    }

    @Override
    public final void zzA(List list) throws RemoteException {
        Parcel data = zza();
        // writeTypedList writes the list size followed by each element; a null list is written as
        // a length of -1.
        data.writeTypedList(list);
        zzc(24, data);
    }

    @Override
    public final List zzB() throws RemoteException {
        // The reply is read completely into a new list before recycle, so the returned ArrayList
        // stays valid after the parcel is released.
        Parcel reply = zzb(25, zza());
        // createTypedArrayList returns null when the sender wrote a null list, so this getter can
        // return null.
        ArrayList createTypedArrayList = reply.createTypedArrayList(LatLngAltitude.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzC(List list) throws RemoteException {
        Parcel data = zza();
        data.writeTypedList(list);
        zzc(26, data);
    }

    @Override
    public final List zzD() throws RemoteException {
        Parcel reply = zzb(27, zza());
        // Elements are built with Hole.CREATOR, so the reply for code 27 must contain Hole
        // objects, as it does for code 6.
        ArrayList createTypedArrayList = reply.createTypedArrayList(Hole.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzd() throws RemoteException {
        // Code 1 sends no arguments and reads no reply.
        zzc(1, zza());
    }

    @Override
    public final String zze() throws RemoteException {
        Parcel reply = zzb(2, zza());
        // readString may yield null if the remote side wrote a null string.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void zzf(List list) throws RemoteException {
        Parcel data = zza();
        data.writeTypedList(list);
        zzc(3, data);
    }

    @Override
    public final List zzg() throws RemoteException {
        Parcel reply = zzb(4, zza());
        ArrayList createTypedArrayList = reply.createTypedArrayList(LatLngAltitude.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzh(List list) throws RemoteException {
        Parcel data = zza();
        data.writeTypedList(list);
        zzc(5, data);
    }

    @Override
    public final List zzi() throws RemoteException {
        Parcel reply = zzb(6, zza());
        ArrayList createTypedArrayList = reply.createTypedArrayList(Hole.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzj(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
        zzc(7, data);
    }

    @Override
    public final int zzk() throws RemoteException {
        Parcel reply = zzb(8, zza());
        // The reply is read as a single int; reading it as any other type would misread the
        // parcel.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final int zzl() throws RemoteException {
        Parcel reply = zzb(9, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void zzm(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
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
        // Boolean replies are decoded through ParcelHelpers.zza instead of a raw readInt.
        boolean result = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void zzs(boolean value) throws RemoteException {
        Parcel data = zza();
        int marker = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        // Booleans travel as an int: zzs(true) puts 1 in the parcel under code 16, and zzs(false)
        // puts 0.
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
    public final boolean zzv() throws RemoteException {
        Parcel reply = zzb(19, zza());
        boolean result = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void zzw(boolean value) throws RemoteException {
        Parcel data = zza();
        int marker = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        data.writeInt(value ? 1 : 0);
        zzc(20, data);
    }

    @Override
    public final int zzx() throws RemoteException {
        Parcel reply = zzb(21, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void zzy(int value) throws RemoteException {
        Parcel data = zza();
        data.writeInt(value);
        zzc(22, data);
    }

    @Override
    public final void zzz(IOnPolygonClickListener listener) throws RemoteException {
        Parcel data = zza();
        // The listener is an interface object, not a Parcelable, so ParcelHelpers.zzd writes it. A
        // zzm subclass implements this interface and can be passed here to receive callbacks.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, listener);
        zzc(23, data);
    }
}
