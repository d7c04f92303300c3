/*
 * Binder callback whose single method takes one boolean and returns nothing.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMapSteadyListener extends IInterface {
    void zzb(boolean value) throws RemoteException;
}
