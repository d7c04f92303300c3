/*
 * Binder callback with two outcomes: zzb takes no arguments, zzc receives a string.
 */
package com.google.android.gms.maps3d;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnAuthenticationDoneCallback extends IInterface {
    void zzb() throws RemoteException;

    void zzc(String str) throws RemoteException;
}
