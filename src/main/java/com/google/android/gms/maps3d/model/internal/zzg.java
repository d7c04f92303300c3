/*
 * Receiving side of IOnDrawingStateChangedListener. For code 1, zza rebuilds a DrawingState with
 * DrawingState.CREATOR, calls ParcelHelpers.zze on the request, hands the value to zzb, then
 * writes an empty success reply.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.DrawingState;

public abstract class zzg extends com.google.android.gms.internal.maps3d.BaseStub implements IOnDrawingStateChangedListener {
    public zzg() {
        super("com.google.android.gms.maps3d.model.internal.IOnDrawingStateChangedListener");
    }

    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The DrawingState is the only field read, so the sender must write exactly this
            // parcelable first.
            DrawingState drawingState = (DrawingState) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(data, DrawingState.CREATOR);
            com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
            zzb(drawingState);
            // Reached only when zzb returns normally; an exception from zzb skips the success
            // marker.
            reply.writeNoException();
            return true;
        }
        // Other codes return false with nothing read or written.
        return false;
    }
}
