/*
 * Shows a search screen that lists the videos of one category and narrows them by typed text. The
 * chips, the text links and a dropdown filled from the server each pass a category id to
 * downloadVideos. It fetches JSON on a single background thread and hands the parsed items to the
 * UI thread. There they replace allVideosList, and applyLocalVideoTextFilter copies the matching
 * ones into filteredVideosList, the very list the adapter displays. The category load and every
 * video download share one single-thread executor, so requests run one at a time in the order they
 * were started.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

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

public class SearchCategoryVideoActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MaterialAutoCompleteTextView spinnerCategory;
    /**
     * Text links that act as fixed category shortcuts like the chips; selectRecent recolors them
     * together with the chips.
     */
    private TextView actionMovies, advert, lives;
    private Chip chipSports, chipMovies, chipMusic, chipComedy, chipLiveTv;

    /**
     * Parallel lists filled in one loop by loadCategories: index i of categoryNames is the text
     * shown in the dropdown and index i of categoryIds is the id sent for that row.
     */
    private final ArrayList<String> categoryNames = new ArrayList<>();
    private final ArrayList<String> categoryIds = new ArrayList<>();

    /**
     * Replaced on the UI thread with each download's result and read there by the filter.
     */
    private final List<MainActivity.VideoItem> allVideosList = new ArrayList<>();
    /**
     * Holds only what the filter keeps from allVideosList; the adapter holds this same list
     * object, so it is cleared and refilled in place, never replaced.
     */
    private final List<MainActivity.VideoItem> filteredVideosList = new ArrayList<>();

    private SearchView searchView;
    private SearchCategoryVideoAdapter adapter;
    /**
     * One worker thread serves every network call of this screen, so a tapped category waits until
     * any earlier request has finished.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_video);

        searchView = findViewById(R.id.videoSearchView);
        // The SearchView's inner text field is looked up by the AppCompat id so that its text
        // color, hint color and size can be set below.
        EditText searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        recyclerView = findViewById(R.id.searchRecyclerView);
        progressBar = findViewById(R.id.searchProgressBar);

        actionMovies = findViewById(R.id.actionMovie);
        advert = findViewById(R.id.advert);
        lives = findViewById(R.id.lives);


        spinnerCategory = findViewById(R.id.spinnerCategory);

        chipSports = findViewById(R.id.chipSports);
        chipMovies = findViewById(R.id.chipMovies);
        chipMusic = findViewById(R.id.chipMusic);
        chipComedy = findViewById(R.id.chipComedy);
        chipLiveTv = findViewById(R.id.chipLiveTv);



        // Called before the adapter exists, but its UI-thread part is posted as a later message,
        // after onCreate has set the adapter that the automatic first download needs.
        loadCategories();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.LTGRAY);
        searchText.setTextSize(16);


        // Each shortcut follows the same steps: highlight itself, put a category name in the
        // dropdown without filtering it (the false argument), start the download for a fixed id,
        // and switch the page to the results. For example tapping chipMovies shows "Cameroon
        // Movie" and requests id "78".
        chipMovies.setOnClickListener(v -> {
            selectRecent(chipMovies);
            spinnerCategory.setText("Cameroon Movie", false);
            String selectedId = "78";
            downloadVideos(selectedId);
            // The results section is shown at once, before the download finishes, so it shows the
            // previous list until the new one replaces it.
            showSearchResults(true);

        });

        chipSports.setOnClickListener(v -> {
            selectRecent(chipSports);
            spinnerCategory.setText("Makossa Song", false);
            String selectedId = "4";
            downloadVideos(selectedId);
            showSearchResults(true);

        });

        chipLiveTv.setOnClickListener(v -> {
            selectRecent(chipLiveTv);
            spinnerCategory.setText("Bikusi Music", false);
            String selectedId = "79";
            downloadVideos(selectedId);
            showSearchResults(true);

        });

        chipComedy.setOnClickListener(v -> {
            selectRecent(chipComedy);
            spinnerCategory.setText("Commedy", false);
            String selectedId = "12";
            downloadVideos(selectedId);
            showSearchResults(true);

        });

        chipMusic.setOnClickListener(v -> {
            selectRecent(chipMusic);
            spinnerCategory.setText("Christian Music", false);
            String selectedId = "5";
            downloadVideos(selectedId);
            showSearchResults(true);

        });

        actionMovies.setOnClickListener(v -> {
            selectRecent(actionMovies);
            spinnerCategory.setText("Action Movies", false);
            String selectedId = "7";
            downloadVideos(selectedId);
            showSearchResults(true);

        });

        advert.setOnClickListener(v -> {
            selectRecent(advert);
            spinnerCategory.setText("Advertisement", false);
            String selectedId = "12";
            downloadVideos(selectedId);
            showSearchResults(true);

        });

        lives.setOnClickListener(v -> {
            selectRecent(lives);
            spinnerCategory.setText("Live News", false);
            String selectedId = "15";
            downloadVideos(selectedId);
            showSearchResults(true);

        });


        // The picked position is used as an index into categoryIds, which loadCategories fills in
        // the same order as the names shown.
        spinnerCategory.setOnItemClickListener((parent, view, position, id) -> {
            String categoryId = categoryIds.get(position);
            downloadVideos(categoryId);
            showSearchResults(true);
            // The dropdown is opened again right after a pick, so another category can be chosen
            // at once.
            spinnerCategory.showDropDown();

        });

        // A tapped row opens ewolesActivity with that item's id and forwards the DEVICE_ID extra
        // this activity received; if none was given, the extra is put as null.
        adapter = new SearchCategoryVideoAdapter(filteredVideosList, videoItem -> {
            Intent intent = new Intent(SearchCategoryVideoActivity.this, ewolesActivity.class);

            intent.putExtra("TARGET_VIDEO_ID", videoItem.getVideoId());
            intent.putExtra("DEVICE_ID", getIntent().getStringExtra("DEVICE_ID"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        recyclerView.setAdapter(adapter);

        // Submitting and each keystroke only refilter the list already downloaded, with no request
        // sent; returning true marks both events as handled by this listener.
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
     * Fetches the videos of one category on the worker thread, then replaces allVideosList with
     * them and filters it by the search box on the UI thread. On a status other than 200 or any
     * exception, including an unparseable response, the old list stays and a toast is shown.
     */
    private void downloadVideos(String categoryId) {


        // Shown on the calling UI thread before the task is queued; both the success path and the
        // failure path hide it again.
        progressBar.setVisibility(View.VISIBLE);
        executorService.execute(() -> {
            try {
                // The id is URL-encoded so that any character in it arrives intact as the tid
                // query value.
                java.net.URL url = new java.net.URL("https://media-hub.example/plays.php?tid=" + URLEncoder.encode(categoryId, "UTF-8"));
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read each give up after 8 seconds and throw, which the catch below
                // turns into the failure toast.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                // With caching off and the no-cache headers below, a category selected again asks
                // for a fresh list rather than a stored copy.
                connection.setUseCaches(false);
                connection.setDefaultUseCaches(false);
                connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
                connection.setRequestProperty("Pragma", "no-cache");
                connection.setRequestProperty("Expires", "0");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 11; SearchCategory)");

                // Filled here and handed to the UI thread, which alone changes allVideosList.
                List<MainActivity.VideoItem> loadedVideos = new ArrayList<>();
                // Reading the status sends the request and blocks until the response line arrives;
                // only 200 goes on to read the body.
                int status = connection.getResponseCode();
                if (status == java.net.HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    // readLine strips the line breaks, so the body is joined into one line before
                    // parsing.
                    try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(connection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    } finally {
                        // Runs in finally so the connection is released even when reading throws.
                        connection.disconnect();
                    }

                    // The body must be a top-level JSON array; an object or an HTML error page
                    // throws here, ends in the catch and leaves the old list shown.
                    JSONArray jsonArray = new JSONArray(sb.toString());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // optString with a default turns a missing key into the default instead of
                        // throwing, so one incomplete entry does not fail the whole list.
                        String rawVideoUrl = obj.optString("video_url", "");
                        // Spaces are replaced by %20 only when the URL contains this host text;
                        // other URLs keep their spaces as received.
                        if (rawVideoUrl.contains("://google.com")) {
                            rawVideoUrl = rawVideoUrl.replaceAll(" ", "%20");
                        }

                        // For a JSON null, optString returns the text "null", so that value and an
                        // empty one both become the "empty_image" marker, which the adapter shows
                        // as the default icon.
                        String rawImageUrl = obj.optString("pictures", "").trim();
                        if (rawImageUrl.isEmpty() || rawImageUrl.equals("null")) {
                            rawImageUrl = "empty_image";
                        }

                        // Arguments are positional, in this order of JSON keys: types, id,
                        // video_url as adjusted above, channel_name, description, pictures as
                        // adjusted above, liveshow, sponsor.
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
                    // Disconnected here because the finally above covers only the 200 branch; the
                    // exception sends a bad status to the same catch as network and parse errors.
                    connection.disconnect();
                    throw new java.io.IOException("HTTP " + status);
                }

                // The swap and the filter run on the UI thread, the only thread that touches
                // allVideosList, filteredVideosList and the adapter.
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
                    Toast.makeText(SearchCategoryVideoActivity.this, "Network Connection Failed", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Rebuilds filteredVideosList from allVideosList and tells the adapter that the whole list
     * changed. An empty or blank query keeps every item; otherwise the trimmed, lowercased query
     * must appear in the channel name or the description. For example the query " Live " becomes
     * "live" and keeps an item whose description is "LIVE news".
     */
    private void applyLocalVideoTextFilter(String query) {
        // Cleared in place because the adapter keeps a reference to this same list.
        filteredVideosList.clear();

        // Items whose image path contains ".mp4" or ".mkv" are dropped in both branches.
        if (query == null || query.trim().isEmpty()) {
            for (MainActivity.VideoItem item : allVideosList) {
                if (item.getImageUrl() != null) {
                    String lowerPath = item.getImageUrl().toLowerCase();
                    if (!lowerPath.contains(".mp4") && !lowerPath.contains(".mkv")) {
                        filteredVideosList.add(item);
                    }
                }
            }
        } else {
            String lowerQuery = query.toLowerCase().trim();
            for (MainActivity.VideoItem item : allVideosList) {
                // Items built by downloadVideos always have a non-null channel name and
                // description, since optString falls back to an empty string.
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
        // Every row is rebound, since the filter does not track which items were added or removed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the category dropdown from the server, then selects the first category and loads its
     * videos. Failures are logged and shown in a toast; the dropdown stays empty.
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

                // Each entry needs "id" and "category" keys; getString throws on a missing key, so
                // one bad entry fails the whole load and the dropdown gets no adapter.
                JSONArray array = new JSONArray(sb.toString());
                // Both lists are cleared and refilled in the same loop so that index i stays
                // paired across them.
                categoryNames.clear();
                categoryIds.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    categoryIds.add(obj.getString("id"));
                    categoryNames.add(obj.getString("category"));
                }

                runOnUiThread(() -> {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(SearchCategoryVideoActivity.this,
                            android.R.layout.simple_dropdown_item_1line, categoryNames);
                    spinnerCategory.setAdapter(adapter);

                    // With no categories nothing is selected or downloaded, and the result list
                    // stays empty until a shortcut is tapped.
                    if (!categoryNames.isEmpty()) {
                        // Select first category by default
                        spinnerCategory.setText(categoryNames.get(0), false);
                        // Load the first category videos automatically
                        downloadVideos(categoryIds.get(0));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(SearchCategoryVideoActivity.this, "Network Connection Failed", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Switches between the browse view and the results view: true hides the trending, recent and
     * popular sections and shows the result header and card, and false does the reverse. Every
     * call here passes true.
     */
    private void showSearchResults(boolean show) {
        findViewById(R.id.txtTrending).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.categoryRecyclerView).setVisibility(show ? View.GONE : View.VISIBLE);

        findViewById(R.id.recentHeader).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.recentCard).setVisibility(show ? View.GONE : View.VISIBLE);

        findViewById(R.id.txtPopular).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.popularScroll).setVisibility(show ? View.GONE : View.VISIBLE);

        findViewById(R.id.resultHeader).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.resultCard).setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Resets the three text links and the five chips to gray, then turns the selected one white.
     */
    private void selectRecent(TextView selected) {
        // Reset all
        actionMovies.setTextColor(Color.GRAY);
        advert.setTextColor(Color.GRAY);
        lives.setTextColor(Color.GRAY);
        chipSports.setTextColor(Color.GRAY);
        chipMovies.setTextColor(Color.GRAY);
        chipMusic.setTextColor(Color.GRAY);
        chipComedy.setTextColor(Color.GRAY);
        chipLiveTv.setTextColor(Color.GRAY);

        // Highlight selected
        selected.setTextColor(Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After shutdown the executor accepts no new tasks, but a request that is already queued
        // or running still completes.
        executorService.shutdown();
    }
}
