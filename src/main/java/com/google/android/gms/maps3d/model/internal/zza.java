/*
 * Client-side proxy that turns each IMarkerDelegate call into a Binder transaction on the wrapped
 * IBinder. Every method takes a request parcel from the inherited zza() and writes its arguments
 * in order. Calls that return a value send through zzb, read the answer from the reply parcel and
 * then recycle it; calls with no result hand the request to zzc and read nothing. The codes 1 to
 * 24 and the order of writes and reads are the contract with the receiving side, so renumbering a
 * call or reordering its fields breaks it.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps3d.model.ImageView;
import com.google.android.gms.maps3d.model.LatLngAltitude;
import com.google.android.gms.maps3d.model.MarkerStyle;
import com.google.android.gms.maps3d.model.PinConfiguration;

public final class zza extends com.google.android.gms.internal.maps3d.BaseProxy implements IMarkerDelegate {
    /**
     * Package-private: instances are created by zzb.zzb when the binder has no local
     * IMarkerDelegate. The descriptor passed up is the same string zzb.zzb looks up with
     * queryLocalInterface.
     */
    zza(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps3d.model.internal.IMarkerDelegate");
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final String zze() throws RemoteException {
        Parcel data = zza();
        // zzb sends code 2 with an empty request and returns the reply that this method reads once
        // and recycles.
        Parcel reply = zzb(2, data);
        String readString = reply.readString();
        // The String is already read out, so recycling the reply here does not affect the returned
        // value.
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final String zzf() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(3, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzg(String str) throws RemoteException {
        Parcel data = zza();
        // Parcel.writeString accepts null, so a null str is sent as a null string instead of
        // failing on this side.
        data.writeString(str);
        // Calls that only send a value go through zzc, which gives back no reply parcel to read or
        // recycle.
        zzc(4, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final int zzh() throws RemoteException {
        Parcel data = zza();
        // The int read must come back in the same slot the receiver writes for code 5; no other
        // field precedes it.
        Parcel reply = zzb(5, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzi(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(6, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final int zzj() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(7, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzk(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(8, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final boolean zzl() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(9, data);
        // ParcelHelpers.zza reads the boolean that pairs with the 1-or-0 int encoding used by the
        // matching sender zzm.
        boolean readBoolean = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzm(boolean value) throws RemoteException {
        Parcel data = zza();
        int i = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        // A boolean goes out as int 1 for true and 0 for false, the form zzl, zzn and zzp read
        // back.
        data.writeInt(value ? 1 : 0);
        zzc(10, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final boolean zzn() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(11, data);
        boolean readBoolean = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzo(boolean value) throws RemoteException {
        Parcel data = zza();
        int i = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        data.writeInt(value ? 1 : 0);
        zzc(12, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final boolean zzp() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(13, data);
        boolean readBoolean = com.google.android.gms.internal.maps3d.ParcelHelpers.zza(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzq(boolean value) throws RemoteException {
        Parcel data = zza();
        int i = com.google.android.gms.internal.maps3d.ParcelHelpers.zza;
        data.writeInt(value ? 1 : 0);
        zzc(14, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final int zzr() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(15, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzs(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(16, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final String zzt() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(17, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzu(String str) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        zzc(18, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final LatLngAltitude zzv() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(19, data);
        // ParcelHelpers.zzb rebuilds the value with LatLngAltitude.CREATOR, and the cast relies on
        // that creator producing a LatLngAltitude.
        LatLngAltitude latLngAltitude = (LatLngAltitude) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, LatLngAltitude.CREATOR);
        reply.recycle();
        return latLngAltitude;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzw(LatLngAltitude latLngAltitude) throws RemoteException {
        Parcel data = zza();
        // ParcelHelpers.zzc writes the parcelable into the request; its layout must be what
        // LatLngAltitude.CREATOR reads on the receiving side.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, latLngAltitude);
        zzc(20, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzx(IOnMarkerClickListener iOnMarkerClickListener) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzd(data, iOnMarkerClickListener);
        zzc(21, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final MarkerStyle zzy() throws RemoteException {
        Parcel data = zza();
        Parcel reply = zzb(22, data);
        // Same read pattern as zzv, with MarkerStyle.CREATOR choosing the type that is rebuilt
        // from code 22's reply.
        MarkerStyle markerStyle = (MarkerStyle) com.google.android.gms.internal.maps3d.ParcelHelpers.zzb(reply, MarkerStyle.CREATOR);
        reply.recycle();
        return markerStyle;
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzz(ImageView imageView) throws RemoteException {
        Parcel data = zza();
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, imageView);
        zzc(23, data);
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzd() throws RemoteException {
        // Code 1 sends an empty request straight from zza() and reads no reply.
        zzc(1, zza());
    }

    @Override // com.google.android.gms.maps3d.model.internal.IMarkerDelegate
    public final void zzA(PinConfiguration pinConfiguration) throws RemoteException {
        Parcel data = zza();
        // Code 24 is the highest in this proxy; the PinConfiguration is written like the other
        // parcelable arguments.
        com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(data, pinConfiguration);
        zzc(24, data);
    }
}
