package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the news feed with an image slider on top and paging as the list scrolls. Pull to refresh
 * reloads the first response, and the add button opens PostNewsActivity.
 */
public class NewsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<NewsModel> newsList;
    private NewsAdapter newsAdapter;
    private String deviceId;

    private FloatingActionButton fabAdd;

    // ---------- Slider ----------
    private ViewPager2 sliderPager;
    private ArrayList<NewsModel> sliderList;
    private SliderAdapter sliderAdapter;

    private static final String NEWS_URL = "https://media-site.example/newss.php";

    private SwipeRefreshLayout swipeRefresh;
    /** One queue serves the screen's loads and stops with it. */
    private RequestQueue queue;

    // Pagination
    private int currentPage = 1;
    /**
     * Also the "limit" query value. A page shorter than this is treated as the last one.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Set before a page request goes out and cleared in both callbacks, or when a refresh drops
     * the request, so scroll events fired during a fetch do not start a second request.
     */
    private boolean isLoading = false;
    /**
     * Once true, paging stops until loadNews starts the feed again.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);


        // Set up Toolbar
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Get device id passed in from the launching activity, if provided
        deviceId = getIntent().getStringExtra("DEVICE_ID");


        // ---------- Main recycler ----------
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.newsRecycler);

        // Prevent last item from being hidden behind the FAB on some devices
        recyclerView.setClipToPadding(false);
        // The 100dp of bottom padding, together with setClipToPadding(false), lets the last card
        // scroll above the add button. At density 2.0 this is 200px.
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                dpToPx(100)
        );

        // ---------- Slider ----------
        sliderPager = findViewById(R.id.sliderPager);
        fabAdd = findViewById(R.id.fabAddNews);

        newsList = new ArrayList<>();
        sliderList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gets the raw DEVICE_ID extra, which may be null, because the trimming further down runs
        // after this point. The adapter keeps the value it receives here.
        newsAdapter = new NewsAdapter(NewsActivity.this, newsList, deviceId);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so other movement is
                // ignored.
                if (dy <= 0) return; // scrolling up or no movement

                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;

                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                // Load more when near the end (3 items before bottom)
                if (!isLoading && !isLastPage) {
                    // Example: 5 children visible from position 12 gives 17, and with 20 items the
                    // threshold is 17, so the next page loads.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 3) {
                        loadNextPage();
                    }
                }
            }
        });
        recyclerView.setAdapter(newsAdapter);



        sliderAdapter = new SliderAdapter(this, sliderList);
        sliderPager.setAdapter(sliderAdapter);

        // Get the DEVICE_ID robustly and trim it
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        // Makes an absent extra an empty string, which the adapter treats as "no edit rights".
        if (deviceId == null) deviceId = "";
        deviceId = deviceId.trim();

        // Set adapter once
        recyclerView.setAdapter(newsAdapter);


        // FAB opens PostNewsActivity
        fabAdd.setOnClickListener(v -> {
            Intent intent = new Intent(NewsActivity.this, PostNewsActivity.class);
            intent.putExtra("DEVICE_ID", deviceId);
            startActivity(intent);
        });

        queue = Volley.newRequestQueue(this);

        // Pull to refresh: reloads the feed
        swipeRefresh.setOnRefreshListener(this::loadNews);

        // Initial load
        loadNews();
    }

    /**
     * Clears both lists and refills them from the unpaged URL, which answers the first page.
     * Paging goes on from the second page.
     */
    private void loadNews() {
        // show spinner while loading
        swipeRefresh.setRefreshing(true);
        // The lists are cleared before the request, so if it fails the feed stays empty.
        newsList.clear();
        sliderList.clear();
        newsAdapter.notifyDataSetChanged();
        sliderAdapter.notifyDataSetChanged();
        currentPage = 2;
        isLastPage = false;
        // A page still loading belongs to the old feed, so its answer is dropped.
        queue.cancelAll(request -> true);
        isLoading = false;

        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                NEWS_URL,
                null,
                response -> {
                    swipeRefresh.setRefreshing(false);
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);

                            NewsModel news = new NewsModel();
                            news.setId(obj.optString("id"));
                            news.setTitle(obj.optString("title"));
                            // The description comes from the "news" field and the image from
                            // "media". optString gives "" for a missing key, so getImage is not
                            // null here.
                            news.setDescription(obj.optString("news"));
                            news.setImage(obj.optString("media"));
                            news.setDate(obj.optString("date_posted"));
                            news.setDeviceId(obj.optString("deviceid"));
                            news.setUserImage(obj.optString("user_image"));
                            news.setFullnames(obj.optString("fullnames"));

                            newsList.add(news);
                            // only add to slider if image exists
                            if (!news.getImage().isEmpty()) {
                                sliderList.add(news);
                            }
                        }
                        // update both adapters
                        newsAdapter.notifyDataSetChanged();
                        sliderAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // Items parsed before the failure stay in the lists, but the adapters are
                        // not told about them.
                        Toast.makeText(NewsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                },
                error -> {
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(NewsActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                });

        queue.add(request);
    }

    /**
     * Appends one page to the same lists loadNews fills. The guard repeats the scroll listener's
     * check because other callers can reach this method.
     */
    private void loadNextPage() {
        if (isLoading || isLastPage) return;

        isLoading = true;
        // show progress while loading
        if (currentPage == 1) {
            swipeRefresh.setRefreshing(true);
        }

        String url = NEWS_URL + "?page=" + currentPage + "&limit=" + PAGE_SIZE;

        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    isLoading = false;
                    swipeRefresh.setRefreshing(false);

                    try {
                        // This is the insert position for notifyItemRangeInserted. The list is
                        // append-only, so the existing rows keep their indexes.
                        int start = newsList.size();
                        // An empty page ends paging without advancing currentPage.
                        if (response.length() == 0) {
                            isLastPage = true;
                            return;
                        }
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            NewsModel news = new NewsModel();
                            news.setId(obj.optString("id"));
                            news.setTitle(obj.optString("title"));
                            news.setDescription(obj.optString("news"));
                            news.setImage(obj.optString("media"));
                            news.setDate(obj.optString("date_posted"));

                            news.setDeviceId(obj.optString("deviceid"));
                            news.setUserImage(obj.optString("user_image"));
                            news.setFullnames(obj.optString("fullnames"));

                            newsList.add(news);

                            // only add to slider when image exists (and not empty)
                            String img = news.getImage();
                            if (img != null && !img.trim().isEmpty()) {
                                sliderList.add(news);
                            }
                        }

                        // notify
                        newsAdapter.notifyItemRangeInserted(start, newsList.size() - start);
                        sliderAdapter.notifyDataSetChanged();

                        // if server returned less than PAGE_SIZE, it's last page
                        if (response.length() < PAGE_SIZE) {
                            isLastPage = true;
                        } else {
                            currentPage++;
                        }

                    } catch (Exception e) {
                        // When parsing throws, currentPage is not advanced, so the next scroll
                        // asks for the same page again.
                        Toast.makeText(NewsActivity.this, "Error loading news: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    isLoading = false;
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(NewsActivity.this, "Failed to load news: " + error.toString(), Toast.LENGTH_LONG).show();
                });

        queue.add(req);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    // helper to convert dp to px
    private int dpToPx(int dp) {
        // Pixels = dp × screen density, rounded. Example: 100dp at 2.75 gives 275px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

}
