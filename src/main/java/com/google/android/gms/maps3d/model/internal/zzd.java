/*
 * Abstract stub base for IModelDelegate. Its static zzb converts an IBinder: null gives null, a
 * local IModelDelegate from queryLocalInterface is returned unwrapped, and any other binder is
 * wrapped in a new zzc proxy.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzd extends com.google.android.gms.internal.maps3d.BaseStub implements IModelDelegate {
    public static IModelDelegate zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps3d.model.internal.IModelDelegate");
        if (queryLocalInterface instanceof IModelDelegate) {
            return (IModelDelegate) queryLocalInterface;
        }
        return new zzc(iBinder);
    }

    protected zzd() {
        super(null);
    }
}
