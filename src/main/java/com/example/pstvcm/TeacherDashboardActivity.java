/*
 * Shows the teacher's home screen: a header of figures loaded from several endpoints, and buttons
 * that open the other teacher screens. onCreate binds views, sets the toolbar title, starts the
 * loads and then wires the buttons; the loads are asynchronous, so the buttons do not wait for
 * them. Four GET requests go out on one local queue: three JSON objects handled through
 * jsonRequest, and one JSON array whose length becomes the question count. Each request fails on
 * its own with the same toast, and each response fills only its own text views, so the header can
 * end up partly filled. The options menu opens notifications or settings, or closes the screen.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherDashboardActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;

    private TextView txtTeacherName;
    private TextView txtWallet;
    private TextView txtQuestions;
    private TextView txtSales;
    private TextView txtDownloads;
    private TextView txtRating;

    private MaterialButton btnUploadQuestion;
    private MaterialButton btnManageQuestions;
    private MaterialButton btnEarnings;
    private MaterialButton btnAnalytics;
    private MaterialButton btnWithdraw;
    private MaterialButton btnProfile;

    private ExtendedFloatingActionButton fabUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_teacher_dashboard
        );

        initializeViews();

        setupToolbar();

        loadTeacherInformation();

        setupButtonClicks();
    }

    private void initializeViews() {

        toolbar = findViewById(
                R.id.toolbar
        );

        txtTeacherName = findViewById(
                R.id.txtTeacherName
        );

        txtWallet = findViewById(
                R.id.txtWallet
        );

        txtQuestions = findViewById(
                R.id.txtQuestions
        );

        txtSales = findViewById(
                R.id.txtSales
        );

        txtDownloads = findViewById(
                R.id.txtDownloads
        );

        txtRating = findViewById(
                R.id.txtRating
        );

        btnUploadQuestion =
                findViewById(
                        R.id.btnUploadQuestion
                );

        btnManageQuestions =
                findViewById(
                        R.id.btnManageQuestions
                );

        btnEarnings =
                findViewById(
                        R.id.btnEarnings
                );

        btnAnalytics =
                findViewById(
                        R.id.btnAnalytics
                );

        btnWithdraw =
                findViewById(
                        R.id.btnWithdraw
                );

        btnProfile =
                findViewById(
                        R.id.btnProfile
                );

        fabUpload =
                findViewById(
                        R.id.fabUpload
                );
    }

    private void setupToolbar() {

        setSupportActionBar(
                toolbar
        );

        // getSupportActionBar can return null when no action bar is in place; the guard keeps the
        // title step from throwing.
        if (
                getSupportActionBar()
                        != null
        ) {

            getSupportActionBar()
                    .setTitle(
                            "Teacher Dashboard"
                    );
        }
    }

    /**
     * Loads the teacher's figures from what the other teacher screens call: the profile, the
     * earnings summary, the analytics and the published papers.
     */
    private void loadTeacherInformation() {

        // Local to this call. All four requests are queued at once and can be answered in any
        // order.
        RequestQueue queue =
                Volley.newRequestQueue(
                        this
                );

        // Shared prefix; the three JSON-object endpoints below are appended to it.
        String portal =
                "https://learning-portal.example/";

        // The handler runs only after the body parses as a JSON object. A missing "name" key
        // throws inside the handler and shows the load-failure toast.
        queue.add(
                jsonRequest(

                        portal + "get_teacher_profile.php?teacher_id=1",

                        object -> txtTeacherName.setText(

                                object.getString(
                                        "name"
                                )
                        )
                )
        );

        // The wallet shows the available balance with a currency label, so "1500" becomes "1500
        // FCFA".
        queue.add(
                jsonRequest(

                        portal + "get_teacher_summary.php?teacher_id=1",

                        object -> txtWallet.setText(

                                object.getString(
                                        "available_balance"
                                )
                                        + " FCFA"
                        )
                )
        );

        // Sales is set before downloads is read. A response that lacks "downloads" therefore still
        // updates sales before the failure toast appears.
        queue.add(
                jsonRequest(

                        portal + "get_teacher_analytics.php?teacher_id=1",

                        object -> {

                            txtSales.setText(

                                    object.getString(
                                            "sales"
                                    )
                            );

                            txtDownloads.setText(

                                    object.getString(
                                            "downloads"
                                    )
                            );
                        }
                )
        );

        // Uses a plain StringRequest because this body is a JSON array, which the JSONObject parse
        // in jsonRequest would reject. It is sent to a different host from the other three
        // requests.
        queue.add(
                new StringRequest(

                        Request.Method.GET,

                        "https://videohub.example/get_questions.php?teacher_id=1",

                        response -> {

                            try {

                                // Only the entry count is shown, so an array of 7 items displays
                                // "7"; the items themselves are not read.
                                txtQuestions.setText(

                                        String.valueOf(
                                                new JSONArray(
                                                        response
                                                ).length()
                                        )
                                );

                            } catch (Exception e) {

                                showLoadFailure();
                            }

                        },

                        error -> showLoadFailure()
                )
        );

        // Set right away rather than loaded from any request, so it appears before the other
        // figures arrive.
        txtRating.setText(
                "4.9 ★"
        );
    }

    /**
     * Lets a handler throw JSONException and other checked exceptions, which Volley's response
     * listener cannot do; jsonRequest catches them.
     */
    private interface JsonHandler {

        void handle(
                JSONObject object
        ) throws Exception;
    }

    /**
     * Builds a GET request that parses the body as a JSON object and passes it to the handler.
     * Parse errors, handler errors and network errors all end in showLoadFailure.
     */
    private StringRequest jsonRequest(
            String url,
            JsonHandler handler
    ) {

        return new StringRequest(

                Request.Method.GET,

                url,

                response -> {

                    try {

                        handler.handle(
                                new JSONObject(
                                        response
                                )
                        );

                    } catch (Exception e) {

                        showLoadFailure();
                    }

                },

                error -> showLoadFailure()
        );
    }

    /**
     * Every load failure uses this one message, so the toast does not say which request failed.
     */
    private void showLoadFailure() {

        Toast.makeText(

                this,

                "Failed to load dashboard",

                Toast.LENGTH_LONG

        ).show();
    }

    private void setupButtonClicks() {

        // The upload button and the floating button below open the same screen.
        btnUploadQuestion.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        UploadQuestionActivity.class
                                )
                        )
        );

        fabUpload.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        UploadQuestionActivity.class
                                )
                        )
        );

        btnManageQuestions.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        ManageQuestionActivity.class
                                )
                        )
        );

        btnEarnings.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        TeacherEarningsActivity.class
                                )
                        )
        );

        btnAnalytics.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        TeacherAnalyticsActivity.class
                                )
                        )
        );

        btnWithdraw.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        WithdrawActivity.class
                                )
                        )
        );

        btnProfile.setOnClickListener(
                view ->
                        startActivity(
                                new Intent(

                                        this,

                                        TeacherProfileActivity.class
                                )
                        )
        );
    }

    // MENU

    @Override
    public boolean onCreateOptionsMenu(
            Menu menu
    ) {

        // Inflating the menu and returning true makes the toolbar show these items.
        getMenuInflater().inflate(

                R.menu.menu_teacher,

                menu
        );

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item
    ) {

        int id = item.getItemId();

        if (
                id ==
                        R.id.menu_notifications
        ) {

            startActivity(
                    new Intent(

                            this,

                            TeacherNotificationActivity.class
                    )
            );

            return true;
        }

        if (
                id ==
                        R.id.menu_settings
        ) {

            startActivity(
                    new Intent(

                            this,

                            TeacherSettingsActivity.class
                    )
            );

            return true;
        }

        if (
                id ==
                        R.id.menu_logout
        ) {

            // Logout only finishes this activity. Nothing else is cleared here, and the back stack
            // decides what appears next.
            finish();

            return true;
        }

        // Any other item, such as the home button, goes to the default handling.
        return super.onOptionsItemSelected(
                item
        );
    }
}
