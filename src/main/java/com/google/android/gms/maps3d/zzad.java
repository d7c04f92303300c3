package com.google.android.gms.maps3d;

import android.content.res.TypedArray;

public final class zzad {
    // Reads an attribute stored as a string and parses it as a double; falls back to d when it is absent.
    public static final double zza(TypedArray typedArray, int i, double d) {
        if (typedArray.hasValue(i)) {
            String string = typedArray.getString(i);
            if (string != null) {
                return Double.parseDouble(string);
            }
        }
        return d;
    }
}
