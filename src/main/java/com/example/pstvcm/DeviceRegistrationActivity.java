/*
 * Collects five registration fields, posts them with the device id as a URL-encoded form on a
 * background thread, and acts on the JSON reply back on the UI thread. The submit button stays
 * disabled and the progress bar stays shown from sending until handleRegistrationResult runs, so
 * only one request is in flight at a time. Any network, HTTP or parse failure ends in the same
 * generic message, unless the server's JSON carries its own.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Registers a device that the server doesn't know yet. Splash opens it with DEVICE_ID; once the
 * server accepts the registration, Splash starts again and routes the device anew.
 */
public class DeviceRegistrationActivity extends AppCompatActivity {

    private static final String REGISTER_URL = "https://videohub.example/userreg.php";

    private EditText etRegisterFullNames, etRegisterUsername, etRegisterEmail,
            etRegisterContact, etRegisterPassword;
    private Button btnRegisterSubmit;
    private ProgressBar registerProgressBar;

    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_registration);

        // This may be null if the extra is missing; in that case it is sent as an empty deviceid.
        deviceId = getIntent().getStringExtra("DEVICE_ID");

        etRegisterFullNames = findViewById(R.id.etRegisterFullNames);
        etRegisterUsername = findViewById(R.id.etRegisterUsername);
        etRegisterEmail = findViewById(R.id.etRegisterEmail);
        etRegisterContact = findViewById(R.id.etRegisterContact);
        etRegisterPassword = findViewById(R.id.etRegisterPassword);
        btnRegisterSubmit = findViewById(R.id.btnRegisterSubmit);
        registerProgressBar = findViewById(R.id.registerProgressBar);

        btnRegisterSubmit.setOnClickListener(v -> submitRegistration());
    }

    private void submitRegistration() {
        String fullNames = etRegisterFullNames.getText().toString().trim();
        String username = etRegisterUsername.getText().toString().trim();
        String email = etRegisterEmail.getText().toString().trim();
        String contact = etRegisterContact.getText().toString().trim();
        String password = etRegisterPassword.getText().toString().trim();

        // Values are trimmed before this check, so a field holding only spaces counts as empty.
        if (fullNames.isEmpty() || username.isEmpty() || email.isEmpty()
                || contact.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please fill in all fields.", Toast.LENGTH_LONG).show();
            return;
        }

        btnRegisterSubmit.setEnabled(false);
        registerProgressBar.setVisibility(View.VISIBLE);

        // Android forbids network calls on the main thread, so the request runs on a plain thread;
        // the field values are captured as effectively final strings.
        new Thread(() -> {
            String result;
            HttpURLConnection connection = null;

            try {
                // Each value is encoded separately, so characters such as & or = inside a field
                // can't split the form.
                String params = "deviceid=" + URLEncoder.encode(deviceId == null ? "" : deviceId, "UTF-8")
                        + "&fullnames=" + URLEncoder.encode(fullNames, "UTF-8")
                        + "&username=" + URLEncoder.encode(username, "UTF-8")
                        + "&email=" + URLEncoder.encode(email, "UTF-8")
                        + "&contact=" + URLEncoder.encode(contact, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8");

                connection = (HttpURLConnection) new URL(REGISTER_URL).openConnection();
                connection.setRequestMethod("POST");
                // Connecting and reading each give up after 15 seconds, and the timeout lands in
                // the catch below.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(params.getBytes("UTF-8"));
                outputStream.close();

                // HttpURLConnection throws here for status codes of 400 and up, so an error
                // response ends as an empty result rather than being read as JSON.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream())
                );
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which makes no difference to the JSON
                    // parser.
                    response.append(line);
                }
                reader.close();
                result = response.toString().trim();

            } catch (Exception e) {
                result = "";
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            String finalResult = result;
            // Views may only be touched on the UI thread, so the outcome is handed back there.
            runOnUiThread(() -> handleRegistrationResult(finalResult));
        }).start();
    }

    private void handleRegistrationResult(String result) {
        registerProgressBar.setVisibility(View.GONE);
        btnRegisterSubmit.setEnabled(true);

        String message = "Registration failed. Please try again.";
        try {
            // An empty or non-JSON result throws here, and the default message is kept.
            JSONObject responseObject = new JSONObject(result);
            if (responseObject.optBoolean("success", false)) {
                // Splash is started afresh so it checks the now-registered device again; finish
                // removes this screen from the back stack.
                startActivity(new Intent(this, Splash.class));
                finish();
                return;
            }
            message = responseObject.optString("message", message);
        } catch (Exception ignored) {
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
