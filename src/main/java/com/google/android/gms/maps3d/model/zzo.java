/*
 * Keeps the listener and calls its onModelClick when zzb runs. The model is only checked for null
 * and is not stored.
 */
package com.google.android.gms.maps3d.model;

import com.google.android.gms.maps3d.OnModelClickListener;

import java.util.Objects;

// Forwards model click callbacks to the user's listener.
final class zzo extends com.google.android.gms.maps3d.model.internal.zzl {
  final OnModelClickListener zza;

  zzo(Model model, OnModelClickListener listener) {
    this.zza = listener;
    Objects.requireNonNull(model);
  }

  @Override
  public final void zzb() {
    zza.onModelClick();
  }
}
