/*
 * Binder callback receiving one double, which zzi reads for transaction code 1.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMapReadyListener extends IInterface {
    void zzb(double d) throws RemoteException;
}
