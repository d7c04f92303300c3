/*
 * Receives IOnPolylineClickListener calls over Binder: transaction 1 has no arguments, runs the
 * subclass's zzb, then writes an empty success reply.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzn extends com.google.android.gms.internal.maps3d.BaseStub implements IOnPolylineClickListener {
    public zzn() {
        super("com.google.android.gms.maps3d.model.internal.IOnPolylineClickListener");
    }

    @Override
    protected final boolean zza(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Returning false leaves every other transaction code unhandled by this stub.
        if (code != 1) {
            return false;
        }
        zzb();
        out.writeNoException();
        return true;
    }
}
