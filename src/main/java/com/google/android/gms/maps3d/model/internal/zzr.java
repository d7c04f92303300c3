/*
 * Abstract receiving-side base for IPolylineDelegate. Its static zzb turns an IBinder into a
 * usable delegate and returns null for a null binder.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzr extends com.google.android.gms.internal.maps3d.BaseStub implements IPolylineDelegate {
    public static IPolylineDelegate zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps3d.model.internal.IPolylineDelegate");
        // A local object found under the descriptor is returned directly without parceling; any
        // other binder is wrapped in a zzq proxy.
        return queryLocalInterface instanceof IPolylineDelegate ? (IPolylineDelegate) queryLocalInterface : new zzq(binder);
    }

    protected zzr() {
        super(null);
    }
}
