/*
 * Binder callback with one no-argument method, registered through IPolylineDelegate.zzx.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnPolylineClickListener extends IInterface {
    void zzb() throws RemoteException;
}
