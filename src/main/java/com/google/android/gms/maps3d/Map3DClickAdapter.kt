/*
 * Bridges map click callbacks from the zzh base: a click with a location and optional feature id
 * goes to the listener, while a latitude/longitude pair goes to the bound map.
 */
package com.google.android.gms.maps3d

import com.google.android.gms.maps3d.model.LatLngAltitude
import com.google.android.gms.maps3d.model.internal.zzh

/**
 * A [zzh] that forwards click events to an
 * [OnMap3DClickListener].
 */
class Map3DClickAdapter(
  private val listener: OnMap3DClickListener,
  private val map: GoogleMap3D,
) : zzh() {
  override fun zzb(location: LatLngAltitude, featureId: String?) {
    listener.onMap3DClick(location, featureId)
  }

  /**
   * Passes the coordinates to zzc on the object that GoogleMap3D.zza returns for the map given at
   * construction.
   */
  override fun zzc(latitude: Double, longitude: Double) {
    GoogleMap3D.zza(map).zzc(latitude, longitude)
  }
}
