/*
 * Abstract stub base for IMarkerDelegate. Its static zzb converts an IBinder: null gives null, and
 * a binder whose local interface is already an IMarkerDelegate is returned unwrapped, so no
 * transaction is made. Any other binder gets a new zza proxy.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzb extends com.google.android.gms.internal.maps3d.BaseStub implements IMarkerDelegate {
    public static IMarkerDelegate zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps3d.model.internal.IMarkerDelegate");
        if (queryLocalInterface instanceof IMarkerDelegate) {
            return (IMarkerDelegate) queryLocalInterface;
        }
        return new zza(iBinder);
    }

    protected zzb() {
        super(null);
    }
}
