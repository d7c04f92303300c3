/*
 * Shows a no-connection screen whose retry button checks connectivity again: with a connection it
 * finishes and returns to the screen beneath, without one it recreates itself so the user can try
 * once more.
 */
package com.example.pstvcm;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternetActivity extends AppCompatActivity {

    private Button btnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        btnRetry = findViewById(R.id.btnRetry);

        btnRetry.setOnClickListener(view -> {
            if (isInternetAvailable()) {
                // Re-check passed, go back to the previous screen
                finish();
            } else {
                recreate(); // Just restart this screen
            }
        });
    }

    /**
     * Counts the device as online when the active network declares the internet capability; a
     * missing service, active network or capabilities gives false.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        Network network = cm.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
