/*
 * Receiving side of IOnCameraChangedListener. For code 1, zza unparcels a Camera with
 * Camera.CREATOR, calls ParcelHelpers.zze on the request, passes the Camera to zzb, and writes an
 * empty success reply.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.Camera;

public abstract class zzf extends com.google.android.gms.internal.maps3d.BaseStub implements IOnCameraChangedListener {
    public zzf() {
        super("com.google.android.gms.maps3d.model.internal.IOnCameraChangedListener");
    }

    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The Camera must be read before anything else, in the same layout the sender wrote
            // it.
            Camera camera = (Camera) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(data, Camera.CREATOR);
            com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
            zzb(camera);
            // writeNoException runs only after zzb returns; if zzb throws, the method leaves
            // before this line.
            reply.writeNoException();
            return true;
        }
        // Codes other than 1 return false with data untouched and no reply written.
        return false;
    }
}
