/*
 * Binder callback that is handed an IMap3DViewDelegate through its only method.
 */
package com.google.android.gms.maps3d;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMap3DViewReadyCallback extends IInterface {
    void zzb(IMap3DViewDelegate iMap3DViewDelegate) throws RemoteException;
}
