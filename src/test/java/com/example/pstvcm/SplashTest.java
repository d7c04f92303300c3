/*
 * Checks that Splash sends each device to the screen matching its state on the base class's test
 * server. Unknown devices go to registration, registered ones to payment and paid ones to the
 * feed, while an unsuccessful answer shows a toast instead.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {

    /**
     * Waits until Splash either finishes or shows a toast, so the returned intent is null when
     * only a toast appeared.
     */
    private Intent routeFrom(String deviceId) {
        setDeviceId(deviceId);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        waitUntil(() -> splash.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void routesEachStatusToItsScreen() {
        Intent next = routeFrom("new-device");
        assertEquals(DeviceRegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new-device", next.getStringExtra("DEVICE_ID"));

        // The same device id is reused, so each step changes only its server state.
        server.register("new-device");
        assertEquals(PaymentActivity.class.getName(), routeFrom("new-device").getComponent().getClassName());

        server.markPaid("new-device");
        assertEquals(MainActivity.class.getName(), routeFrom("new-device").getComponent().getClassName());
    }

    @Test
    public void unsuccessfulAnswerToastsItsMessage() {
        assertEquals(null, routeFrom("bad id!"));
        assertEquals("Invalid device id.", ShadowToast.getTextOfLatestToast());
    }
}
