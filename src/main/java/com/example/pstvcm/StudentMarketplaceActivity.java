/*
 * Lists published question papers for students to browse. onCreate binds a RecyclerView to the
 * questions list and calls loadQuestions. That method fetches a JSON array with Volley, refills
 * the list in place and refreshes the adapter.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentMarketplaceActivity
        extends AppCompatActivity {

    private RecyclerView recyclerQuestions;

    /**
     * QuestionAdapter holds this same list object, so loading refills it rather than reassigning
     * it.
     */
    private ArrayList<QuestionModel.Question> questions =
            new ArrayList<>();

    private QuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_student_marketplace
        );

        recyclerQuestions =
                findViewById(R.id.recyclerQuestions);

        recyclerQuestions.setLayoutManager(
                new LinearLayoutManager(this)
        );

        adapter =
                new QuestionAdapter(
                        this,
                        questions
                );

        recyclerQuestions.setAdapter(adapter);

        loadQuestions();
    }

    /**
     * Loads the published papers, in the fields that upload_question.php stores, and shows them.
     */
    private void loadQuestions() {
        String url = "https://videohub.example/get_questions.php";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        // The list is cleared only after the body parses as an array. getString
                        // throws on any missing key, so an entry without, say, price ends in the
                        // catch with only the entries before it kept.
                        JSONArray array = new JSONArray(response);
                        questions.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            QuestionModel.Question question = new QuestionModel.Question();
                            question.id = obj.getString("id");
                            question.title = obj.getString("title");
                            question.subject = obj.getString("subject");
                            // The JSON keys class, exam and cover fill className, examType and
                            // coverImage.
                            question.className = obj.getString("class");
                            question.examType = obj.getString("exam");
                            question.year = obj.getString("year");
                            question.school = obj.getString("school");
                            question.price = obj.getString("price");
                            question.coverImage = obj.getString("cover");
                            question.questionPdf = obj.getString("question_pdf");
                            question.answerPdf = obj.getString("answer_pdf");
                            questions.add(question);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // Parse failures and network errors show the same toast, so the two look
                        // identical on screen.
                        Toast.makeText(this, "Failed to load questions", Toast.LENGTH_LONG).show();
                    }
                },
                error -> Toast.makeText(this, "Failed to load questions", Toast.LENGTH_LONG).show());
        // Each call creates a new queue; Volley returns both callbacks on the main thread.
        Volley.newRequestQueue(this).add(request);
    }
}
