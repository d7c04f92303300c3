/*
 * Lists the student's purchased question papers. onCreate sets up the toolbar with a back action
 * and a RecyclerView bound to the library list, then calls loadPurchasedQuestions. That method
 * fetches a JSON array with Volley, refills the list in place and refreshes the adapter. Failures
 * only show a toast, and the list keeps what it held before.
 */
package com.example.pstvcm;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentLibraryActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;
    private RecyclerView recyclerLibrary;

    /**
     * The adapter holds this same list object, so the response handler clears and refills it;
     * reassigning the field would leave the adapter on the old list.
     */
    private ArrayList<PurchasedQuestion> library =
            new ArrayList<>();

    private PurchasedQuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_library);

        toolbar = findViewById(R.id.toolbar);
        recyclerLibrary = findViewById(R.id.recyclerLibrary);

        // The toolbar becomes the action bar before its navigation click is set.
        setSupportActionBar(toolbar);

        // =====================================================
        // BACK BUTTON
        // =====================================================
        toolbar.setNavigationOnClickListener(v -> finish());

        // =====================================================
        // RECYCLERVIEW
        // =====================================================
        recyclerLibrary.setLayoutManager(
                new LinearLayoutManager(this)
        );

        // Built around the library list while it is still empty; rows appear once the response
        // fills it.
        adapter = new PurchasedQuestionAdapter(
                this,
                library
        );

        recyclerLibrary.setAdapter(adapter);

        // =====================================================
        // LOAD PURCHASED QUESTIONS
        // =====================================================
        loadPurchasedQuestions();
    }

    // =========================================================
    // GET PURCHASED QUESTIONS
    // =========================================================
    private void loadPurchasedQuestions() {

        String url =
                "https://videohub.example/get_purchased_questions.php?student_id=1";

        StringRequest request =
                new StringRequest(
                        Request.Method.GET,
                        url,

                        response -> {

                            try {

                                // The body must be a JSON array of objects; if it is not, parsing
                                // throws before the list is touched.
                                JSONArray array =
                                        new JSONArray(response);

                                // Cleared only after the array parses, so a non-array response
                                // keeps the earlier items.
                                library.clear();

                                for (int i = 0;
                                     i < array.length();
                                     i++) {

                                    JSONObject obj =
                                            array.getJSONObject(i);

                                    PurchasedQuestion item =
                                            new PurchasedQuestion();

                                    // getString throws when a key is missing, which stops the loop
                                    // and goes to the catch with only the entries before the bad
                                    // one kept.
                                    item.id =
                                            obj.getString("id");

                                    item.title =
                                            obj.getString("title");

                                    item.subject =
                                            obj.getString("subject");

                                    item.coverImage =
                                            obj.getString("cover_image");

                                    item.questionPdf =
                                            obj.getString("question_pdf");

                                    item.answerPdf =
                                            obj.getString("answer_pdf");

                                    // The purchased_at key fills purchasedDate.
                                    item.purchasedDate =
                                            obj.getString("purchased_at");

                                    library.add(item);
                                }

                                adapter.notifyDataSetChanged();

                            } catch (
                                    Exception e
                            ) {

                                e.printStackTrace();

                                // Shows the exception's own message, such as the JSON parser's
                                // error text.
                                Toast.makeText(
                                        this,
                                        e.getMessage(),
                                        Toast.LENGTH_LONG
                                ).show();
                            }
                        },

                        error -> {

                            // Network and HTTP failures show the Volley error's string form, and
                            // the list stays as it was.
                            Toast.makeText(
                                    this,
                                    error.toString(),
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                );

        // Each call creates a new request queue, which runs the request off the main thread.
        Volley.newRequestQueue(this)
                .add(request);
    }
}
