/*
 * Remote factory: zzd and zzf return a map view delegate from a wrapped object and Map3DOptions,
 * with zzf also taking a string; zze sends a string plus an authentication callback.
 */
package com.google.android.gms.maps3d;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IMap3DViewDelegateFactory extends IInterface {
    @Deprecated
    IMap3DViewDelegate zzd(IObjectWrapper iObjectWrapper, Map3DOptions map3DOptions) throws RemoteException;

    void zze(IObjectWrapper iObjectWrapper, String str, IOnAuthenticationDoneCallback iOnAuthenticationDoneCallback) throws RemoteException;

    IMap3DViewDelegate zzf(IObjectWrapper iObjectWrapper, Map3DOptions map3DOptions, String str) throws RemoteException;
}
