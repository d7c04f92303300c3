package com.google.android.gms.maps3d;

import android.view.View;

/**
 * A view shown over the map, above a position.
 */
public class Popover {

    private final View view;

    Popover(View view) {
        this.view = view;
    }

    public void hide() {
        // GONE takes the view out of layout as well as hiding it.
        view.setVisibility(View.GONE);
    }
}
