package com.google.android.gms.maps3d;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a popover's contents above the pointer that points at its anchor.
 */
public class PopoverContentsView extends FrameLayout {

    private final float pointerHeight;

    public PopoverContentsView(Context context, float pointerHeight) {
        super(context);
        this.pointerHeight = pointerHeight;
    }

    /** The height of the pointer strip below the contents. */
    static float zza(PopoverContentsView view) {
        // Static accessor that keeps the field private; the value is final, so it never changes
        // after construction.
        return view.pointerHeight;
    }
}
