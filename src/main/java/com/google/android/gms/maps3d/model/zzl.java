/*
 * Holds the listener and calls its onMarkerClick when zzb runs. The marker is only checked for
 * null and is not stored.
 */
package com.google.android.gms.maps3d.model;

import com.google.android.gms.maps3d.OnMarkerClickListener;

import java.util.Objects;

// Forwards marker click callbacks to the user's listener.
final class zzl extends com.google.android.gms.maps3d.model.internal.zzk {
  final OnMarkerClickListener zza;

  zzl(Marker marker, OnMarkerClickListener listener) {
    this.zza = listener;
    Objects.requireNonNull(marker);
  }

  @Override
  public final void zzb() {
    zza.onMarkerClick();
  }
}
