/*
 * Client side of a Binder interface that creates 3D map view delegates and registers an
 * authentication callback. Each call takes a fresh parcel from zza(), writes its arguments in a
 * fixed order, and sends it under a transaction code: 1 for zzd, 3 for zze and 4 for zzf. zzd and
 * zzf send through zzb, which returns a reply parcel holding a binder that becomes an
 * IMap3DViewDelegate. zze sends through zzc and reads nothing back.
 */
package com.google.android.gms.maps3d;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class Map3DViewDelegateFactoryProxy extends com.google.android.gms.internal.maps3d.BaseProxy implements IMap3DViewDelegateFactory {
    @Override // com.google.android.gms.maps3d.IMap3DViewDelegateFactory
    public final void zze(IObjectWrapper iObjectWrapper, String str, IOnAuthenticationDoneCallback iOnAuthenticationDoneCallback) throws RemoteException {
        Parcel data = zza();
        // The receiver reads fields in write order, so the wrapper, the string and the callback
        // must stay in this sequence.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iObjectWrapper);
        // A fixed string is written in place of the string argument.
        data.writeString("0.2.0");
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnAuthenticationDoneCallback);
        // Transaction code 3; nothing is read back from the remote side here.
        zzc(3, data);
    }

    @Override // com.google.android.gms.maps3d.IMap3DViewDelegateFactory
    public final IMap3DViewDelegate zzd(IObjectWrapper iObjectWrapper, Map3DOptions map3DOptions) throws RemoteException {
        IMap3DViewDelegate delegate;
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iObjectWrapper);
        // Options follow the wrapper, and the other end must decode them in this order.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, map3DOptions);
        // Code 1 selects this operation; the reply carries the new delegate as a binder.
        Parcel reply = zzb(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply yields a null delegate rather than an exception, so callers
        // must check for null.
        if (readStrongBinder == null) {
            delegate = null;
        } else {
            // A same-process binder yields its local interface directly; otherwise a Map3DViewDelegateProxy proxy
            // wraps the remote binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps3d.IMap3DViewDelegate");
            delegate = queryLocalInterface instanceof IMap3DViewDelegate ? (IMap3DViewDelegate) queryLocalInterface : new Map3DViewDelegateProxy(readStrongBinder);
        }
        // The reply is recycled only after the binder is extracted; the delegate keeps the IBinder
        // itself, not the parcel.
        reply.recycle();
        return delegate;
    }

    @Override // com.google.android.gms.maps3d.IMap3DViewDelegateFactory
    public final IMap3DViewDelegate zzf(IObjectWrapper iObjectWrapper, Map3DOptions map3DOptions, String str) throws RemoteException {
        IMap3DViewDelegate delegate;
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iObjectWrapper);
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, map3DOptions);
        // A fixed string is written in place of the string argument.
        data.writeString("0.2.0");
        // Code 4 is the variant of zzd that also carries the fixed string after the options.
        Parcel reply = zzb(4, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            delegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps3d.IMap3DViewDelegate");
            delegate = queryLocalInterface instanceof IMap3DViewDelegate ? (IMap3DViewDelegate) queryLocalInterface : new Map3DViewDelegateProxy(readStrongBinder);
        }
        reply.recycle();
        return delegate;
    }

    /**
     * Package-private; the descriptor passed up names the interface this proxy speaks for.
     */
    Map3DViewDelegateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps3d.IMap3DViewDelegateFactory");
    }
}
