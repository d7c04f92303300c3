/*
 * Binder callback with one no-argument method, registered through IModelDelegate.zzp.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnModelClickListener extends IInterface {
    void zzb() throws RemoteException;
}
