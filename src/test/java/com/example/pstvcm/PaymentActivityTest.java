/*
 * Drives the payment screen against the base class's test server, which records each payment
 * request and lets a test settle it as paid or failed. The helpers open the screen for a
 * registered device and submit a phone number, then wait until the request reaches the server,
 * because it arrives asynchronously. Tests cover a paid payment returning through Splash to the
 * feed, a failed one unlocking the form, leaving mid-request, and input checks that send nothing.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.pstvcm.stub.Payments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends AppTestBase {

    /**
     * Registers the device on the server before building, so the screen opens for a known id
     * passed as DEVICE_ID.
     */
    private PaymentActivity open() {
        server.register("dev-7");
        Intent intent = new Intent().putExtra("DEVICE_ID", "dev-7");
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /**
     * Types the number, taps pay and blocks until the server has recorded a request; it returns
     * the first one, so each test makes one payment.
     */
    private Payments.Payment pay(PaymentActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.edtPhone)).setText(phone);
        activity.findViewById(R.id.btnPay).performClick();
        waitUntil(() -> !server.payments.requests().isEmpty());
        return server.payments.requests().get(0);
    }

    @Test
    public void paidPaymentReturnsToSplashWhichOpensTheFeed() {
        PaymentActivity activity = open();
        activity.findViewById(R.id.radioOrange).performClick();
        activity.findViewById(R.id.radioMonthly).performClick();
        Payments.Payment payment = pay(activity, "677 12 34 56");

        // Orange with the monthly plan is expected to post amount 2000. The spaced input 677 12 34
        // 56 is expected to arrive as 237677123456, with the spaces dropped and 237 put in front.
        assertEquals("monthly", payment.plan);
        assertEquals("2000", payment.amount);
        assertEquals("orange", payment.operator);
        assertEquals("237677123456", payment.phone);
        assertEquals("dev-7", payment.device);

        // Settling with true lets the screen's status check see success, after which it finishes
        // and starts Splash.
        server.payments.settle(payment.partnerId, true);
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());

        // Splash reads the stored device id, so it must match the paid device for Splash to route
        // to MainActivity.
        setDeviceId("dev-7");
        Splash splash = Robolectric.buildActivity(Splash.class, next).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedPaymentReenablesTheWholeForm() {
        PaymentActivity activity = open();
        Payments.Payment payment = pay(activity, "670000000");
        // While the request is pending, the plan radios are locked along with the rest of the
        // form.
        assertTrue(!activity.findViewById(R.id.radioYearly).isEnabled());

        server.payments.settle(payment.partnerId, false);
        // Waiting on the pay button alone and then checking every input shows that the failure
        // unlocks the whole form, not only the button.
        waitUntil(() -> activity.findViewById(R.id.btnPay).isEnabled());
        for (int id : new int[]{R.id.edtPhone, R.id.radioMtn, R.id.radioOrange,
                R.id.radioWeekly, R.id.radioMonthly, R.id.radioYearly}) {
            assertTrue(activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void leavingWhileThePaymentIsSentPollsNothing() throws Exception {
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("DEVICE_ID", "dev-7")).setup();
        ((EditText) screen.get().findViewById(R.id.edtPhone)).setText("670000000");
        screen.get().findViewById(R.id.btnPay).performClick();
        while (server.payments.requests().isEmpty()) Thread.sleep(10);
        Thread.sleep(500);
        screen.pause().stop().destroy();
        // Ten seconds of main-looper time run any delayed work still queued, so a status poll
        // scheduled by the screen would show up as a check_statuss.php call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(server.calls("/moalafinal/check_statuss.php").isEmpty());
    }

    @Test
    public void badPhoneOrMissingOperatorPostsNothing() {
        PaymentActivity activity = open();
        EditText phone = activity.findViewById(R.id.edtPhone);
        phone.setText("12345");
        activity.findViewById(R.id.btnPay).performClick();
        assertEquals("Enter a valid Cameroon phone number", phone.getError().toString());

        // A valid number with no operator checked isolates the second input rule.
        phone.setText("670000000");
        ((RadioGroup) activity.findViewById(R.id.paymentMethodGroup)).clearCheck();
        activity.findViewById(R.id.btnPay).performClick();
        assertEquals("Please select MTN or Orange Money", ShadowToast.getTextOfLatestToast());

        // Neither rejected tap may post to ajaxss.php.
        assertTrue(server.calls("/moalafinal/ajaxss.php").isEmpty());
    }
}
