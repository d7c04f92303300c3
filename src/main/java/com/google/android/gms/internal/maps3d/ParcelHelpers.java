package com.google.android.gms.internal.maps3d;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers of the binder proxies and stubs: booleans as ints, typed parcelables behind a
 * presence flag, and binders.
 */
public final class ParcelHelpers {

    public static final int zza = 0;

    private ParcelHelpers() {
    }

    public static boolean zza(Parcel parcel) {
        // Any non-zero int reads as true.
        return parcel.readInt() != 0;
    }

    public static <T extends Parcelable> T zzb(Parcel parcel, Parcelable.Creator<T> creator) {
        // A 0 flag means null. Otherwise the creator reads the object right after the flag,
        // matching what zzc writes.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void zzc(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            // The 0/1 flag in front lets zzb tell a null value from a present one.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static void zzd(Parcel parcel, IInterface iInterface) {
        // A null interface writes a null binder.
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    /** Fails when a call left data unread. */
    public static void zze(Parcel parcel) {
        // Counts the bytes left after the current position. For example, an extra int the call
        // never read leaves 4.
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
