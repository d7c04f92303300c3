/*
 * Receives the map-view-ready call over Binder and delivers the view delegate to a subclass
 * through zzb. Only transaction code 1 is handled. It reads a binder and keeps null as null. It
 * reuses a same-process IMap3DViewDelegate, or wraps a remote one in Map3DViewDelegateProxy. It
 * then runs ParcelHelpers.zze on the data before calling zzb.
 */
package com.google.android.gms.maps3d;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Map3DViewReadyCallbackStub extends com.google.android.gms.internal.maps3d.BaseStub implements IOnMap3DViewReadyCallback {
    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (i != 1) {
            // Other codes return false without touching the reply.
            return false;
        }
        IBinder readStrongBinder = data.readStrongBinder();
        IMap3DViewDelegate delegate = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps3d.IMap3DViewDelegate");
            if (queryLocalInterface instanceof IMap3DViewDelegate) {
                delegate = (IMap3DViewDelegate) queryLocalInterface;
            } else {
                delegate = new Map3DViewDelegateProxy(readStrongBinder);
            }
        }
        com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
        zzb(delegate);
        reply.writeNoException();
        return true;
    }

    public Map3DViewReadyCallbackStub() {
        super("com.google.android.gms.maps3d.IOnMap3DViewReadyCallback");
    }
}
