/*
 * Binder callback with one no-argument method, which zze runs for transaction code 1.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnCameraAnimationEndListener extends IInterface {
    void zzb() throws RemoteException;
}
