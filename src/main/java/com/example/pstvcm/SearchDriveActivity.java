/*
 * Shows a category video search screen in which a Spinner filled from the server picks the
 * category. Each selection calls downloadVideos, which fetches and parses the list on a single
 * background thread and hands it to the UI thread. There it replaces allVideosList, and
 * applyLocalVideoTextFilter copies the matches into filteredVideosList, which the
 * SearchCategoryVideoAdapter shows. Typed search text only refilters the list already downloaded.
 * All network work runs in start order on one executor thread, and onDestroy shuts that thread
 * down.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same search screen as SearchCategoryVideoActivity, but its videos come from another endpoint, it
 * opens them in ewolesActivity (the Drive player), and it uses a plain Spinner with no fixed category
 * shortcuts.
 */
public class SearchDriveActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Spinner spinnerCategory;

    /**
     * Parallel lists: position i in the Spinner shows categoryNames[i] and sends categoryIds[i].
     */
    private final ArrayList<String> categoryNames = new ArrayList<>();
    private final ArrayList<String> categoryIds = new ArrayList<>();

    /**
     * Replaced on the UI thread with each download's result and read there by the filter; the
     * adapter shares filteredVideosList and expects it to be changed in place.
     */
    private final List<MainActivity.VideoItem> allVideosList = new ArrayList<>();
    private final List<MainActivity.VideoItem> filteredVideosList = new ArrayList<>();

    private SearchView searchView;
    private SearchCategoryVideoAdapter adapter;
    /**
     * One worker thread serves the category load and every download, so they run one at a time in
     * the order they were started.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drive);

        searchView = findViewById(R.id.videoSearchView);
        recyclerView = findViewById(R.id.searchRecyclerView);
        progressBar = findViewById(R.id.searchProgressBar);
        spinnerCategory = findViewById(R.id.spinnerCategory);


        // Called before the Spinner listener is attached, but the adapter is set later from a
        // posted UI task, so the listener is already in place by then.
        loadCategories();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Fires on each change of selection, including the first selection made after the adapter
        // is set, and maps the position to an id from categoryIds.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String categoryId = categoryIds.get(position);
                downloadVideos(categoryId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // A tapped row forwards the item's id and the DEVICE_ID extra this activity was started
        // with, or null if it has none.
        adapter = new SearchCategoryVideoAdapter(filteredVideosList, videoItem -> {
            Intent intent = new Intent(SearchDriveActivity.this, ewolesActivity.class);

            intent.putExtra("TARGET_VIDEO_ID", videoItem.getVideoId());
            intent.putExtra("DEVICE_ID", getIntent().getStringExtra("DEVICE_ID"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        recyclerView.setAdapter(adapter);

        // Submitting and typing only refilter the downloaded list; returning true marks both
        // events as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyLocalVideoTextFilter(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                applyLocalVideoTextFilter(newText);
                return true;
            }
        });
    }

    /**
     * Same as the category screen's download but from play34.php. On a status other than 200 or an
     * exception the old list stays and a toast is shown.
     */
    private void downloadVideos(String categoryId) {
        progressBar.setVisibility(View.VISIBLE);
        executorService.execute(() -> {
            try {
                // The category id is URL-encoded before it becomes the tid query value.
                java.net.URL url = new java.net.URL("https://media-hub.example/play34.php?tid=" + URLEncoder.encode(categoryId, "UTF-8"));
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read each time out after 8 seconds, and the timeout exception goes
                // to the catch below.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setUseCaches(false);
                connection.setDefaultUseCaches(false);
                // With caching off and these headers, a repeated selection asks for a fresh copy
                // rather than a stored one.
                connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("Expires", "0");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 11; SearchCategory)");

                // Filled here and handed to the UI thread, which alone changes allVideosList.
                List<MainActivity.VideoItem> loadedVideos = new ArrayList<>();
                // Reading the status sends the request; only 200 goes on to parse the body.
                int status = connection.getResponseCode();
                if (status == java.net.HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(connection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    } finally {
                        connection.disconnect();
                    }

                    // Anything other than a top-level JSON array, such as an error page, throws
                    // here and keeps the old list.
                    JSONArray jsonArray = new JSONArray(sb.toString());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String rawVideoUrl = obj.optString("video_url", "");
                        // Spaces become %20 only in URLs that contain this host text.
                        if (rawVideoUrl.contains("://google.com")) {
                            rawVideoUrl = rawVideoUrl.replaceAll(" ", "%20");
                        }

                        // A JSON null comes back from optString as the text "null", so that value
                        // and an empty one both become "empty_image", which the adapter shows as
                        // the default icon.
                        String rawImageUrl = obj.optString("pictures", "").trim();
                        if (rawImageUrl.isEmpty() || rawImageUrl.equals("null")) {
                            rawImageUrl = "empty_image";
                        }

                        loadedVideos.add(new MainActivity.VideoItem(
                                obj.optString("types", ""),
                                obj.optString("id", ""),
                                rawVideoUrl,
                                obj.optString("channel_name", ""),
                                obj.optString("description", ""),
                                rawImageUrl,
                                obj.optString("liveshow", ""),
                                obj.optString("sponsor", "")
                        ));
                    }
                } else {
                    // Disconnected here because the finally above covers only the 200 branch.
                    connection.disconnect();
                    throw new java.io.IOException("HTTP " + status);
                }

                // Only the UI thread changes allVideosList and filteredVideosList, so the worker
                // never touches the lists the adapter reads.
                runOnUiThread(() -> {
                    allVideosList.clear();
                    allVideosList.addAll(loadedVideos);
                    progressBar.setVisibility(View.GONE);
                    // The new list is shown filtered by the text left in the search box.
                    applyLocalVideoTextFilter(searchView.getQuery().toString());
                });

            } catch (Exception e) {
                // Timeouts, bad statuses and malformed JSON all end here with the same log entry
                // and toast.
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SearchDriveActivity.this, "Network Connection Failed", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Rebuilds the shown list on the UI thread. Image paths holding ".mp4" or ".mkv" are dropped;
     * with a query the channel name or description must also contain it, ignoring case.
     */
    private void applyLocalVideoTextFilter(String query) {
        filteredVideosList.clear();

        if (query == null || query.trim().isEmpty()) {
            for (MainActivity.VideoItem item : allVideosList) {
                // A null image path drops the item, although items from downloadVideos always have
                // one.
                if (item.getImageUrl() != null) {
                    String lowerPath = item.getImageUrl().toLowerCase();
                    if (!lowerPath.contains(".mp4") && !lowerPath.contains(".mkv")) {
                        filteredVideosList.add(item);
                    }
                }
            }
        } else {
            // For example " Rock " becomes "rock" and matches a channel named "ROCK TV".
            String lowerQuery = query.toLowerCase().trim();
            for (MainActivity.VideoItem item : allVideosList) {
                boolean matchesSearchText = item.getChannelName().toLowerCase().contains(lowerQuery) ||
                        item.getDescription().toLowerCase().contains(lowerQuery);

                if (matchesSearchText && item.getImageUrl() != null) {
                    String lowerPath = item.getImageUrl().toLowerCase();
                    if (!lowerPath.contains(".mp4") && !lowerPath.contains(".mkv")) {
                        filteredVideosList.add(item);
                    }
                }
            }
        }
        // Every row is rebound, since the filter does not track individual changes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads categories into the Spinner. Setting the adapter triggers onItemSelected for position
     * 0, which starts the first download. Errors are logged and shown in a toast.
     */
    private void loadCategories() {
        executorService.execute(() -> {
            try {
                URL url = new URL("https://media-hub.example/category.php");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                StringBuilder sb = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) sb.append(line);
                } finally {
                    connection.disconnect();
                }

                // A missing "id" or "category" in any entry makes getString throw, so the Spinner
                // is not filled at all.
                JSONArray array = new JSONArray(sb.toString());
                // Cleared together and filled in one loop so that positions stay paired.
                categoryNames.clear();
                categoryIds.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    categoryIds.add(obj.getString("id"));
                    categoryNames.add(obj.getString("category"));
                }

                runOnUiThread(() -> {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(SearchDriveActivity.this,
                            android.R.layout.simple_dropdown_item_1line, categoryNames);
                    // With no categories the Spinner has nothing to select, and no download
                    // starts.
                    spinnerCategory.setAdapter(adapter);
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(SearchDriveActivity.this, "Network Connection Failed", Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no new tasks are accepted, but a request that is already running still
        // completes.
        executorService.shutdown();
    }
}
