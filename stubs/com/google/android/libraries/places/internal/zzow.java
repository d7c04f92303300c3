package com.google.android.libraries.places.internal;

import android.graphics.Bitmap;

/**
 * Stand-in for the places SDK's place image (outside code that no registry here serves): the
 * picture that a place-details fragment shows.
 */
public final class zzow {

    public final Bitmap bitmap;

    public zzow(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
