/*
 * Fetches a JSON array of papers once with Volley and shows each paper as a row with its title,
 * subject with class, and price in FCFA. The raw JSONObjects are kept in the papers list, which
 * the anonymous adapter reads directly; loadPapers refills that list and then notifies the
 * adapter. Volley delivers both callbacks on the main thread, so the list and the views are
 * changed there.
 */
package com.example.pstvcm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the papers that this teacher has published.
 */
public class ManageQuestionActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and loadPapers, and the only data the rows read.
     */
    private final ArrayList<JSONObject> papers = new ArrayList<>();
    private RecyclerView.Adapter<PaperViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_questions);

        RecyclerView recyclerQuestions = findViewById(R.id.recyclerQuestions);
        recyclerQuestions.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<PaperViewHolder>() {
            @NonNull
            @Override
            public PaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PaperViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_manage_question, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PaperViewHolder holder, int position) {
                // Rows read papers by position, so the list must change only on the main thread,
                // and each change must be followed by a notify.
                JSONObject paper = papers.get(position);
                holder.txtTitle.setText(paper.optString("title"));
                // optString gives an empty string for a missing key, so a paper with no class
                // reads as "Maths · ".
                holder.txtSubject.setText(paper.optString("subject") + " · " + paper.optString("class"));
                holder.txtPrice.setText(paper.optString("price") + " FCFA");
            }

            @Override
            public int getItemCount() {
                return papers.size();
            }
        };
        recyclerQuestions.setAdapter(adapter);

        loadPapers();
    }

    private void loadPapers() {
        String url = "https://videohub.example/get_questions.php?teacher_id=1";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        // Parsing comes before clearing, so a reply that isn't a JSON array leaves
                        // the earlier rows on screen.
                        JSONArray array = new JSONArray(response);
                        papers.clear();
                        for (int i = 0; i < array.length(); i++) {
                            papers.add(array.getJSONObject(i));
                        }
                        // A full refresh is needed because the whole list was replaced.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(this, "Failed to load questions", Toast.LENGTH_LONG).show();
                    }
                },
                error -> Toast.makeText(this, "Failed to load questions", Toast.LENGTH_LONG).show());
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Holds the three text views of one row so that binding doesn't look them up again.
     */
    static class PaperViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtSubject, txtPrice;

        PaperViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }
}
