/*
 * Identifies the device, asks the server for its registration status, and opens the screen that
 * matches. onCreate resolves an id (the Android ID, or a stored random fallback) and calls
 * checkDeviceRegistration, which makes the HTTP request on a new thread. The result is then posted
 * to the main-thread handler so the splash shows for at least one second. routeDevice parses the
 * JSON and, when success is set with status PAID, UNPAID or NOT_REGISTERED, opens the paid area,
 * payment or registration screen and finishes. Any other outcome shows a toast and leaves the
 * splash open, and hasRouted plus the lifecycle checks stop routing from running twice or after
 * the activity ends.
 */
package com.example.pstvcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    /**
     * Bound to the main looper so routing runs on the UI thread; its pending posts are cleared in
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String deviceId = "";
    /**
     * Set just before the next screen opens so any later routing attempt returns early.
     */
    private boolean hasRouted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);

        View rootView = findViewById(R.id.main);
        if (rootView != null) {
            // Pads the root view by the system bar insets so content stays clear of them under
            // edge-to-edge.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(
                        systemBars.left,
                        systemBars.top,
                        systemBars.right,
                        systemBars.bottom
                );
                return insets;
            });
        }

        deviceId = getOrCreateUniqueDeviceId();

        // Without an id no request is made; the toast shows and the splash stays on screen.
        if (deviceId == null || deviceId.trim().isEmpty()) {
            Toast.makeText(
                    this,
                    "Unable to identify this device.",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        deviceId = deviceId.trim();

        Log.d("SPLASH_DEVICE", "DEVICE ID = " + deviceId);

        checkDeviceRegistration(deviceId);
    }

    /**
     * Prefers Settings.Secure ANDROID_ID. If reading it fails, or it is null, blank or equal to
     * the listed constant, the id stored in AppPrefsFile is used instead. If none is stored, a new
     * id is made from a random UUID with dashes removed (32 hex characters cut to the first 16)
     * and saved, so later launches reuse it.
     */
    private String getOrCreateUniqueDeviceId() {
        String deviceId = null;

        try {
            deviceId = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
        } catch (Exception e) {
            Log.e("SPLASH_DEVICE", "Unable to read Android ID", e);
        }

        boolean badAndroidId =
                deviceId == null ||
                        deviceId.trim().isEmpty() ||
                        deviceId.equals("9774d56d682e549c");

        if (badAndroidId) {
            SharedPreferences prefs =
                    getSharedPreferences("AppPrefsFile", Context.MODE_PRIVATE);

            deviceId = prefs.getString("STABLE_DEVICE_ID", null);

            if (deviceId == null || deviceId.trim().isEmpty()) {
                deviceId = UUID.randomUUID()
                        .toString()
                        .replace("-", "")
                        .substring(0, 16);

                // apply writes to disk asynchronously, but the in-memory preferences hold the
                // value at once.
                prefs.edit()
                        .putString("STABLE_DEVICE_ID", deviceId)
                        .apply();

                Log.d(
                        "SPLASH_DEVICE",
                        "Generated fallback DEVICE ID = " + deviceId
                );
            }
        }

        return deviceId;
    }

    private void checkDeviceRegistration(String deviceId) {
        new Thread(() -> {
            // Taken before the request so the one-second minimum counts the network time too.
            long startTime = System.currentTimeMillis();

            String jsonResult = "ERROR";
            HttpURLConnection connection = null;

            try {
                // Encoded so characters in the id cannot break the query string.
                String encodedDeviceId = URLEncoder.encode(deviceId, "UTF-8");

                String serviceUrl =
                        "https://videohub.example/userreg.php?deviceid=" + encodedDeviceId;

                Log.d("DEVICE_CHECK", "REQUEST URL = " + serviceUrl);

                URL url = new URL(serviceUrl);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // The five-second connect and read limits cap how long the splash waits on the
                // network beyond its one-second minimum.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setUseCaches(false);
                connection.setRequestProperty("Accept", "text/plain");

                int responseCode = connection.getResponseCode();

                Log.d(
                        "DEVICE_CHECK",
                        "HTTP RESPONSE = " + responseCode
                );

                // Any non-2xx code is thrown into the catch below, so it is handled the same as a
                // network failure.
                if (responseCode < 200 || responseCode >= 300) {
                    Log.e(
                            "DEVICE_CHECK",
                            "Server returned HTTP " + responseCode
                    );
                    jsonResult = "ERROR";
                    throw new Exception("HTTP " + responseCode);
                }

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream())
                );

                StringBuilder response = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                reader.close();

                // Strips any byte order mark and surrounding whitespace so the JSON parser sees
                // the opening brace first.
                jsonResult = response.toString()
                        .replace("\uFEFF", "")
                        .trim();

                Log.d(
                        "DEVICE_CHECK",
                        "RAW JSON RESPONSE = [" + jsonResult + "]"
                );

            } catch (Exception e) {
                Log.e(
                        "DEVICE_CHECK",
                        "DEVICE CHECK FAILED",
                        e
                );

                jsonResult = "ERROR";

            } finally {
                // Runs on every path, whether or not the request failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            long requestDuration =
                    System.currentTimeMillis() - startTime;

            /*
             * Keep the splash visible for a minimum of 1 second.
             */
            long remainingTime =
                    Math.max(0, 1000 - requestDuration);

            // Copied to an effectively final local so the posted lambda can capture it.
            String finalJsonResult = jsonResult;

            handler.postDelayed(() -> {
                // The activity may have routed, finished or been destroyed while the delay ran.
                if (hasRouted || isFinishing() || isDestroyed()) {
                    return;
                }

                routeDevice(finalJsonResult, deviceId);
            }, remainingTime);

        }).start();
    }

    /**
     * Runs on the main thread. The "ERROR" string from a failed request is not a JSON object, so
     * it lands in the catch and shows the invalid response toast.
     */
    private void routeDevice(String jsonResponse, String deviceId) {
        if (hasRouted || isFinishing() || isDestroyed()) {
            return;
        }

        if (jsonResponse == null || jsonResponse.trim().isEmpty()) {
            Toast.makeText(
                    this,
                    "Empty response from server.",
                    Toast.LENGTH_LONG
            ).show();

            return;
        }

        try {
            JSONObject responseObject =
                    new JSONObject(jsonResponse);

            boolean success =
                    responseObject.optBoolean("success", false);

            // Trimmed and uppercased so "paid" or " Unpaid " also match; a missing status becomes
            // ERROR and falls through to the message toast.
            String status =
                    responseObject.optString("status", "ERROR")
                            .trim()
                            .toUpperCase();

            Log.d(
                    "DEVICE_ROUTING",
                    "DEVICE ID = " + deviceId +
                            " | SUCCESS = " + success +
                            " | STATUS = " + status
            );

            // Each of the three routes needs success to be true; any other status, or success
            // being false, shows the server's message or a default one.
            if (success && "PAID".equals(status)) {
                hasRouted = true;
                openPaidArea(deviceId);

            } else if (success && "UNPAID".equals(status)) {
                hasRouted = true;
                openPaymentActivity(deviceId);

            } else if (success && "NOT_REGISTERED".equals(status)) {
                hasRouted = true;
                openDeviceRegistration(deviceId);

            } else {
                String message =
                        responseObject.optString(
                                "message",
                                "Unable to verify device."
                        );

                Toast.makeText(
                        this,
                        message,
                        Toast.LENGTH_LONG
                ).show();
            }

        } catch (Exception e) {
            Log.e(
                    "DEVICE_ROUTING",
                    "Invalid JSON response from userreg.php",
                    e
            );

            Toast.makeText(
                    this,
                    "Invalid response from server. Please try again.",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    private void openPaidArea(String deviceId) {
        Intent intent;

        // A smallest width under 600 dp opens MainActivity. Wider screens open
        // FullscreenVideoActivity with a fixed video URL and greeting text, and both routes carry
        // the device id.
        Configuration config = getResources().getConfiguration();
        int smallestWidth = config.smallestScreenWidthDp;

        if (smallestWidth < 600) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("DEVICE_ID", deviceId);
        } else {
            intent = new Intent(this, FullscreenVideoActivity.class);
            intent.putExtra(
                    "VIDEO_URL",
                    "https://videohub.example/uploads/id_1785460930264_276_1098428.mp4"
            );
            intent.putExtra("DESCRIPTION", "welcome back");
            intent.putExtra("DEVICE_ID", deviceId);
        }

        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void openPaymentActivity(String deviceId) {
        Intent intent =
                new Intent(this, PaymentActivity.class);

        intent.putExtra("DEVICE_ID", deviceId);

        startActivity(intent);
        finish();
    }

    private void openDeviceRegistration(String deviceId) {
        Intent intent =
                new Intent(this, DeviceRegistrationActivity.class);

        intent.putExtra("DEVICE_ID", deviceId);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a routing post that is still pending; a post made later by a still-running request
        // thread is stopped by the isDestroyed check inside it.
        handler.removeCallbacksAndMessages(null);
    }
}
