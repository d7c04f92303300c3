/*
 * Shows a teacher's analytics: totals for views, downloads, sales and earnings, a top question, a
 * one-line summary, and a scrolling list of top questions. onCreate creates one Volley queue,
 * binds views, wires the toolbar and the list, then sends two independent GET requests whose
 * responses arrive on the main thread in no fixed order. The first fills the total text views from
 * a JSON object. The second rebuilds the shared topQuestions list, which the adapter reads
 * directly, and then tells the adapter to redraw. A parse or network failure is reported with a
 * long toast.
 */
package com.example.pstvcm;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherAnalyticsActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private TextView txtViews;
    private TextView txtDownloads;
    private TextView txtSales;
    private TextView txtEarnings;
    private TextView txtTopQuestion;
    private TextView txtPerformanceSummary;

    private RecyclerView recyclerTopQuestions;

    /**
     * The same list instance is handed to the adapter, so what is stored here is what the
     * RecyclerView shows once notifyDataSetChanged is called.
     */
    private ArrayList<TeacherAnalytics> topQuestions;

    private TopQuestionAdapter adapter;

    /**
     * Sent as the teacher_id query value in both request URLs.
     */
    private String teacherId = "1";

    /** One queue serves the screen's requests and stops with it. */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_teacher_analytics
        );

        // Created before the load calls, which add their requests to it; Volley.newRequestQueue
        // also starts the queue's dispatch threads.
        queue = Volley.newRequestQueue(this);

        // Views must be bound first, because setupToolbar and both response handlers use these
        // fields.
        initializeViews();

        setupToolbar();

        setupRecyclerView();

        loadAnalytics();

        // Must follow setupRecyclerView, because its response handler writes into topQuestions and
        // calls the adapter.
        loadTopQuestions();
    }

    private void initializeViews() {
        toolbar = findViewById(
                R.id.toolbar
        );

        txtViews = findViewById(
                R.id.txtViews
        );

        txtDownloads = findViewById(
                R.id.txtDownloads
        );

        txtSales = findViewById(
                R.id.txtSales
        );

        txtEarnings = findViewById(
                R.id.txtEarnings
        );

        txtTopQuestion = findViewById(
                R.id.txtTopQuestion
        );

        txtPerformanceSummary = findViewById(
                R.id.txtPerformanceSummary
        );

        recyclerTopQuestions = findViewById(
                R.id.recyclerTopQuestions
        );
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        // The navigation icon closes this screen and returns to whichever screen started it.
        toolbar.setNavigationOnClickListener(
                view -> finish()
        );
    }

    private void setupRecyclerView() {
        topQuestions = new ArrayList<>();

        adapter =
                new TopQuestionAdapter(
                        this,
                        topQuestions
                );

        recyclerTopQuestions.setLayoutManager(
                new LinearLayoutManager(
                        this
                )
        );

        recyclerTopQuestions.setAdapter(
                adapter
        );
    }

    private void loadAnalytics() {

        // The id is appended as it is, so teacherId "1" yields a query ending in teacher_id=1.
        String url =
                "https://learning-portal.example/get_teacher_analytics.php?teacher_id="
                        + teacherId;

        StringRequest request =
                new StringRequest(

                        Request.Method.GET,

                        url,

                        response -> {

                            try {

                                // Throws JSONException if the body is not a JSON object, which
                                // sends control to the catch below.
                                JSONObject object =
                                        new JSONObject(
                                                response
                                        );

                                // All five values are read before any view is touched, so a
                                // missing key makes getString throw and leaves every text view
                                // unchanged. Android's org.json getString also turns a numeric
                                // value into its text.
                                String views =
                                        object.getString(
                                                "views"
                                        );

                                String downloads =
                                        object.getString(
                                                "downloads"
                                        );

                                String sales =
                                        object.getString(
                                                "sales"
                                        );

                                String earnings =
                                        object.getString(
                                                "earnings"
                                        );

                                String topQuestion =
                                        object.getString(
                                                "top_question"
                                        );

                                txtViews.setText(
                                        views
                                );

                                txtDownloads.setText(
                                        downloads
                                );

                                txtSales.setText(
                                        sales
                                );

                                // The response carries a bare number here; the currency label is
                                // added only for display.
                                txtEarnings.setText(
                                        earnings
                                                + " FCFA"
                                );

                                txtTopQuestion.setText(
                                        topQuestion
                                );

                                // Built from the same strings. For example, views "120", downloads
                                // "30", sales "5" and earnings "2500" give "You have 120 total
                                // views, 30 downloads, 5 sales and earnings of 2500 FCFA."
                                txtPerformanceSummary.setText(

                                        "You have "
                                                + views
                                                + " total views, "
                                                + downloads
                                                + " downloads, "
                                                + sales
                                                + " sales and earnings of "
                                                + earnings
                                                + " FCFA."
                                );

                            } catch (Exception e) {

                                e.printStackTrace();

                                // The exception message becomes the toast text, so the user sees
                                // the parser's wording.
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

    private void loadTopQuestions() {

        String url =
                "https://learning-portal.example/get_top_questions.php?teacher_id="
                        + teacherId;

        StringRequest request =
                new StringRequest(

                        Request.Method.GET,

                        url,

                        response -> {

                            try {

                                // Emptied before parsing, so each successful response replaces the
                                // list instead of adding to it.
                                topQuestions.clear();

                                JSONArray array =
                                        new JSONArray(
                                                response
                                        );

                                // Every element needs all five keys. A missing key throws and
                                // stops the loop, so the list keeps only the items added before
                                // that element.
                                for (
                                        int i = 0;
                                        i < array.length();
                                        i++
                                ) {

                                    JSONObject object =
                                            array.getJSONObject(
                                                    i
                                            );

                                    TeacherAnalytics item =
                                            new TeacherAnalytics();

                                    item.setTitle(

                                            object.getString(
                                                    "title"
                                            )
                                    );

                                    item.setViews(

                                            object.getString(
                                                    "views"
                                            )
                                    );

                                    item.setDownloads(

                                            object.getString(
                                                    "downloads"
                                            )
                                    );

                                    item.setSales(

                                            object.getString(
                                                    "sales"
                                            )
                                    );

                                    item.setEarnings(

                                            object.getString(
                                                    "earnings"
                                            )
                                    );

                                    topQuestions.add(
                                            item
                                    );
                                }

                                // Needed because the list was changed in place; without this call
                                // the RecyclerView keeps drawing the old rows.
                                adapter
                                        .notifyDataSetChanged();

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

        queue
                .add(
                        request
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's cache and network dispatchers once the screen is destroyed, so this
        // queue runs no further requests.
        queue.stop();
    }
}
