package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.internal.zzow;

/**
 * Stand-in for the places SDK's place-details fragment (outside code that no registry here
 * serves), with only what zzo calls: its view shows the place image that updateImage is given.
 */
public class PlaceDetailsCompactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An image only; the real fragment shows place details.
        return new ImageView(inflater.getContext());
    }

    void updateImage(zzow image) {
        ((ImageView) requireView()).setImageBitmap(image.bitmap);
    }

    /** The accessor through which zzo reaches updateImage. */
    public static void access$7800(PlaceDetailsCompactFragment fragment, zzow image) {
        fragment.updateImage(image);
    }
}
