/*
 * Shows a searchable list of videos fetched once from the server. onCreate binds the list to
 * filteredVideosList, starts downloadVideos on a single worker thread, and sends every query
 * change or submit to applyLocalVideoTextFilter. The download turns a JSON array into VideoItem
 * objects and hands them to the UI thread. There they replace allVideosList, and the filter reruns
 * with the current query, so text typed before the download ends still applies. allVideosList
 * holds everything loaded, while filteredVideosList is the adapter's own list and is rebuilt in
 * place on each filter pass.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVideoActivity extends AppCompatActivity {
    private SearchView searchView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Everything from the last successful download; the filter reads from it and never changes it.
     */
    private final List<MainActivity.VideoItem> allVideosList = new ArrayList<>();
    /**
     * The adapter holds this same list object, so filtering clears and refills it and then
     * notifies the adapter.
     */
    private final List<MainActivity.VideoItem> filteredVideosList = new ArrayList<>();

    private SearchVideoAdapter adapter;
    /**
     * A single worker thread, so downloads run off the main thread one after another; it is shut
     * down in onDestroy.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);

        searchView = findViewById(R.id.videoSearchView);
        recyclerView = findViewById(R.id.searchRecyclerView);
        progressBar = findViewById(R.id.searchProgressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row starts ewoleActivity for the item bound to that row.
        adapter = new SearchVideoAdapter(filteredVideosList, video -> {
            Intent intent = new Intent(SearchVideoActivity.this, ewoleActivity.class);
            intent.putExtra("TARGET_VIDEO_ID", video.getVideoId()); // Passes the selected video ID
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);

        // The download starts before the query listener is attached, which is fine because the
        // result handler reapplies whatever query is present when the data arrives.
        downloadVideos();

        // Both submit and each keystroke refilter, so the list follows typing live; returning true
        // marks the event as handled.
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
     * Shows the progress bar, then on the worker thread sends a GET, joins the response lines into
     * one string (line breaks dropped) and parses it as a JSON array. Any failure in connecting,
     * reading or parsing goes to the catch, which hides the bar and shows a toast, leaving
     * allVideosList as it was.
     */
    private void downloadVideos() {
        progressBar.setVisibility(View.VISIBLE);
        executorService.execute(() -> {
            try {
                URL url = new URL("https://videohub.example/play.php");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                StringBuilder jsonResultString = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonResultString.append(line);
                    }
                } finally {
                    // Runs whether or not reading threw, so the connection is released on every
                    // path.
                    urlConnection.disconnect();
                }

                JSONArray jsonArray = new JSONArray(jsonResultString.toString());
                // Filled here and handed to the UI thread, which alone changes allVideosList.
                List<MainActivity.VideoItem> loadedVideos = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // optString with an empty default turns a missing key into an empty string
                    // instead of throwing, so one incomplete entry does not abort the whole list.
                    String type = obj.optString("types", "");
                    String id = obj.optString("id", "");
                    String videoUrl = obj.optString("video_url", "");
                    // Only URLs containing this host substring have spaces replaced, so a space
                    // there becomes %20 while other URLs keep their spaces.
                    if (videoUrl.contains("://google.com")) {
                        videoUrl = videoUrl.replaceAll(" ", "%20");
                    }

                    String channel = obj.optString("channel_name", "");
                    String description = obj.optString("description", "");
                    // The value passed in the likes position is read from the liveshow key.
                    String likes = obj.optString("liveshow", "");
                    String sponsor = obj.optString("sponsor", "");
                    String rawImagePath = obj.optString("pictures", "").trim();

                    // A blank or literal "null" picture becomes empty_image, which does not start
                    // with http, so the adapter shows its default icon for it.
                    if (rawImagePath.isEmpty() || rawImagePath.equals("null")) {
                        rawImagePath = "empty_image";
                    }

                    loadedVideos.add(new MainActivity.VideoItem(type, id, videoUrl, channel, description, rawImagePath, likes, sponsor));
                }

                // The list swap and all view work happen on the main thread, where the filter also
                // runs.
                runOnUiThread(() -> {
                    allVideosList.clear();
                    allVideosList.addAll(loadedVideos);
                    progressBar.setVisibility(View.GONE);
                    // Reapplies the current query so the fresh data is filtered the same way the
                    // user already sees it.
                    applyLocalVideoTextFilter(searchView.getQuery().toString());
                });

            } catch (Exception e) {
                // Any failure, including a body that is not a JSON array, ends here.
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SearchVideoActivity.this, "Network Connection Failed", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Rebuilds filteredVideosList from allVideosList. A null or blank query keeps every entry, and
     * otherwise an entry is kept when its channel name or description contains the trimmed,
     * lowercased query. Both branches drop entries whose image URL is null or contains .mp4 or
     * .mkv in any case. For example, the query " News " becomes "news" and matches the channel
     * "Daily NEWS", unless that item's image is clip.MP4.
     */
    private void applyLocalVideoTextFilter(String query) {
        filteredVideosList.clear();
        if (query == null || query.trim().isEmpty()) {
            for (MainActivity.VideoItem item : allVideosList) {
                // Skip entries whose image points to a video file
                if (item.getImageUrl() != null && !item.getImageUrl().toLowerCase().contains(".mp4")
                        && !item.getImageUrl().toLowerCase().contains(".mkv")) {
                    filteredVideosList.add(item);
                }
            }
        } else {
            String searchKeyword = query.toLowerCase().trim();
            for (MainActivity.VideoItem item : allVideosList) {
                // Case-insensitive substring match; the query is trimmed, but the item fields are
                // not.
                boolean keywordMatch = item.getChannelName().toLowerCase().contains(searchKeyword) ||
                        item.getDescription().toLowerCase().contains(searchKeyword);

                // Skip entries whose image points to a video file
                if (keywordMatch && item.getImageUrl() != null && !item.getImageUrl().toLowerCase().contains(".mp4")
                        && !item.getImageUrl().toLowerCase().contains(".mkv")) {
                    filteredVideosList.add(item);
                }
            }
        }
        // A full refresh, since the list may have changed in any way.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker from taking new tasks; a download already running still finishes and
        // posts through runOnUiThread.
        executorService.shutdown();
    }
}
