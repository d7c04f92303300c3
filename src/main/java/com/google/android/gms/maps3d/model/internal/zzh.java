/*
 * Receiving side of IOnMap3DClickListener, dispatching two transaction codes. Code 1 reads a
 * LatLngAltitude and then a String and calls zzb. Code 2 reads two doubles and calls zzc. Both
 * paths call ParcelHelpers.zze on the request before the callback and share one success reply;
 * every other code returns false.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.LatLngAltitude;

public abstract class zzh extends com.google.android.gms.internal.maps3d.BaseStub implements IOnMap3DClickListener {
    public zzh() {
        super("com.google.android.gms.maps3d.model.internal.IOnMap3DClickListener");
    }

    @Override // com.google.android.gms.internal.maps3d.BaseStub
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Unknown codes return false here, before any read or reply write happens.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // The doubles are read in the order they were written, so the first one in data
            // becomes firstValue. Swapping these reads would swap zzc's arguments.
            double firstValue = data.readDouble();
            double secondValue = data.readDouble();
            com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
            zzc(firstValue, secondValue);
        } else {
            // For code 1 the LatLngAltitude comes before the String, the same order the sender
            // writes them.
            LatLngAltitude latLngAltitude = (LatLngAltitude) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(data, LatLngAltitude.CREATOR);
            String readString = data.readString();
            com.google.android.gms.internal.maps3d.ParcelHelpers.zze(data);
            zzb(latLngAltitude, readString);
        }
        // This single success write serves both codes and is reached only after the chosen
        // callback returns.
        reply.writeNoException();
        return true;
    }
}
