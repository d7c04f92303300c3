/*
 * Receiving side of IOnCameraAnimationEndListener: it registers the listener descriptor with
 * BaseStub and answers incoming transactions in zza. Code 1 calls zzb and then writes an empty
 * success reply.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zze extends com.google.android.gms.internal.maps3d.BaseStub implements IOnCameraAnimationEndListener {
    public zze() {
        super("com.google.android.gms.maps3d.model.internal.IOnCameraAnimationEndListener");
    }

    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            zzb();
            reply.writeNoException();
            return true;
        }
        // Any code other than 1 returns false without reading data or writing a reply.
        return false;
    }
}
