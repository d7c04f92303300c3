/*
 * Receiving side of IOnMapReadyListener. For code 1, zza reads one double, calls ParcelHelpers.zze
 * on the request, passes the value to zzb, and writes an empty success reply.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzi extends com.google.android.gms.internal.maps3d.BaseStub implements IOnMapReadyListener {
    public zzi() {
        super("com.google.android.gms.maps3d.model.internal.IOnMapReadyListener");
    }

    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The double is the only argument read, so it must be the first value the sender
            // wrote.
            double readDouble = data.readDouble();
            com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
            zzb(readDouble);
            reply.writeNoException();
            return true;
        }
        // Codes other than 1 return false with no reply written.
        return false;
    }
}
