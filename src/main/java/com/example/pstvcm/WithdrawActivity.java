/*
 * Sends a mobile-money withdrawal request, with an amount, a phone number and a chosen provider,
 * to a fixed endpoint through Volley. Two buttons switch the method field between "MTN" and
 * "ORANGE", and the withdraw button checks the inputs and posts them as form params, reporting the
 * outcome in a toast.
 */
package com.example.pstvcm;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;

    private TextInputEditText edtAmount;
    private TextInputEditText edtPhone;

    private MaterialButton btnMtn;
    private MaterialButton btnOrange;
    private MaterialButton btnWithdraw;

    /**
     * Stays "MTN" when neither provider button is tapped; the last tap wins.
     */
    private String method = "MTN";

    /** One queue serves the screen's requests and stops with it. */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);

        queue = Volley.newRequestQueue(this);

        initializeViews();
        setupToolbar();
        setupClicks();
    }

    private void initializeViews() {

        toolbar = findViewById(R.id.toolbar);

        edtAmount = findViewById(R.id.edtAmount);
        edtPhone = findViewById(R.id.edtPhone);

        btnMtn = findViewById(R.id.btnMtn);
        btnOrange = findViewById(R.id.btnOrange);
        btnWithdraw = findViewById(R.id.btnWithdraw);
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);

        // Closing the screen is the only toolbar action wired here.
        toolbar.setNavigationOnClickListener(v ->
                finish()
        );
    }

    private void setupClicks() {

        btnMtn.setOnClickListener(v -> {
            method = "MTN";
            Toast.makeText(this, "MTN Selected", Toast.LENGTH_SHORT).show();
        });

        btnOrange.setOnClickListener(v -> {
            method = "ORANGE";
            Toast.makeText(this, "Orange Selected", Toast.LENGTH_SHORT).show();
        });

        btnWithdraw.setOnClickListener(v ->
                requestWithdrawal()
        );
    }

    /**
     * Both inputs are trimmed and must be non-empty; their content is passed on as typed.
     */
    private void requestWithdrawal() {

        String amount = edtAmount.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();

        if (amount.isEmpty()) {
            edtAmount.setError("Enter amount");
            return;
        }

        if (phone.isEmpty()) {
            edtPhone.setError("Enter phone");
            return;
        }

        // Volley routes any 2xx reply to the first listener, which shows the same confirmation
        // whatever the body says; error statuses and network failures reach the second, which
        // shows the error's text.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://backend.example/withdraw.php",
                response ->
                        Toast.makeText(
                                this,
                                "Withdrawal Request Sent",
                                Toast.LENGTH_LONG
                        ).show(),
                error ->
                        Toast.makeText(
                                this,
                                error.toString(),
                                Toast.LENGTH_LONG
                        ).show()
        ) {

            @Override
            protected Map<String, String> getParams() {

                // amount and phone are the values captured when withdraw was tapped, while method
                // is read from the field when this runs; teacher_id is always sent as "1".
                Map<String, String> params = new HashMap<>();

                params.put("teacher_id", "1");
                params.put("amount", amount);
                params.put("phone", phone);
                params.put("method", method);

                return params;
            }
        };

        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
}
