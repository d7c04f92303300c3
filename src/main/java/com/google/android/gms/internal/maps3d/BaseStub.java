package com.google.android.gms.internal.maps3d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder stubs: checks the interface token of each call and hands it to zza.
 */
public class BaseStub extends Binder implements IInterface {

    protected BaseStub(String descriptor) {
        // Registering under the descriptor lets queryLocalInterface return this object to a caller
        // in the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one call; returns false for a code it doesn't know. */
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The default handles no codes.
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller's token doesn't match this descriptor.
        data.enforceInterface(getInterfaceDescriptor());
        return zza(code, data, reply, flags);
    }
}
