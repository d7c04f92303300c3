/*
 * Receives authentication-done calls over Binder and hands them to subclasses. Transaction code 1
 * calls zzb(). Code 2 reads a string, runs ParcelHelpers.zze on the data, then passes the string
 * to zzc. Other codes return false with no reply written.
 */
package com.google.android.gms.maps3d;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class AuthenticationDoneCallbackStub extends com.google.android.gms.internal.maps3d.BaseStub implements IOnAuthenticationDoneCallback {
    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (i == 1) {
            zzb();
        } else if (i != 2) {
            return false;
        } else {
            String message = data.readString();
            com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
            zzc(message);
        }
        reply.writeNoException();
        return true;
    }

    public AuthenticationDoneCallbackStub() {
        super("com.google.android.gms.maps3d.IOnAuthenticationDoneCallback");
    }
}
