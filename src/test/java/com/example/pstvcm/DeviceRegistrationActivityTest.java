/*
 * Tests the device registration screen by filling its five fields, pressing submit and checking
 * what reaches the test server. One test shows an empty field stops the post with a message; the
 * other shows an accepted registration returns to Splash, after which Splash sends the same device
 * to the payment screen.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationActivityTest extends AppTestBase {

    /**
     * Arguments fill the fields in the order of the ids array: full name, username, email,
     * contact, password; fewer than five throws ArrayIndexOutOfBoundsException in the loop.
     */
    private DeviceRegistrationActivity open(String... fields) {
        Intent intent = new Intent().putExtra("DEVICE_ID", "dev-42");
        DeviceRegistrationActivity activity =
                Robolectric.buildActivity(DeviceRegistrationActivity.class, intent).setup().get();
        int[] ids = {R.id.etRegisterFullNames, R.id.etRegisterUsername, R.id.etRegisterEmail,
                R.id.etRegisterContact, R.id.etRegisterPassword};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(fields[i]);
        }
        activity.findViewById(R.id.btnRegisterSubmit).performClick();
        return activity;
    }

    @Test
    public void emptyFieldShowsMessageAndPostsNothing() {
        // The email is empty, so validation must stop before any request is sent.
        open("Ann Doe", "ann", "", "670000000", "secret");
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("/userreg.php").isEmpty());
    }

    @Test
    public void acceptedRegistrationMakesDeviceUnpaidAndReturnsToSplash() {
        DeviceRegistrationActivity activity = open("Ann Doe", "ann", "ann@mail.cm", "670000000", "secret");
        // The activity finishes only after the server's answer arrives on the main looper, so the
        // test waits for it rather than asserting at once.
        waitUntil(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertEquals("ann", server.calls("/userreg.php").get(0).get("username"));

        // Splash reads the device id from Settings.Secure, so it is set to dev-42, the id this
        // registration sent.
        setDeviceId("dev-42");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(splash::isFinishing);
        // A device that has just registered is unpaid, so Splash routes it to PaymentActivity.
        assertEquals(PaymentActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
