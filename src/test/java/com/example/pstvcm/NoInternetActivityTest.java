/*
 * Checks that the no-internet screen's retry button closes the screen only once the active network
 * reports internet capability. A Robolectric shadow of ConnectivityManager first gives the active
 * network empty capabilities, where a retry must leave the activity running. It then swaps in
 * capabilities with NET_CAPABILITY_INTERNET, where a retry must finish the activity.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    @Test
    public void retryClosesWithInternetAndRebuildsWithout() {
        ActivityController<NoInternetActivity> controller =
                Robolectric.buildActivity(NoInternetActivity.class).setup();
        NoInternetActivity activity = controller.get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The default network is marked active so that a network exists; only its capabilities
        // decide each outcome below.
        shadowOf(cm).setDefaultNetworkActive(true);
        NetworkCapabilities none = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), none);
        activity.findViewById(R.id.btnRetry).performClick();
        assertFalse(activity.isFinishing());

        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        controller.get().findViewById(R.id.btnRetry).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
