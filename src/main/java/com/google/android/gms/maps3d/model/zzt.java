/*
 * Each zzb call on this adapter invokes onPolygonClick on the listener it was built with.
 */
package com.google.android.gms.maps3d.model;

import com.google.android.gms.maps3d.OnPolygonClickListener;

import java.util.Objects;

// Forwards polygon clicks to the given listener.
final class zzt extends com.google.android.gms.maps3d.model.internal.zzm {
    final OnPolygonClickListener zza;

    zzt(Polygon polygon, OnPolygonClickListener onPolygonClickListener) {
        this.zza = onPolygonClickListener;
        // The polygon is only checked for null, never stored, and a null listener is not checked
        // here.
        Objects.requireNonNull(polygon);
    }

    @Override // com.google.android.gms.maps3d.model.internal.zzm
    public final void zzb() {
        this.zza.onPolygonClick();
    }
}
