/*
 * Collects a Cameroon Mobile Money number, operator and plan, posts a form-encoded payment
 * request, then polls a status endpoint until the payment is confirmed or fails. onCreate reads
 * the device id from the launching intent and wires the plan radio group to paymentPlan and
 * paymentAmount. startPayment validates input, creates partnerId, locks the form and hands
 * initiatePayment to the single-thread executor. A 2xx reply starts handler-driven polling on the
 * main thread; each tick queues checkPaymentStatus on the same executor, whose result returns to
 * handlePaymentStatus on the UI thread. paymentStarted and the disabled controls block another
 * attempt until paymentFailed or a failed status calls enablePaymentRetry.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaymentActivity extends AppCompatActivity {

    /**
     * Endpoint that receives the form-encoded POST built in initiatePayment.
     */
    private static final String PAYMENT_URL =
            "https://news-app.example/moalafinal/ajaxss.php";

    /**
     * Queried with GET and a partnerId query parameter; its plain-text body is interpreted by
     * handlePaymentStatus.
     */
    private static final String STATUS_URL =
            "https://news-app.example/moalafinal/check_statuss.php";

    /**
     * Milliseconds between status checks after the first one, which startStatusPolling delays by
     * 8000 ms.
     */
    private static final int STATUS_CHECK_DELAY = 5000;

    /**
     * Sent as the mode field of every payment request.
     */
    private final String paymentMode =
            "Payment of Application Fee(s)";

    private EditText edtPhone;

    private RadioGroup paymentMethodGroup;

    private RadioGroup paymentPlanGroup;

    private RadioButton radioWeekly;

    private RadioButton radioMonthly;

    private RadioButton radioYearly;

    private RadioButton radioMtn;

    private RadioButton radioOrange;

    private TextView txtDeviceId;

    private TextView txtAmount;

    private TextView txtStatus;

    private ProgressBar imgLoader;

    private Button btnPay;

    private String deviceId = "";

    /**
     * Whole XAF units as a string. It is sent as-is, formatted for display with formatAmount, and
     * changed only by the plan selection.
     */
    private String paymentAmount = "1500";

    private String paymentPlan = "weekly";

    /**
     * One worker thread runs both the initiation request and every status check, so they execute
     * in submission order and never overlap.
     */
    private final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    /**
     * Bound to the main thread; drives the polling loop and the delayed navigation after success.
     */
    private final Handler handler =
            new Handler(Looper.getMainLooper());

    /**
     * The currently scheduled polling task, or null when polling is inactive; stopStatusPolling
     * cancels it through this reference.
     */
    private Runnable pollingRunnable;

    /**
     * Regenerated for each attempt in startPayment and read on the worker thread by both the
     * payment request and the status checks.
     */
    private String partnerId = "";

    /**
     * True from the start of an attempt until enablePaymentRetry; while it is set, the pay button
     * listener ignores taps.
     */
    private boolean paymentStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        bindViews();

        // The caller must pass DEVICE_ID. Without it the screen closes at once, because the id is
        // sent as the name, cid and matricule fields.
        deviceId = getIntent().getStringExtra("DEVICE_ID");

        if (deviceId == null || deviceId.trim().isEmpty()) {

            Toast.makeText(
                    this,
                    "Device ID is missing.",
                    Toast.LENGTH_LONG
            ).show();

            finish();

            return;
        }

        deviceId = deviceId.trim();

        txtDeviceId.setText("Device ID: " + deviceId);

        txtAmount.setText(
                formatAmount(paymentAmount) + " XAF"
        );

        imgLoader.setVisibility(View.GONE);

        txtStatus.setText(
                "Enter your Mobile Money number to continue."
        );

        // The plan listener is attached only below, so checking these fires nothing; the fields
        // are therefore set explicitly to match the defaults.
        radioMtn.setChecked(true);
        radioWeekly.setChecked(true);

        paymentAmount = "1500";
        paymentPlan = "weekly";

        txtAmount.setText(
                formatAmount(paymentAmount) + " XAF"
        );

        paymentPlanGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {

                    // Each plan id maps to a fixed name and amount, e.g. monthly gives "2000",
                    // shown as "2,000 XAF". An unrecognised id keeps the previous values but still
                    // refreshes the label.
                    if (checkedId == R.id.radioWeekly) {

                        paymentPlan = "weekly";
                        paymentAmount = "1500";

                    } else if (checkedId == R.id.radioMonthly) {

                        paymentPlan = "monthly";
                        paymentAmount = "2000";

                    } else if (checkedId == R.id.radioYearly) {

                        paymentPlan = "yearly";
                        paymentAmount = "30000";
                    }

                    txtAmount.setText(
                            formatAmount(paymentAmount) + " XAF"
                    );
                }
        );

        btnPay.setOnClickListener(v -> {

            // Ignores taps while an attempt is in flight.
            if (paymentStarted) {
                return;
            }

            startPayment();
        });
    }

    /**
     * Must run after setContentView and before any view field is used.
     */
    private void bindViews() {

        edtPhone = findViewById(R.id.edtPhone);

        paymentMethodGroup =
                findViewById(R.id.paymentMethodGroup);

        paymentPlanGroup =
                findViewById(R.id.paymentPlanGroup);

        radioWeekly =
                findViewById(R.id.radioWeekly);

        radioMonthly =
                findViewById(R.id.radioMonthly);

        radioYearly =
                findViewById(R.id.radioYearly);

        radioMtn =
                findViewById(R.id.radioMtn);

        radioOrange =
                findViewById(R.id.radioOrange);

        txtDeviceId =
                findViewById(R.id.txtDeviceId);

        txtAmount =
                findViewById(R.id.txtAmount);

        txtStatus =
                findViewById(R.id.txtStatus);

        imgLoader =
                findViewById(R.id.imgLoader);

        btnPay =
                findViewById(R.id.btnPay);
    }

    /**
     * Runs on the main thread. It rejects an empty or unrecognised number or a missing operator
     * before any state changes, then locks the form and sends the request off the UI thread.
     */
    private void startPayment() {

        String phoneInput =
                edtPhone.getText().toString().trim();

        if (phoneInput.isEmpty()) {

            edtPhone.setError(
                    "Enter your Mobile Money number"
            );

            edtPhone.requestFocus();

            return;
        }

        // Returns the 12-digit 237-prefixed form, or an empty string when the input fits none of
        // the accepted shapes.
        String phoneNumber =
                normalizeCameroonPhone(phoneInput);

        if (phoneNumber.isEmpty()) {

            edtPhone.setError(
                    "Enter a valid Cameroon phone number"
            );

            edtPhone.requestFocus();

            return;
        }

        String channel;

        // Sent as the channel field; if neither operator is checked, no attempt starts.
        if (radioMtn.isChecked()) {

            channel = "mtn";

        } else if (radioOrange.isChecked()) {

            channel = "orange";

        } else {

            Toast.makeText(
                    this,
                    "Please select MTN or Orange Money",
                    Toast.LENGTH_LONG
            ).show();

            return;
        }

        // Unique reference sent with the payment and used to poll its status
        partnerId =
                "PAY_"
                        + System.currentTimeMillis()
                        + "_"
                        + UUID.randomUUID()
                        .toString()
                        .replace("-", "")
                        .substring(0, 12);

        // Set before the background request is queued, so a quick second tap cannot start another
        // attempt.
        paymentStarted = true;

        btnPay.setEnabled(false);

        edtPhone.setEnabled(false);

        radioMtn.setEnabled(false);

        radioOrange.setEnabled(false);

        radioWeekly.setEnabled(false);

        radioMonthly.setEnabled(false);

        radioYearly.setEnabled(false);

        imgLoader.setVisibility(View.VISIBLE);

        radioWeekly.setEnabled(false);

        radioMonthly.setEnabled(false);

        radioYearly.setEnabled(false);

        txtStatus.setText(
                "Processing payment... Please wait."
        );

        // Network I/O must not run on the main thread; the task captures the effectively final
        // phoneNumber and channel.
        executor.execute(() -> {

            initiatePayment(
                    phoneNumber,
                    channel
            );
        });
    }

    /**
     * Runs on the executor thread: posts the form, reads the reply and reports back on the UI
     * thread. A 2xx code starts polling, while any other code or an exception ends in
     * paymentFailed.
     */
    private void initiatePayment(
            String phoneNumber,
            String channel
    ) {

        HttpURLConnection connection = null;

        try {

            // Every value is URL-encoded; the device id fills three fields, and depts and db1 go
            // out empty.
            String params =
                    "name="
                            + encode(deviceId)
                            + "&mode="
                            + encode(paymentMode)
                            + "&depts="
                            + encode("")
                            + "&cid="
                            + encode(deviceId)
                            + "&db1="
                            + encode("")
                            + "&matricule="
                            + encode(deviceId)
                            + "&partnerId="
                            + encode(partnerId)
                            + "&namess="
                            + encode("Payment of view")
                            + "&paymentPlan="
                            + encode(paymentPlan)
                            + "&amount="
                            + encode(paymentAmount)
                            + "&channel="
                            + encode(channel)
                            + "&phoneNumber="
                            + encode(phoneNumber);

            URL url = new URL(PAYMENT_URL);

            connection =
                    (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");

            // 15 s to connect and 30 s to read; a timeout throws, and the catch block reports
            // failure.
            connection.setConnectTimeout(15000);

            connection.setReadTimeout(30000);

            connection.setDoOutput(true);

            connection.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded"
            );

            connection.setRequestProperty(
                    "Accept",
                    "*/*"
            );

            OutputStream outputStream =
                    connection.getOutputStream();

            outputStream.write(
                    params.getBytes("UTF-8")
            );

            outputStream.flush();
            outputStream.close();

            // This call sends the request and blocks until the status line arrives.
            int responseCode =
                    connection.getResponseCode();

            InputStream inputStream;

            // A non-2xx reply carries its body in the error stream, which can be null, hence the
            // null check below.
            if (responseCode >= 200
                    && responseCode < 300) {

                inputStream =
                        connection.getInputStream();

            } else {

                inputStream =
                        connection.getErrorStream();
            }

            StringBuilder response =
                    new StringBuilder();

            if (inputStream != null) {

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        inputStream,
                                        "UTF-8"
                                )
                        );

                String line;

                // readLine drops line breaks, so a multi-line reply is joined without separators.
                while ((line = reader.readLine()) != null) {

                    response.append(line);
                }

                reader.close();
            }

            String responseBody =
                    response.toString().trim();

            Log.d(
                    "PAYMENT",
                    "HTTP = " + responseCode
            );

            Log.d(
                    "PAYMENT",
                    "RESPONSE = " + responseBody
            );

            // Only the status code decides the outcome; the body is logged but never parsed.
            if (responseCode >= 200
                    && responseCode < 300) {

                runOnUiThread(() -> {

                    // The screen may have closed, and stopped its executor, while the request was out.
                    if (isDestroyed()) {
                        return;
                    }

                    txtStatus.setText(
                            "Payment request sent. Please check your phone and enter your PIN."
                    );

                    startStatusPolling();
                });

            } else {

                runOnUiThread(() ->
                        paymentFailed(
                                "Payment server error: HTTP "
                                        + responseCode
                        )
                );
            }

        } catch (Exception e) {

            Log.e(
                    "PAYMENT",
                    "Payment initiation failed",
                    e
            );

            runOnUiThread(() ->
                    paymentFailed(
                            "Unable to start payment. Check your internet connection."
                    )
            );

        } finally {

            // Releases the connection after success, error or exception alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Cancels any earlier loop first, so only one polling task is ever scheduled.
     */
    private void startStatusPolling() {

        stopStatusPolling();

        pollingRunnable = new Runnable() {

            @Override
            public void run() {

                // Only queues a request and reschedules at once, so ticks keep arriving every 5 s
                // even while earlier checks are still waiting on the executor.
                checkPaymentStatus();

                handler.postDelayed(
                        this,
                        STATUS_CHECK_DELAY
                );
            }
        };

        // The first check runs 8000 ms after the request was accepted.
        handler.postDelayed(
                pollingRunnable,
                8000
        );
    }

    /**
     * Does nothing when no loop is active; clearing the reference marks polling as stopped.
     */
    private void stopStatusPolling() {

        if (pollingRunnable != null) {

            handler.removeCallbacks(
                    pollingRunnable
            );

            pollingRunnable = null;
        }
    }

    /**
     * A failed check is only logged; polling continues with the next tick.
     */
    private void checkPaymentStatus() {

        executor.execute(() -> {

            HttpURLConnection connection = null;

            try {

                String statusUrl =
                        STATUS_URL
                                + "?partnerId="
                                + encode(partnerId);

                URL url =
                        new URL(statusUrl);

                connection =
                        (HttpURLConnection)
                                url.openConnection();

                connection.setRequestMethod("GET");

                connection.setConnectTimeout(10000);

                connection.setReadTimeout(10000);

                // Turns off caching so each poll fetches a fresh status.
                connection.setUseCaches(false);

                int responseCode =
                        connection.getResponseCode();

                InputStream inputStream;

                if (responseCode >= 200
                        && responseCode < 300) {

                    inputStream =
                            connection.getInputStream();

                } else {

                    inputStream =
                            connection.getErrorStream();
                }

                StringBuilder response =
                        new StringBuilder();

                if (inputStream != null) {

                    BufferedReader reader =
                            new BufferedReader(
                                    new InputStreamReader(
                                            inputStream,
                                            "UTF-8"
                                    )
                            );

                    String line;

                    while ((line = reader.readLine()) != null) {

                        response.append(line);
                    }

                    reader.close();
                }

                String status =
                        response.toString().trim();

                Log.d(
                        "PAYMENT_STATUS",
                        "STATUS = " + status
                );

                // The body is handed over whatever the HTTP code. Error text matches none of the
                // known words, so it counts as still pending.
                runOnUiThread(() ->
                        handlePaymentStatus(status)
                );

            } catch (Exception e) {

                Log.e(
                        "PAYMENT_STATUS",
                        "Status check failed",
                        e
                );

            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Matches the trimmed, lower-cased body against four success words and two failure words;
     * anything else keeps waiting. For example, " Completed\n" becomes "completed" and counts as
     * success.
     */
    private void handlePaymentStatus(String status) {

        if (status == null) {
            return;
        }

        status = status.trim().toLowerCase();

        if (status.equals("received")
                || status.equals("success")
                || status.equals("successful")
                || status.equals("completed")) {

            stopStatusPolling();

            imgLoader.setVisibility(View.GONE);

            txtStatus.setText(
                    "Payment confirmed successfully."
            );

            Toast.makeText(
                    this,
                    "Payment successful",
                    Toast.LENGTH_LONG
            ).show();

            // After 1200 ms, opens Splash with the same device id. CLEAR_TOP with SINGLE_TOP
            // reuses an existing Splash in the task and removes the screens above it.
            handler.postDelayed(() -> {

                Intent intent =
                        new Intent(
                                this,
                                Splash.class
                        );

                intent.putExtra(
                        "DEVICE_ID",
                        deviceId
                );

                intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                );

                startActivity(intent);

                finish();

                finish();

            }, 1200);

            return;
        }

        // Stops polling and unlocks the form; the next attempt gets a new partnerId.
        if (status.equals("fail")
                || status.equals("failed")) {

            stopStatusPolling();

            imgLoader.setVisibility(View.GONE);

            txtStatus.setText(
                    "Payment failed. Please try again."
            );

            enablePaymentRetry();

            return;
        }

        // Any other text, including an empty body, counts as pending, and the loop keeps running.
        txtStatus.setText(
                "Waiting for payment confirmation... Please check your phone and enter your PIN."
        );
    }

    /**
     * Reached on the UI thread when initiation fails; stops any polling, hides the loader, shows
     * the message and unlocks the form.
     */
    private void paymentFailed(String message) {

        stopStatusPolling();

        imgLoader.setVisibility(View.GONE);

        txtStatus.setText(message);

        enablePaymentRetry();
    }

    /**
     * Undoes the locking done in startPayment, so the phone field and all radio buttons can be
     * edited again.
     */
    private void enablePaymentRetry() {

        paymentStarted = false;

        btnPay.setEnabled(true);

        edtPhone.setEnabled(true);

        radioMtn.setEnabled(true);

        radioOrange.setEnabled(true);

        radioWeekly.setEnabled(true);

        radioMonthly.setEnabled(true);

        radioYearly.setEnabled(true);
    }

    /**
     * Removes spaces and dashes, then accepts three shapes by prefix and length only. For example,
     * "6 77-12-34-56" becomes "677123456", a 9-digit number starting with 6, and returns
     * "237677123456"; "+237677123456" just loses the plus sign.
     */
    private String normalizeCameroonPhone(String phone) {

        phone =
                phone
                        .trim()
                        .replace(" ", "")
                        .replace("-", "");

        if (phone.startsWith("237")
                && phone.length() == 12) {

            return phone;
        }

        if (phone.startsWith("+237")
                && phone.length() == 13) {

            return phone.substring(1);
        }

        if (phone.length() == 9
                && (
                phone.startsWith("6")
                        || phone.startsWith("2")
                )) {

            return "237" + phone;
        }

        return "";
    }

    /**
     * A null value is encoded as the empty string, and an encoding exception also yields the empty
     * string.
     */
    private String encode(String value) {

        try {

            if (value == null) {
                value = "";
            }

            return URLEncoder.encode(
                    value,
                    "UTF-8"
            );

        } catch (Exception e) {

            return "";
        }
    }

    /**
     * Adds US thousands separators, e.g. "30000" becomes "30,000"; a non-numeric string is
     * returned unchanged.
     */
    private String formatAmount(String amount) {

        try {

            long value =
                    Long.parseLong(amount);

            return String.format(
                    Locale.US,
                    "%,d",
                    value
            );

        } catch (Exception e) {

            return amount;
        }
    }

    @Override
    protected void onDestroy() {

        // Cancels the polling tick, interrupts the executor, and drops every remaining handler
        // message, including a pending post-success navigation.
        stopStatusPolling();

        executor.shutdownNow();

        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
}
