/*
 * Each zzb call on this adapter invokes onPolylineClick on the listener it was built with.
 */
package com.google.android.gms.maps3d.model;

import com.google.android.gms.maps3d.OnPolylineClickListener;

import java.util.Objects;

// Forwards polyline clicks to the given listener.
final class zzv extends com.google.android.gms.maps3d.model.internal.zzn {
    final OnPolylineClickListener zza;

    zzv(Polyline polyline, OnPolylineClickListener onPolylineClickListener) {
        this.zza = onPolylineClickListener;
        // The polyline is only checked for null, never stored, and a null listener is not checked
        // here.
        Objects.requireNonNull(polyline);
    }

    @Override // com.google.android.gms.maps3d.model.internal.zzn
    public final void zzb() {
        this.zza.onPolylineClick();
    }
}
