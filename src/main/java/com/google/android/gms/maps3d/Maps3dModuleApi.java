/*
 * Describes an optional module by a single Feature named "maps3d" at version 1;
 * getOptionalFeatures builds a new one-element array on each call.
 */
package com.google.android.gms.maps3d;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class Maps3dModuleApi implements OptionalModuleApi {
    @Override // com.google.android.gms.common.api.OptionalModuleApi
    public final Feature[] getOptionalFeatures() {
        return new Feature[]{new Feature("maps3d", 1L)};
    }

    Maps3dModuleApi() {
    }
}
