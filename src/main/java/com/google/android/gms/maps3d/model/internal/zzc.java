/*
 * Client-side proxy that turns each IModelDelegate call into a Binder transaction on the wrapped
 * IBinder. Each method fills a request parcel from the inherited zza(). Calls that return a value
 * send it with zzb, read one field and recycle the reply; calls that only send use zzc. Codes 1 to
 * 13 and the field order are shared with the receiving side, so they must not drift.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.LatLngAltitude;
import com.google.android.gms.maps3d.model.Orientation;
import com.google.android.gms.maps3d.model.Vector3D;

public final class zzc extends com.google.android.gms.internal.maps3d.BaseProxy implements IModelDelegate {
    /**
     * Package-private: zzd.zzb builds this proxy when the binder has no local IModelDelegate,
     * using the same descriptor string.
     */
    zzc(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps3d.model.internal.IModelDelegate");
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final String zze() throws RemoteException {
        Parcel data = zza();
        // Code 2 sends an empty request; the String is read before the reply is recycled.
        Parcel reply = zzb(2, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final LatLngAltitude zzf() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(3, data);
        // ParcelHelpers.zzb rebuilds the reply value with LatLngAltitude.CREATOR, and the cast
        // depends on that creator producing a LatLngAltitude.
        LatLngAltitude latLngAltitude = (LatLngAltitude) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, LatLngAltitude.CREATOR);
        reply.recycle();
        return latLngAltitude;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzg(LatLngAltitude latLngAltitude) throws RemoteException {
        Parcel data = zza();
        // The LatLngAltitude written by ParcelHelpers.zzc must match what the receiver reads for
        // code 4.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, latLngAltitude);
        zzc(4, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final String zzh() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(5, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzi(String str) throws RemoteException {
        Parcel data = zza();
        // Parcel.writeString accepts null, so a null str is sent under code 6 rather than rejected
        // here.
        data.writeString(str);
        zzc(6, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final int zzj() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(7, data);
        // A single int is the whole reply for code 7, read before recycling.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzk(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(8, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final Vector3D zzl() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(9, data);
        // Vector3D.CREATOR decides how the code 9 reply is turned back into an object.
        Vector3D vector3D = (Vector3D) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, Vector3D.CREATOR);
        reply.recycle();
        return vector3D;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzm(Vector3D vector3D) throws RemoteException {
        Parcel data = zza();
        // The Vector3D is written the same way as the other parcelable arguments, under code 10.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, vector3D);
        zzc(10, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final Orientation zzn() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(11, data);
        // Orientation.CREATOR rebuilds the code 11 reply before it is recycled.
        Orientation orientation = (Orientation) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, Orientation.CREATOR);
        reply.recycle();
        return orientation;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzo(Orientation orientation) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, orientation);
        zzc(12, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzp(IOnModelClickListener iOnModelClickListener) throws RemoteException {
        Parcel data = zza();
        // The click listener is passed through ParcelHelpers.zzd, the IInterface path, rather than
        // written as a parcelable value.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnModelClickListener);
        zzc(13, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IModelDelegate
    public final void zzd() throws RemoteException {
        // Code 1 carries an empty request and reads nothing back.
        zzc(1, zza());
    }
}
