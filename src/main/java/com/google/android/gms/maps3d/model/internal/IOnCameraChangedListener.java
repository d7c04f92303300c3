/*
 * Binder callback receiving a Camera; zzf unparcels it from code 1 before calling zzb.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.Camera;

public interface IOnCameraChangedListener extends IInterface {
    void zzb(Camera camera) throws RemoteException;
}
