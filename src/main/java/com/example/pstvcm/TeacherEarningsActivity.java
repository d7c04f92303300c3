/*
 * Shows a teacher's earnings: four summary amounts and a list of individual sales, each with its
 * platform fee and the teacher's share. onCreate creates one queue, binds views, sets up the
 * toolbar and the RecyclerView, sends two independent GET requests and then wires the withdraw
 * button. The summary handler fills text views from a JSON object. The list handler rebuilds
 * earningList, the same list the adapter reads, and then redraws. A failure shows a toast with the
 * exception message or the network error.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherEarningsActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;

    private TextView txtTotalEarnings;
    private TextView txtTodayEarnings;
    private TextView txtMonthEarnings;
    private TextView txtAvailableBalance;

    private MaterialButton btnWithdraw;

    private RecyclerView recyclerEarnings;

    /**
     * Shared with the adapter; the response handler edits it in place and then notifies the
     * adapter.
     */
    private ArrayList<TeacherEarning>
            earningList;

    private TeacherEarningsAdapter adapter;

    /** One queue serves the screen's requests and stops with it. */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_teacher_earnings
        );

        // Must exist before loadSummary and loadEarnings, which add their requests to it.
        queue = Volley.newRequestQueue(this);

        initializeViews();

        setupToolbar();

        // Must run before loadEarnings, because that handler uses earningList and the adapter.
        setupRecycler();

        loadSummary();

        loadEarnings();

        // Wired after the loads are sent; the requests are asynchronous, so the button works at
        // once.
        btnWithdraw.setOnClickListener(
                view -> startActivity(

                        new Intent(

                                this,

                                WithdrawActivity.class
                        )

                )
        );
    }

    private void initializeViews() {

        toolbar =
                findViewById(
                        R.id.toolbar
                );

        txtTotalEarnings =
                findViewById(
                        R.id.txtTotalEarnings
                );

        txtTodayEarnings =
                findViewById(
                        R.id.txtTodayEarnings
                );

        txtMonthEarnings =
                findViewById(
                        R.id.txtMonthEarnings
                );

        txtAvailableBalance =
                findViewById(
                        R.id.txtAvailableBalance
                );

        btnWithdraw =
                findViewById(
                        R.id.btnWithdraw
                );

        recyclerEarnings =
                findViewById(
                        R.id.recyclerEarnings
                );
    }

    private void setupToolbar() {

        setSupportActionBar(
                toolbar
        );

        toolbar.setNavigationOnClickListener(
                view -> finish()
        );
    }

    private void setupRecycler() {

        earningList =
                new ArrayList<>();

        adapter =
                new TeacherEarningsAdapter(

                        this,

                        earningList
                );

        recyclerEarnings.setLayoutManager(

                new LinearLayoutManager(
                        this
                )
        );

        recyclerEarnings.setAdapter(
                adapter
        );
    }

    private void loadSummary() {

        // The teacher id is part of the fixed URL text rather than coming from a field.
        String url =
                "https://learning-portal.example/get_teacher_summary.php?teacher_id=1";

        StringRequest request =
                new StringRequest(

                        Request.Method.GET,

                        url,

                        response -> {

                            try {

                                // A body that is not a JSON object throws here and goes to the
                                // catch.
                                JSONObject object =
                                        new JSONObject(
                                                response
                                        );

                                // Each amount gets a currency label, so total_earnings "12000"
                                // shows "12000 FCFA". The views are set one by one, so a missing
                                // key stops the rest but keeps the ones already set.
                                txtTotalEarnings.setText(

                                        object.getString(
                                                "total_earnings"
                                        )
                                                + " FCFA"
                                );

                                txtTodayEarnings.setText(

                                        object.getString(
                                                "today_earnings"
                                        )
                                                + " FCFA"
                                );

                                txtMonthEarnings.setText(

                                        object.getString(
                                                "month_earnings"
                                        )
                                                + " FCFA"
                                );

                                txtAvailableBalance.setText(

                                        object.getString(
                                                "available_balance"
                                        )
                                                + " FCFA"
                                );

                            } catch (Exception e) {

                                e.printStackTrace();

                                Toast.makeText(

                                        this,

                                        e.getMessage(),

                                        Toast.LENGTH_LONG

                                ).show();
                            }

                        },

                        error -> Toast.makeText(

                                this,

                                error.toString(),

                                Toast.LENGTH_LONG

                        ).show()
                );

        queue.add(
                request
        );
    }

    private void loadEarnings() {

        String url =
                "https://learning-portal.example/get_teacher_earnings.php?teacher_id=1";

        StringRequest request =
                new StringRequest(

                        Request.Method.GET,

                        url,

                        response -> {

                            try {

                                // Parsed before the list is cleared, so a body that is not an
                                // array leaves the current rows untouched.
                                JSONArray array =
                                        new JSONArray(
                                                response
                                        );

                                // Cleared only once a valid array is in hand, so each successful
                                // response replaces the whole list.
                                earningList.clear();

                                // Each element must carry title, amount, commission,
                                // teacher_amount and date; getString throws on any missing key.
                                for (
                                        int i = 0;
                                        i < array.length();
                                        i++
                                ) {

                                    JSONObject object =
                                            array.getJSONObject(
                                                    i
                                            );

                                    TeacherEarning item =
                                            new TeacherEarning();

                                    // Fields are assigned directly here; the adapter reads them
                                    // back through getters.
                                    item.title =
                                            object.getString(
                                                    "title"
                                            );

                                    item.amount =
                                            object.getString(
                                                    "amount"
                                            );

                                    item.commission =
                                            object.getString(
                                                    "commission"
                                            );

                                    item.teacherAmount =
                                            object.getString(
                                                    "teacher_amount"
                                            );

                                    item.date =
                                            object.getString(
                                                    "date"
                                            );

                                    earningList.add(
                                            item
                                    );
                                }

                                // Redraws after the list was changed in place.
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {

                                e.printStackTrace();

                                // The list may already be cleared or partly filled. With three
                                // elements where the second lacks "amount", it holds only the
                                // first element, and this call keeps the RecyclerView in step with
                                // that.
                                adapter.notifyDataSetChanged();

                                Toast.makeText(

                                        this,

                                        e.getMessage(),

                                        Toast.LENGTH_LONG

                                ).show();
                            }

                        },

                        error -> Toast.makeText(

                                this,

                                error.toString(),

                                Toast.LENGTH_LONG

                        ).show()
                );

        queue.add(
                request
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's queue dispatchers after the activity is destroyed.
        queue.stop();
    }
}
