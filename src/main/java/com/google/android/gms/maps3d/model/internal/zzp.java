/*
 * Abstract receiving-side base for IPolygonDelegate. Its static zzb turns an IBinder into a usable
 * delegate and returns null for a null binder.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzp extends com.google.android.gms.internal.maps3d.BaseStub implements IPolygonDelegate {
    public static IPolygonDelegate zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps3d.model.internal.IPolygonDelegate");
        // A local object found under the descriptor is returned directly without parceling; any
        // other binder is wrapped in a zzo proxy.
        return queryLocalInterface instanceof IPolygonDelegate ? (IPolygonDelegate) queryLocalInterface : new zzo(binder);
    }

    protected zzp() {
        super(null);
    }
}
