package com.google.android.gms.internal.maps3d;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder proxies: writes the interface token and transacts with the remote object.
 */
public class BaseProxy implements IInterface {

    private final IBinder zza;
    private final String zzb;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.zza = remote;
        this.zzb = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return zza;
    }

    /** A parcel that already holds the interface token. */
    protected final Parcel zza() {
        Parcel data = Parcel.obtain();
        // Every request starts with the descriptor, so the stub's enforceInterface check can match
        // it.
        data.writeInterfaceToken(zzb);
        return data;
    }

    /** Transacts and returns the reply, which the caller recycles. */
    protected final Parcel zzb(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            zza.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is always recycled here, so callers must not touch it after this
            // call.
            data.recycle();
        }
    }

    /** Transacts and drops the reply. */
    protected final void zzc(int code, Parcel data) throws RemoteException {
        // Flags 0 make this a two-way call. The reply is still awaited and checked for a remote
        // exception before it is dropped.
        zzb(code, data).recycle();
    }
}
