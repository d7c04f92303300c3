/*
 * Binder callback receiving a DrawingState; zzg unparcels it from code 1 before calling zzb.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.DrawingState;

public interface IOnDrawingStateChangedListener extends IInterface {
    void zzb(DrawingState drawingState) throws RemoteException;
}
