/*
 * Checks that zzo(fragment).invoke puts the image's bitmap into the fragment's view, and that it
 * throws IllegalStateException for a fragment with no view.
 */
package com.google.android.libraries.places.widget;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.places.internal.zzow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzoTest {

    @Test
    public void imageReachesTheFragmentsViewAndNeedsOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlaceDetailsCompactFragment fragment = new PlaceDetailsCompactFragment();
        // commitNow attaches the fragment right away, so its view exists before invoke.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        zzow image = new zzow(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        new zzo(fragment).invoke(image);
        // Runs anything posted to the main looper before the drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(image.bitmap, ((BitmapDrawable) ((ImageView) fragment.requireView()).getDrawable()).getBitmap());

        // A fragment that was never added has no view, so invoke must throw.
        assertThrows(IllegalStateException.class,
                () -> new zzo(new PlaceDetailsCompactFragment()).invoke(image));
    }
}
