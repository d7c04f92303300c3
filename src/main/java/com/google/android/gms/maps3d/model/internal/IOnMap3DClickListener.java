/*
 * Binder callback with two entry points: zzb takes a LatLngAltitude and a String, zzc takes two
 * doubles. zzh routes codes 1 and 2 to them.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.LatLngAltitude;

public interface IOnMap3DClickListener extends IInterface {
    void zzb(LatLngAltitude latLngAltitude, String str) throws RemoteException;

    void zzc(double firstValue, double secondValue) throws RemoteException;
}
