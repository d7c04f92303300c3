/*
 * Receives the IOnMapSteadyListener callback over Binder. Transaction 1 reads one value with
 * ParcelHelpers.zza and passes it to the subclass's zzb; any other code returns false.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzj extends com.google.android.gms.internal.maps3d.BaseStub implements IOnMapSteadyListener {
    public zzj() {
        super("com.google.android.gms.maps3d.model.internal.IOnMapSteadyListener");
    }

    @Override
    protected final boolean zza(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        boolean value = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(in);
        // ParcelHelpers.zze runs on the incoming parcel after the value is read and before zzb is
        // called.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zze(in);
        zzb(value);
        out.writeNoException();
        return true;
    }
}
