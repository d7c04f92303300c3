/*
 * Loads one news item into two edit fields by scanning the paged news feed for NEWS_ID, then posts
 * the edited title and text as a form along with the item and device ids. Both requests go through
 * one OkHttp client whose callbacks arrive off the UI thread, so every view change goes through
 * runOnUiThread. The save button is disabled while a save is pending and re-enabled on either
 * outcome.
 */
package com.example.pstvcm;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the poster of a news item change its title and text. NewsAdapter opens it with NEWS_ID and
 * DEVICE_ID; the item is read from the news feed and saved beside postnews.php.
 */
public class EditNewsActivity extends AppCompatActivity {

    private static final String NEWS_URL = "https://media-site.example/newss.php";
    private static final String EDIT_URL = "https://news-app.example/editnews.php";
    /**
     * This must match the number of rows the feed returns for a full page, because loadNews treats
     * any shorter page as the end.
     */
    private static final int PAGE_SIZE = 10;

    private EditText edtTitle, edtNews;
    private Button btnUpdateNews;

    private String newsId;
    private String deviceId;

    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news);

        newsId = getIntent().getStringExtra("NEWS_ID");
        deviceId = getIntent().getStringExtra("DEVICE_ID");

        edtTitle = findViewById(R.id.edtTitle);
        edtNews = findViewById(R.id.edtNews);
        btnUpdateNews = findViewById(R.id.btnUpdateNews);

        btnUpdateNews.setOnClickListener(v -> saveNews());

        // Scanning starts at the first page; each later page is fetched only after the previous
        // one came back without a match.
        loadNews(1);
    }

    /** Looks the item up page by page, as NewsActivity pages the feed; a short page is the last. */
    private void loadNews(int page) {
        Request request = new Request.Builder().url(NEWS_URL + "?page=" + page + "&limit=" + PAGE_SIZE).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(EditNewsActivity.this,
                        "Failed to load news", Toast.LENGTH_LONG).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is read as an empty array, which ends the search with "News not
                // found".
                String body = response.body() != null ? response.body().string() : "[]";
                try {
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // A null NEWS_ID never equals any id, so the scan runs to the last page
                        // and reports not found.
                        if (obj.optString("id").equals(newsId)) {
                            String title = obj.optString("title");
                            String news = obj.optString("news");
                            runOnUiThread(() -> {
                                edtTitle.setText(title);
                                edtNews.setText(news);
                            });
                            return;
                        }
                    }
                    // Example: with 23 items, pages 1 and 2 return 10 rows each and page 3 returns
                    // 3, which ends the search; with exactly 20 items, page 3 comes back empty and
                    // ends it.
                    if (array.length() == PAGE_SIZE) {
                        // This runs on OkHttp's callback thread and only enqueues the next
                        // request, so it doesn't block.
                        loadNews(page + 1);
                        return;
                    }
                    runOnUiThread(() -> Toast.makeText(EditNewsActivity.this,
                            "News not found", Toast.LENGTH_LONG).show());
                } catch (Exception e) {
                    // A body that isn't a JSON array, or an entry that isn't an object, ends up
                    // here.
                    runOnUiThread(() -> Toast.makeText(EditNewsActivity.this,
                            "Failed to load news", Toast.LENGTH_LONG).show());
                }
            }
        });
    }

    private void saveNews() {
        String title = edtTitle.getText().toString().trim();
        String news = edtNews.getText().toString().trim();

        // Only the text is required; an empty title is sent as it is.
        if (news.isEmpty()) {
            edtNews.setError("Write something");
            return;
        }

        btnUpdateNews.setEnabled(false);

        FormBody body = new FormBody.Builder()
                .add("id", newsId == null ? "" : newsId)
                .add("device_id", deviceId == null ? "" : deviceId)
                .add("title", title)
                .add("news", news)
                .build();

        Request request = new Request.Builder().url(EDIT_URL).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    btnUpdateNews.setEnabled(true);
                    Toast.makeText(EditNewsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success means any 2xx status; the body is read before switching threads, since
                // string() blocks and a response body can be read only once.
                boolean saved = response.isSuccessful();
                String text = response.body() != null ? response.body().string() : "";
                runOnUiThread(() -> {
                    btnUpdateNews.setEnabled(true);
                    // The server's reply text is shown whatever it says; the screen closes only
                    // after a 2xx status.
                    Toast.makeText(EditNewsActivity.this, text, Toast.LENGTH_LONG).show();
                    if (saved) {
                        finish();
                    }
                });
            }
        });
    }
}
