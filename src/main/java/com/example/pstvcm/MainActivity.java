/*
 * Shows a vertical, full-screen video feed in a ViewPager2. The inner VideoAdapter binds its pages
 * from the shared videoList. Three fetchers (home feed, category filter, single video by id) run
 * on one single-thread executor, turn a JSON array into VideoItem rows, and on the UI thread
 * replace videoList in place and notify the adapter. Page holders call back into the activity to
 * open the comment sheet, load a category or reload the home feed, and navigation buttons pause
 * the current page before starting other activities. A slide-in channel panel, a comment sheet and
 * a server-polled notification path (dialog plus system notification) sit around the feed. The
 * static deviceId is set in onCreate before any click handler or holder reads it, and onPause and
 * onStop stop playback on every attached page.
 */
package com.example.pstvcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Silences the lint warning about ids that may not be in the inflated layout. Several optional
 * views found with findViewById below are null-checked before use for the same reason, while the
 * comment and channel views are used without a check and so must exist in activity_main.
 */
@SuppressLint("MissingInflatedId")
public class MainActivity extends AppCompatActivity {

    /**
     * The one channel id used both by createNotificationChannel and postSystemNotification. On
     * Android 8.0 and later a notification posted to a channel id that was never created is not
     * shown, so onCreate creates the channel before anything can post to it.
     */
    private static final String CHANNEL_ID = "pstv_notifications";
    /**
     * Static, so the nested holder class can read it as a fallback and it outlives a single
     * activity instance. onCreate overwrites it every time, and postComment, the news and search
     * launches and each new holder read whatever value it holds at that moment.
     */
    private static String deviceId = "";

    /**
     * Has the same signature as OnCategoryFilterListener.onApplyCategoryFilter. It only shows a
     * toast and hands the category to fetchFilteredVideoData, which queues the request on
     * executorService and returns at once, so the feed changes later on the UI thread.
     */
    public void onApplyCategoryFilter(String category) {
        // Show loading feedback
        Toast.makeText(this, "Filtering feed tracks...", Toast.LENGTH_SHORT).show();

        fetchFilteredVideoData(category);
    }

    /**
     * Bottom navigation entries; btnvSearch is the view found under the id fun. Each is
     * null-checked in onCreate before a click listener is attached, so a layout without one of
     * them still starts.
     */
    private LinearLayout btnvHome, btnvVideo, btnvSearch, btnvCategory;
    /**
     * Created lazily by loadChannels after the first successful load and bound to
     * recyclerChannelList then; later loads reuse it through updateList.
     */
    private ChannelAdapter channelAdapter;
    private CardView channelListPanel;
    private ImageView btnChannelList;
    private ImageView btnCloseChannelList;
    private RecyclerView recyclerChannelList;
    /**
     * Static and final, so one list is shared by every activity instance. loadChannels clears and
     * refills it on the UI thread, and the first ChannelAdapter is built over this same list
     * object, so in-place changes are what it displays.
     */
    private static final ArrayList<ChannelModel> channelList = new ArrayList<>();

    /**
     * Read and written only by the adapter's openChannelPanel and closeChannelPanel; the
     * activity's own panel methods, which the buttons call, do not touch it.
     */
    private static boolean channelPanelOpen = false;
    /**
     * Static single-thread executor used only by loadChannels, so channel loads run one after
     * another and never wait behind the video fetches queued on executorService.
     */
    private static final ExecutorService networkExecutor =
            Executors.newSingleThreadExecutor();

    /**
     * Set by showCommentWindow. postComment reads its id both before and inside its worker thread,
     * so the comment window must have been opened for a video before a comment is posted.
     */
    private VideoItem selectedVideo;
    private EditText edtComment;
    private RecyclerView recyclerComments;

    private CardView commentLayout;
    private View commentBackground;
    private Button btnNews;
    private ImageButton btnPostComment;
    private ImageButton newsids;
    private ImageView btnCloseComment;
    private ImageView btnNotification;
    private ImageView share;
    TextView anews;

    private ImageView addnews;
    private CommentAdapter commentAdapter;
    /**
     * The list given to both CommentAdapter instances built in onCreate; loadComments changes what
     * the attached adapter shows through updateComments rather than through this field.
     */
    private ArrayList<CommentModel> commentList =
            new ArrayList<>();

    private ViewPager2 viewPagerVideos;
    private VideoAdapter videoAdapter;
    /**
     * Backing list of the pager. VideoAdapter keeps this same reference as items, so every fetcher
     * changes it in place (clear, then addAll) on the UI thread and then notifies; assigning a new
     * list to the field would leave the adapter showing the old one.
     */
    private final List<VideoItem> videoList = new ArrayList<>();

    /**
     * Single worker for fetchVideoFeedData, fetchFilteredVideoData and fetchSingleSearchVideo, so
     * their requests run strictly in the order queued. A slow request delays the next one, and the
     * request queued last is the last to replace videoList.
     */
    private final ExecutorService executorService =
            Executors.newSingleThreadExecutor();

    /**
     * Runs when an existing instance receives a new intent instead of being recreated, so onCreate
     * does not run again and the views and listeners it set up stay in place. Only the search case
     * is acted on here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // Update the intent so getIntent() stays fresh

        // Without IS_FROM_SEARCH, or with a missing or empty TARGET_VIDEO_ID, nothing changes
        // beyond what getIntent() returns; the current feed is not refetched.
        if (intent != null && intent.getBooleanExtra("IS_FROM_SEARCH", false)) {
            String videoId = intent.getStringExtra("TARGET_VIDEO_ID");

            Log.d("SearchRouting", "onNewIntent intercepted video target ID: " + videoId);

            if (videoId != null && !videoId.isEmpty()) {
                fetchSingleSearchVideo(videoId);
            }
        }
    }
    /**
     * Sets up the screen in a fixed order: inset handling, then the pager and its adapter (which
     * must exist before any fetch posts results), view lookups and the device id, click listeners,
     * the notification channel and periodic worker, and lastly the first feed load unless a search
     * target was given.
     */
    @SuppressLint({"WrongViewCast", "SetTextI18n", "DiscouragedApi", "UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        // Pads the content root's bottom by the keyboard (IME) inset so the comment input stays
        // above the keyboard under edge-to-edge drawing. The other three sides keep their current
        // padding, and returning the insets unchanged lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), ime.bottom);
            return insets;
        });

        viewPagerVideos = findViewById(R.id.viewPagerVideos);
        // The adapter is created over videoList here, before any fetch is queued; results posted
        // later call videoAdapter.notifyDataSetChanged and rely on this instance existing.
        videoAdapter = new VideoAdapter(videoList, this);
        viewPagerVideos.setAdapter(videoAdapter);
        viewPagerVideos.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        Intent startupIntent = getIntent();
        // When the activity is started from search with a non-empty video id, the pager shows that
        // video; the views and listeners below are set up as usual, and only the feed fetch at
        // the end is skipped.
        boolean startedFromSearch = false;
        if (startupIntent != null && startupIntent.getBooleanExtra("IS_FROM_SEARCH", false)) {
            String incomingVideoId = startupIntent.getStringExtra("TARGET_VIDEO_ID");

            if (incomingVideoId != null && !incomingVideoId.isEmpty()) {
                // Use the existing execution method to fetch the specified videos
                fetchSingleSearchVideo(incomingVideoId);

                // Skip the regular feed fetch
                startedFromSearch = true;
            }
        }

        // Views that might be missing from the layout are null-checked before use below; the
        // comment views and the channel panel views are used directly, so activity_main must
        // contain them.
        View bottomNavigationView=findViewById(R.id.bottomNavigationView);
        View logo=findViewById(R.id.fixedTopLeftLogo);
        View btnFooterUpload=findViewById(R.id.btnFooterUpload);
        share =findViewById(R.id.share);
        btnvHome=findViewById(R.id.btnvHome);
        btnvVideo=findViewById(R.id.btnvVideo);
        btnvSearch=findViewById(R.id.fun);
        btnvCategory= findViewById(R.id.btnvCategory);
        btnNotification = findViewById(R.id.btnNotification);
        commentBackground =findViewById(R.id.commentBackground);
        commentLayout= findViewById(R.id.commentLayout);
        recyclerComments=findViewById(R.id.recyclerComments);
        btnCloseComment=findViewById(R.id.btnCloseComment);
        edtComment=findViewById(R.id.edtComment);
        btnNews = findViewById(R.id.btnNews);
        addnews = findViewById(R.id.addnews);
        anews  = findViewById(R.id.anews);
        btnPostComment=findViewById(R.id.btnPostComment);
        newsids = findViewById(R.id.newsids);
         // This static field is overwritten on every onCreate; a launch intent without a
         // DEVICE_ID extra gives this device's ANDROID_ID, the id Splash passes on. The click
         // handlers below pass this field on, not the local did they compute.
         deviceId =
                getIntent().getStringExtra("DEVICE_ID");
         if (deviceId == null) {
             deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                     android.provider.Settings.Secure.ANDROID_ID);
         }
        // Both start hidden; showCommentWindow makes them visible together, and tapping the dim
        // background or the close button hides them again.
        commentBackground.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        btnChannelList =findViewById(R.id.btnChannelList);
        btnCloseChannelList =findViewById(R.id.btnCloseChannelList);
        channelListPanel =findViewById(R.id.channelListPanel);
        recyclerChannelList =findViewById(R.id.recyclerChannelList);
        // The layout manager is set now, but the adapter is only attached after loadChannels first
        // succeeds, so until then the list shows nothing.
        recyclerChannelList.setLayoutManager(new LinearLayoutManager(this));
        // Starts hidden; openChannelPanel makes it visible and slides it in from the right.
        channelListPanel.setVisibility(View.GONE);
        btnChannelList.setOnClickListener(v -> {
            openChannelPanel();
        });
        btnCloseChannelList.setOnClickListener(v -> {
            closeChannelPanel();
        });

        // The three news entries here and btnNews below all open NewsActivity with the static
        // deviceId read at click time, not at the time the listener was attached.
        if (newsids != null) {
            newsids.setOnClickListener(v -> {
                Intent newsIntent = new Intent(MainActivity.this, NewsActivity.class);
                newsIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(newsIntent);
            });
        }
        if (anews != null) {
            anews.setOnClickListener(v -> {
                Intent newsIntent = new Intent(MainActivity.this, NewsActivity.class);
                newsIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(newsIntent);
            });
        }
        if (addnews != null) {
            addnews.setOnClickListener(v -> {
                Intent newsIntent = new Intent(MainActivity.this, NewsActivity.class);
                newsIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(newsIntent);
            });
        }

        // From Android 13 (TIRAMISU) posting notifications needs this runtime permission. When it
        // is not granted yet the system request dialog is shown; without it, notifications posted
        // by postSystemNotification are not displayed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }

        commentAdapter =
                new CommentAdapter(
                        this,
                        commentList
                );
        // On Android 8.0 and later the channel has to exist before any notification is posted, so
        // it is created before the periodic worker is enqueued.
        createNotificationChannel();
        // Unique periodic work named system_notifications. KEEP leaves an already-scheduled
        // request as it is, so each onCreate does not restart its schedule. Fifteen minutes is the
        // shortest period WorkManager accepts for periodic work.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("system_notifications",
                ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(NotificationWorker.class, 15, TimeUnit.MINUTES).build());


        // The input is trimmed first, so whitespace-only text counts as empty, shows an inline
        // error on the field and sends nothing.
        btnPostComment.setOnClickListener(v -> {

            String comment =
                    edtComment.getText().toString().trim();

            if(comment.isEmpty()){
                edtComment.setError("Enter a comment");
                return;
            }

            // postComment uses selectedVideo, which is set when the comment window was opened for
            // a page.
            postComment(comment);
        });

        // Slides the sheet down by its own height over 250 ms and hides both sheet and background
        // only when the animation ends. The sheet keeps that translation; showCommentWindow resets
        // it before sliding it back up.
        btnCloseComment.setOnClickListener(v -> {

            commentLayout
                    .animate()
                    .translationY(
                            commentLayout.getHeight()
                    )
                    .setDuration(250)
                    .withEndAction(() -> {

                        commentLayout.setVisibility(
                                View.GONE
                        );

                        commentBackground.setVisibility(
                                View.GONE
                        );

                    })
                    .start();

        });


        // Tapping the dim area outside the sheet closes it exactly like the close button.
        commentBackground.setOnClickListener(v -> {

            commentLayout
                    .animate()
                    .translationY(
                            commentLayout.getHeight()
                    )
                    .setDuration(250)
                    .withEndAction(() -> {

                        commentLayout.setVisibility(
                                View.GONE
                        );

                        commentBackground.setVisibility(
                                View.GONE
                        );

                    })
                    .start();

        });
        // This second adapter replaces the one built earlier, over the same commentList; it is the
        // instance attached to recyclerComments and updated by loadComments.
        commentAdapter =
                new CommentAdapter(this, commentList);

        recyclerComments.setLayoutManager(
                new LinearLayoutManager(this)
        );

        recyclerComments.setAdapter(
                commentAdapter
        );
        // Notifications are polled at startup only when the launch intent carries DEVICE_ID; the
        // ANDROID_ID fallback chosen above does not trigger this call.
        String intentDeviceId = getIntent().getStringExtra("DEVICE_ID");
        if (intentDeviceId != null) {
            MainActivity.fetchSystemNotifications(this, intentDeviceId);
        }
        if (btnNews != null) {
            btnNews.setOnClickListener(v -> {
                Intent newsIntent = new Intent(MainActivity.this, NewsActivity.class);
                newsIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(newsIntent);
            });
        }
        // Reads DEVICE_ID from the hosting activity's current intent, which may be null;
        // fetchSystemNotifications then derives an id from ANDROID_ID or the saved preference
        // itself.
        if (btnNotification != null) {
            btnNotification.setOnClickListener(v -> {
                Context ctx = v.getContext();
                String did = (ctx instanceof Activity) ? ((Activity) ctx).getIntent().getStringExtra("DEVICE_ID") : null;
                MainActivity.fetchSystemNotifications(ctx, did);
            });
        }
        // Pauses the visible page before leaving. ViewPager2's first child is its internal
        // RecyclerView, whose holder for the current item is looked up and its videoView field
        // read by reflection. Any failure is ignored, so the search screen opens in every case.
        if (btnvSearch != null) {
            btnvSearch.setOnClickListener(v -> {
                Toast.makeText(MainActivity.this, "Opening Video Search...", Toast.LENGTH_SHORT).show();

                if (viewPagerVideos != null) {
                    View child = viewPagerVideos.getChildAt(0);
                    if (child instanceof RecyclerView) {
                        RecyclerView rv = (RecyclerView) child;
                        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(viewPagerVideos.getCurrentItem());
                        if (vh != null) {
                            try {
                                // getDeclaredField looks only at the holder's own class, which
                                // declares videoView. A holder not found for the current item (vh
                                // null) is skipped without pausing.
                                Field vField = vh.getClass().getDeclaredField("videoView");
                                vField.setAccessible(true);
                                VideoView vv = (VideoView) vField.get(vh);
                                if (vv != null && vv.isPlaying()) {
                                    vv.pause();
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }

                Intent searchIntent = new Intent(MainActivity.this, SearchCategoryVideoActivity.class);
                searchIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(searchIntent);
            });
        }
        // Pauses the current page the same way as the search button, then opens
        // SearchDriveActivity with the device id.
        if (btnvCategory != null) {
            btnvCategory.setOnClickListener(v -> {
                Toast.makeText(MainActivity.this, "Opening Video Search...", Toast.LENGTH_SHORT).show();

                if (viewPagerVideos != null) {
                    View child = viewPagerVideos.getChildAt(0);
                    if (child instanceof RecyclerView) {
                        RecyclerView rv = (RecyclerView) child;
                        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(viewPagerVideos.getCurrentItem());
                        if (vh != null) {
                            try {
                                Field vField = vh.getClass().getDeclaredField("videoView");
                                vField.setAccessible(true);
                                VideoView vv = (VideoView) vField.get(vh);
                                if (vv != null && vv.isPlaying()) {
                                    vv.pause();
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }

                Intent searchIntent = new Intent(MainActivity.this, SearchDriveActivity.class);
                searchIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(searchIntent);
            });
        }
        // Jumps to the first page without animation, queues a fresh home-feed fetch and
        // immediately starts NewsActivity. The fetch result is applied to videoList on the UI
        // thread even while NewsActivity is in front.
        if (btnvHome != null) {
            btnvHome.setOnClickListener(v -> {

                if (videoAdapter != null && viewPagerVideos != null) {
                    viewPagerVideos.setCurrentItem(0, false);
                }

                fetchVideoFeedData();


                Intent newsIntent = new Intent(MainActivity.this, NewsActivity.class);
                newsIntent.putExtra("DEVICE_ID", deviceId);
                startActivity(newsIntent);
            });
        }
        // Pauses the current page like the other two buttons, then opens SearchVideoActivity; this
        // launch passes no DEVICE_ID extra.
        if (btnvVideo != null) {
            btnvVideo.setOnClickListener(v -> {
                Toast.makeText(MainActivity.this, "Opening Video Search...", Toast.LENGTH_SHORT).show();

                if (viewPagerVideos != null) {
                    View child = viewPagerVideos.getChildAt(0);
                    if (child instanceof RecyclerView) {
                        RecyclerView rv = (RecyclerView) child;
                        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(viewPagerVideos.getCurrentItem());
                        if (vh != null) {
                            try {
                                Field vField = vh.getClass().getDeclaredField("videoView");
                                vField.setAccessible(true);
                                VideoView vv = (VideoView) vField.get(vh);
                                if (vv != null && vv.isPlaying()) {
                                    vv.pause();
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }

                startActivity(new Intent(MainActivity.this, SearchVideoActivity.class));
            });
        }
        // Brought to the front so the navigation bar and the logo draw above the full-screen pager
        // where they overlap.
        if (bottomNavigationView != null) {
            bottomNavigationView.bringToFront();
        }

        if (logo != null) {
            logo.bringToFront();
        }
        // Opens UploadActivity; playback on the current page is not paused first here.
        if (btnFooterUpload != null) {
            btnFooterUpload.setOnClickListener(v -> {
                Toast.makeText(MainActivity.this, "Opening video gallery...", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MainActivity.this, UploadActivity.class));
            });

        }
        // Skipped after a search launch because both fetches use executorService and write
        // videoList: the feed fetch, queued after the search fetch, would finish later and replace
        // the searched video.
        if (!startedFromSearch) {
            fetchVideoFeedData();
        }

    }

    /**
     * Slides the panel right by its own width over 300 ms and sets it GONE when the animation
     * ends. Returns at once if the panel view was not found.
     */
    private void closeChannelPanel(){
        if (channelListPanel == null) {
            return;
        }

        channelListPanel.animate()
                .translationX(channelListPanel.getWidth())
                .setDuration(300)
                .withEndAction(() ->
                        channelListPanel.setVisibility(View.GONE))
                .start();

    }
    /**
     * The panel is made visible first and the start offset is set inside post(), because
     * getWidth() is 0 until the panel has been laid out after leaving GONE; setting it earlier
     * would start the slide from 0. Channels are reloaded on every opening.
     */
    private void openChannelPanel() {

        channelListPanel.setVisibility(View.VISIBLE);

        channelListPanel.post(() -> {

            channelListPanel.setTranslationX(
                    channelListPanel.getWidth()
            );

            channelListPanel.animate()
                    .translationX(0)
                    .setDuration(300)
                    .start();

        });

        loadChannels();
    }

    /**
     * Without an Activity only the system notification is posted, because the dialog needs an
     * activity window. Everything runs on the UI thread, so this method can be called from any
     * thread.
     */
    public static void showStatusBarNotification(Context context, String title, String javaDeviceId) {
        if (!(context instanceof android.app.Activity)) {
            postSystemNotification(context, title, javaDeviceId);
            return;
        }
        android.app.Activity activity = (android.app.Activity) context;

        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);

            // Create an outer Linear Layout wrapper to build the layout dynamically without needing a separate files
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Padding values are raw pixels, not dp, so the spacing changes with screen density.
            layout.setPadding(64, 48, 64, 48);
            layout.setBackgroundColor(0xFF121212); // Dark modern app background color

            // Create a dynamic text heading title
            TextView titleText = new TextView(activity);
            titleText.setText("PSTV MOVIES UPDATE");
            titleText.setTextColor(0xFFE50914); // Bright PSTV Red accent
            titleText.setTextSize(20);
            titleText.setTypeface(null, android.graphics.Typeface.BOLD);
            titleText.setGravity(android.view.Gravity.CENTER);
            titleText.setPadding(0, 0, 0, 24);
            layout.addView(titleText);

            // Create the dynamic text description body
            TextView body = new TextView(activity);
            body.setText(title);
            body.setTextColor(0xFFFFFFFF); // Clean White text paragraph
            body.setTextSize(18);
            body.setGravity(android.view.Gravity.CENTER);
            body.setLineSpacing(1.2f, 1.2f);
            body.setPadding(0, 0, 0, 48);
            layout.addView(body);

            // Create the explicit action Acknowledgment Button
            Button closeBtn = new Button(activity);
            closeBtn.setText("CLOSE WINDOW");
            closeBtn.setTextColor(0xFFFFFFFF);
            closeBtn.setTextSize(14);
            closeBtn.setTypeface(null, android.graphics.Typeface.BOLD);
            closeBtn.setBackgroundTintList(android.content.res.ColorStateList.valueOf(0xFF2C2C2C));

            layout.addView(closeBtn);
            builder.setView(layout);
            builder.setCancelable(false); // Prevent swipe dismissals

            AlertDialog dialog = builder.create();

            // The close button sends a GET carrying the device id on a new thread and dismisses
            // the dialog at once, without waiting for the reply; the response and any failure are
            // only printed.
            closeBtn.setOnClickListener(v -> {
                new Thread(() -> {
                    try {
                        // A null id is sent as unknown_device. URL-encoding keeps characters such
                        // as spaces or & in the id from breaking the query string.
                        String safeDeviceId = (javaDeviceId != null) ? javaDeviceId.trim() : "unknown_device";

                        String encodedDeviceId = java.net.URLEncoder.encode(safeDeviceId, "UTF-8");
                        String baseUrl = "https://media-portal.example/notification2.php";
                        String targetUrl = baseUrl + "?deviceid=" + encodedDeviceId;

                        java.net.URL url = new java.net.URL(targetUrl);
                        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);

                        // Browser-like request headers
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
                        connection.setRequestProperty("Accept", "text/plain");

                        // Sends the request; the response is ignored
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();


                dialog.dismiss();


            });

            // Showing a dialog on a finishing or destroyed activity fails with a window token
            // error, so the dialog is only shown while the activity is alive.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();

                if (dialog.getWindow() != null) {
                    android.view.Window window = dialog.getWindow();
                    // TOP gravity plus params.y of 120 px places the dialog near the top edge,
                    // below the status bar area, instead of centred.
                    window.setGravity(android.view.Gravity.TOP);

                    // Force it to fit screen width beautifully
                    window.setLayout(
                            android.view.WindowManager.LayoutParams.MATCH_PARENT,
                            android.view.WindowManager.LayoutParams.WRAP_CONTENT
                    );

                    android.view.WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 120; // Pushes it down away from the status bar
                    window.setAttributes(params);

                    // Optional: Clean up background shadows
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
            }

            // The system notification is posted as well, so the message stays in the shade after
            // the dialog is closed; tapping it opens MainActivity with the device id.
            postSystemNotification(activity, title, javaDeviceId);


            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        });
    }


    /**
     * Builds the notification on CHANNEL_ID with a fixed notification id, so each new message
     * replaces the previous one instead of stacking. Request code 0 with FLAG_UPDATE_CURRENT
     * reuses one PendingIntent and overwrites its DEVICE_ID extra each time.
     */
    private static void postSystemNotification(Context context, String title, String javaDeviceId) {
        // Tapping the notification opens MainActivity with the device id. FLAG_IMMUTABLE is
        // required for PendingIntents when targeting API 31 and above.
        android.content.Intent intent = new android.content.Intent(context, MainActivity.class);
        intent.putExtra("DEVICE_ID", javaDeviceId);
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(
                context, 0, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("PSTV MOVIES UPDATE")
                .setContentText(title)
                // BigTextStyle allows the system drop-down shade to stretch vertically for long text
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // Execute final alert delivery
        notificationManager.notify(1001, builder.build());
    }

    /**
     * Static, so it can be called with only a Context, from onCreate, the notification button or
     * elsewhere. The device id is resolved on the calling thread, the request runs on a new
     * thread, and the result comes back through a main-looper Handler, so the caller needs no
     * Looper of its own.
     */
    public static void fetchSystemNotifications(Context context, String javaDeviceId) {
        Handler handler = new Handler(Looper.getMainLooper());

        final String finalDeviceId;
        // Fallback order: a non-blank argument (trimmed), else ANDROID_ID, else the
        // STABLE_DEVICE_ID preference, else unknown_device. For example " abc " becomes abc; a
        // null argument with no ANDROID_ID and no saved value gives unknown_device.
        if (javaDeviceId != null && !javaDeviceId.trim().isEmpty()) {
            finalDeviceId = javaDeviceId.trim();
        } else {
            String androidId = "";
            try {
                android.content.ContentResolver cr = context.getContentResolver();
                androidId = android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {}

            // ANDROID_ID is set aside when it is null, blank or equal to one fixed value; the
            // preference under STABLE_DEVICE_ID in AppPrefsFile is only read here, not written.
            if (androidId == null || androidId.trim().isEmpty() || androidId.equals("9774d56d682e549c")) {
                // Load the saved persistent static ID from internal options block file cache
                android.content.SharedPreferences prefs = context.getSharedPreferences("AppPrefsFile", Context.MODE_PRIVATE);
                String key = "STABLE_DEVICE_ID";
                androidId = prefs.getString(key, "unknown_device");
            }
            finalDeviceId = androidId.trim();
        }

        new Thread(() -> {
            StringBuilder res = new StringBuilder();
            try {
                String safeEncodedDeviceId = java.net.URLEncoder.encode(finalDeviceId, "UTF-8");
                String baseUrl = "https://media-portal.example/notification.php";
                String targetUrl = baseUrl + "?deviceid=" + safeEncodedDeviceId;

                java.net.URL url = new java.net.URL(targetUrl);
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
                conn.setRequestProperty("Accept", "text/plain,text/html");
                conn.setRequestProperty("Connection", "keep-alive");

                // Any status other than 200 turns into a server_error_ marker instead of a body;
                // for example a 404 gives server_error_404, which the check on the UI thread
                // filters out, so no notification appears.
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    java.io.BufferedReader reader = new java.io.BufferedReader(
                            new java.io.InputStreamReader(conn.getInputStream())
                    );
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so a multi-line reply is shown as
                        // one run-on string.
                        res.append(line);
                    }
                    reader.close();
                } else {
                    res.append("server_error_").append(responseCode);
                }
                conn.disconnect();

                String serverResponse = res.toString().trim();

                // Return cleaned payload string back to the UI path using main thread loop handler
                handler.post(() -> {
                    // Shown only for a non-empty body that is neither none (in any letter case)
                    // nor a server_error_ marker. The original context is passed on: an Activity
                    // gets the dialog and the system notification, any other context only the
                    // notification.
                    if (!serverResponse.isEmpty() && !serverResponse.equalsIgnoreCase("none") && !serverResponse.startsWith("server_error_")) {
                        MainActivity.showStatusBarNotification(context, serverResponse, finalDeviceId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                String realMsg = e.getMessage() != null ? e.getMessage() : e.toString();
                // The toast uses the application context, which stays valid even if the activity
                // that started the request has been closed.
                handler.post(() -> android.widget.Toast.makeText(context.getApplicationContext(), "Connection Error: " + realMsg, android.widget.Toast.LENGTH_LONG).show());
            }
        }).start();
    }


    /**
     * Notification channels exist only from Android 8.0 (O); below that nothing is created.
     * Calling createNotificationChannel again with an existing id only updates its name and
     * description, so running this on every onCreate does not duplicate the channel.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "PSTV Alerts";
            String description = "Channel for PSTV stream updates and system messages";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
    /**
     * Loads the rows for one id from play3.php on executorService and, if any came back, makes
     * them the whole feed. Every row is tagged play2_locked, which in the holder turns off
     * tap-to-category and turns on the swipe-right gesture back to the home feed.
     */
    private void fetchSingleSearchVideo(String targetVideoId) {
        executorService.execute(() -> {
            try {
                // Concatenating the clean base path text parameters directly to match labels
                String fullUrl = "https://media-portal.example/play3.php?tid=" +
                        java.net.URLEncoder.encode(targetVideoId, "UTF-8");

                Log.d("NetworkFetch", "Connecting to path: " + fullUrl);

                java.net.URL url = new java.net.URL(fullUrl);
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                java.io.BufferedReader reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(conn.getInputStream()));

                StringBuilder res = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    res.append(line);
                }
                reader.close();

                JSONArray data = new JSONArray(res.toString());

                java.util.List<VideoItem> filteredVideos = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);

                    // URLs containing ://google.com are rewritten by convertGoogleDriveUrl, then
                    // spaces become %20 so Uri.parse and the player get a usable path; for example
                    // a/b c.mp4 becomes a/b%20c.mp4.
                    String rawUrl = obj.optString("video_url", "");
                    String finalVideoUrl = convertGoogleDriveUrl(rawUrl);
                    if (finalVideoUrl != null) {
                        finalVideoUrl = finalVideoUrl.replaceAll(" ", "%20");
                    }

                    // optString fills absent keys with the given defaults, so missing fields never
                    // throw; only an array element that is not an object makes getJSONObject
                    // throw, and that discards the whole result.
                    String channelName = obj.optString("channel_name", "@unknown_channel");
                    String description = obj.optString("description", "");
                    String picture = obj.optString("pictures", "");
                    String vId = obj.optString("id", "");
                    String liveshow = obj.optString("liveshow", "");
                    String sponsor = obj.optString("sponsor", "");

                    // Tag the item correctly based on the new execution path layout
                    String rawTid = "play2_locked";

                    Log.d("PayloadVerification", "Parsing Row [" + i + "] -> URL: " + finalVideoUrl + " | TID: " + rawTid);

                    filteredVideos.add(new VideoItem(rawTid, vId, finalVideoUrl, channelName, description, picture, liveshow, sponsor));
                }

                // Back on the UI thread. An empty result keeps the feed that is already showing
                // and only shows a failure toast.
                runOnUiThread(() -> {
                    if (!filteredVideos.isEmpty()) {
                        videoList.clear();
                        videoList.addAll(filteredVideos);

                        // The pager is looked up by resource name, under the names it may have
                        int vPagerId = getResources().getIdentifier("recyclerView", "id", getPackageName());
                        int viewPagerId = getResources().getIdentifier("viewPagerVideos", "id", getPackageName());
                        int fallbackId = getResources().getIdentifier("mainRecyclerView", "id", getPackageName());

                        // The first id that resolves to a view wins: recyclerView, then
                        // viewPagerVideos, then mainRecyclerView. getIdentifier returns 0 for a
                        // name not in the app's resources, and such names are skipped.
                        View targetView = null;
                        if (vPagerId != 0) targetView = findViewById(vPagerId);
                        if (targetView == null && viewPagerId != 0) targetView = findViewById(viewPagerId);
                        if (targetView == null && fallbackId != 0) targetView = findViewById(fallbackId);

                        // Normally the adapter created in onCreate exists and already shares
                        // videoList, so a notify is enough; the reflection branch runs only when
                        // it is null.
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            Log.d("NullAdapterFix", "videoAdapter was null. Instantiating via reflection.");
                            try {
                                // Safely instantiate internal classes of unknown origins using reflection
                                java.lang.reflect.Constructor<?>[] constructors = VideoAdapter.class.getConstructors();
                                // The first public constructor is filled by parameter type: List
                                // gets videoList, Context gets this activity, anything else null.
                                // For this inner class the hidden first parameter is the enclosing
                                // MainActivity, which the Context branch also fills with this
                                // activity.
                                if (constructors.length > 0) {
                                    java.lang.reflect.Constructor<?> constructor = constructors[0];
                                    Class<?>[] paramTypes = constructor.getParameterTypes();

                                    Object[] params = new Object[paramTypes.length];
                                    for (int p = 0; p < paramTypes.length; p++) {
                                        // Match existing objects safely from parameter type definitions
                                        if (java.util.List.class.isAssignableFrom(paramTypes[p])) {
                                            params[p] = videoList;
                                        } else if (android.content.Context.class.isAssignableFrom(paramTypes[p])) {
                                            params[p] = MainActivity.this;
                                        } else {
                                            params[p] = null;
                                        }
                                    }
                                    videoAdapter = (VideoAdapter) constructor.newInstance(params);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("NullAdapterFix", "Reflection adapter instantiation failed.");
                            }

                            // Bind the newly created adapter down into the layout variable using reflection
                            if (targetView != null && videoAdapter != null) {
                                try {
                                    targetView.getClass().getMethod("setAdapter", videoAdapter.getClass().getSuperclass())
                                            .invoke(targetView, videoAdapter);
                                } catch (Exception e1) {
                                    try {
                                        targetView.getClass().getMethod("setAdapter", videoAdapter.getClass())
                                                .invoke(targetView, videoAdapter);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }

                        }

                        // Scrolling and refreshing wait 400 ms so the container has laid out the
                        // new data before being moved to page 0.
                        if (targetView != null) {
                            final View finalizedTargetView = targetView;
                            finalizedTargetView.postDelayed(() -> {
                                try {
                                    android.view.View actualLayoutContainer = finalizedTargetView;

                                    // Safe root manager tracing via standard class comparisons
                                    if (finalizedTargetView instanceof android.view.ViewGroup && finalizedTargetView.getId() == android.R.id.content) {
                                        android.view.ViewGroup rootLayout = (android.view.ViewGroup) finalizedTargetView;
                                        for (int i = 0; i < rootLayout.getChildCount(); i++) {
                                            android.view.View childView = rootLayout.getChildAt(i);
                                            String className = childView.getClass().getName();
                                            if (className.contains("RecyclerView") || className.contains("ViewPager2")) {
                                                actualLayoutContainer = childView;
                                                break;
                                            }
                                        }
                                    }

                                    // Dynamic scroll guide with safe fallbacks
                                    try {
                                        // RecyclerView offers scrollToPosition(int) and ViewPager2
                                        // offers setCurrentItem(int, boolean); each is tried by
                                        // reflection, so either kind of container returns to page
                                        // 0 without animation.
                                        actualLayoutContainer.getClass().getMethod("scrollToPosition", int.class)
                                                .invoke(actualLayoutContainer, 0);
                                    } catch (Exception e1) {
                                        try {
                                            actualLayoutContainer.getClass().getMethod("setCurrentItem", int.class, boolean.class)
                                                    .invoke(actualLayoutContainer, 0, false);
                                        } catch (Exception ignored) {}
                                    }

                                    // Ping the display row item to reset player states safely
                                    if (videoAdapter != null) {
                                        videoAdapter.notifyDataSetChanged();
                                        videoAdapter.notifyItemChanged(0);
                                    }

                                    actualLayoutContainer.requestFocus();
                                    actualLayoutContainer.invalidate();

                                } catch (Exception dynamicRefreshException) {
                                    Log.e("SearchPlaybackError", "Layout update failed: " + dynamicRefreshException.getMessage());
                                }
                            }, 400);
                        }
                        Toast.makeText(MainActivity.this, "Displaying selected video track...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Failed to load searched video target.", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                // Any failure in connecting, reading or parsing, including a non-2xx status, which
                // makes getInputStream throw, ends here with a toast and leaves the current feed
                // unchanged.
                e.printStackTrace();
                runOnUiThread(() -> android.widget.Toast.makeText(MainActivity.this, "Filter Error: " + e.getLocalizedMessage(), android.widget.Toast.LENGTH_LONG).show());
            }
        });
    }
    /**
     * Same request and parsing as fetchSingleSearchVideo, but against play2.php with the category.
     * On success it also restarts playback on the first page itself and installs a completion
     * listener that steps through the filtered list. A holder's tap listener calls this method by
     * reflection, by its name, so renaming it silently stops tap-to-category.
     */
    private void fetchFilteredVideoData(String targetCategory) {
        executorService.execute(() -> {
            try {
                // Concatenating the clean base path text parameters directly to match labels
                String fullUrl = "https://media-portal.example/play2.php?tid=" +
                        java.net.URLEncoder.encode(targetCategory, "UTF-8");

                Log.d("NetworkFetch", "Connecting to path: " + fullUrl);

                java.net.URL url = new java.net.URL(fullUrl);
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                java.io.BufferedReader reader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(conn.getInputStream()));

                StringBuilder res = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    res.append(line);
                }
                reader.close();

                JSONArray data = new JSONArray(res.toString());

                java.util.List<VideoItem> filteredVideos = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);

                    String rawUrl = obj.optString("video_url", "");
                    String finalVideoUrl = convertGoogleDriveUrl(rawUrl);
                    if (finalVideoUrl != null) {
                        finalVideoUrl = finalVideoUrl.replaceAll(" ", "%20");
                    }

                    String channelName = obj.optString("channel_name", "@unknown_channel");
                    String description = obj.optString("description", "");
                    String picture = obj.optString("pictures", "");
                    String vId = obj.optString("id", "");
                    String liveshow = obj.optString("liveshow", "");
                    String sponsor = obj.optString("sponsor", "");

                    // Tag the item correctly based on the new execution path layout
                    String rawTid = "play2_locked";

                    Log.d("PayloadVerification", "Parsing Row [" + i + "] -> URL: " + finalVideoUrl + " | TID: " + rawTid);

                    filteredVideos.add(new VideoItem(rawTid, vId, finalVideoUrl, channelName, description, picture, liveshow, sponsor));
                }

                runOnUiThread(() -> {
                    if (!filteredVideos.isEmpty()) {
                        videoList.clear();
                        videoList.addAll(filteredVideos);
                        // Relies on videoAdapter having been created in onCreate before anything
                        // could queue this fetch.
                        videoAdapter.notifyDataSetChanged();

                        // Find the container layout ID correctly to scroll the display
                        int vPagerId = getResources().getIdentifier("recyclerView", "id", getPackageName());
                        int viewPagerId = getResources().getIdentifier("viewPagerVideos", "id", getPackageName());

                        View targetView = null;
                        if (vPagerId != 0) targetView = findViewById(vPagerId);
                        if (targetView == null && viewPagerId != 0) targetView = findViewById(viewPagerId);

                        if (targetView != null) {
                            final View finalizedTargetView = targetView;
                            // The restart runs 60 ms later, giving the pager time to rebind page 0
                            // for the new list.
                            finalizedTargetView.postDelayed(() -> {
                                try {
                                    // Scroll back to the first page
                                    try {
                                        // A ViewPager2 has no scrollToPosition, so the
                                        // setCurrentItem fallback runs there; an exception from
                                        // that fallback reaches the outer catch and ends the whole
                                        // restart.
                                        finalizedTargetView.getClass().getMethod("scrollToPosition", int.class)
                                                .invoke(finalizedTargetView, 0);
                                    } catch (Exception e1) {
                                        finalizedTargetView.getClass().getMethod("setCurrentItem", int.class, boolean.class)
                                                .invoke(finalizedTargetView, 0, false);
                                    }

                                    // The first page's holder is reached by reflection to restart its player
                                    android.view.View child = null;
                                    Object viewHolder = finalizedTargetView.getClass()
                                            .getMethod("findViewHolderForAdapterPosition", int.class)
                                            .invoke(finalizedTargetView, 0);

                                    if (viewHolder == null) {
                                        child = (View) finalizedTargetView.getClass()
                                                .getMethod("getChildAt", int.class)
                                                .invoke(finalizedTargetView, 0);
                                        if (child != null) {
                                            viewHolder = child.getClass()
                                                    .getMethod("findViewHolderForAdapterPosition", int.class)
                                                    .invoke(child, 0);
                                        }
                                    }

                                    // The player is reached through the holder's videoView field
                                    // by reflection, stopped, and pointed again at the first
                                    // filtered URL with the holder's usual headers plus a Range
                                    // header.
                                    if (viewHolder != null) {
                                        java.lang.reflect.Field videoViewField = viewHolder.getClass().getDeclaredField("videoView");
                                        videoViewField.setAccessible(true);
                                        android.widget.VideoView holderVideoView = (android.widget.VideoView) videoViewField.get(viewHolder);

                                        if (holderVideoView != null) {
                                            holderVideoView.stopPlayback();
                                            String cleanUrl = filteredVideos.get(0).getVideoUrl();

                                            if (cleanUrl != null && !cleanUrl.isEmpty()) {
                                                android.net.Uri uris = android.net.Uri.parse(cleanUrl);

                                                // Standard headers
                                                java.util.Map<String, String> headers = new java.util.HashMap<>();
                                                headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");
                                                headers.put("Connection", "Keep-Alive");
                                                headers.put("Accept-Encoding", "identity");
                                                headers.put("android-allow-cross-domain-redirect", "1");
                                                // bytes=0- asks for the whole resource starting at
                                                // its first byte.
                                                headers.put("Range", "bytes=0-");

                                                // Configure native content host using standard headers mapping
                                                holderVideoView.setVideoURI(uris, headers);

                                                // Force completion loop which advances to the next filtered video
                                                final java.lang.Object finalHolder = viewHolder;
                                                // This listener replaces the one setVideoData
                                                // installed on this holder until the holder is bound
                                                // again. The current page is read from the container
                                                // each time: on page 2 of 5 it moves to page 3; on
                                                // the last page nothing happens.
                                                holderVideoView.setOnCompletionListener(mp -> {
                                                    try {
                                                        int currentPos = (int) finalizedTargetView.getClass().getMethod("getCurrentItem").invoke(finalizedTargetView);
                                                        int totalFilteredVideos = filteredVideos.size();

                                                        int nextPos = currentPos + 1;
                                                        if (nextPos < totalFilteredVideos) {
                                                            try {
                                                                // Before moving, the player is stopped and its
                                                                // source cleared, and the holder's thumbnail, seek
                                                                // bar and time label are reset by reflection, so the
                                                                // outgoing page shows black instead of a frozen
                                                                // frame. A missing field only skips the rest of this
                                                                // reset; the page move below still runs.
                                                                holderVideoView.stopPlayback();
                                                                holderVideoView.setVideoURI(null);

                                                                // Reveal player placeholder preview layout attributes
                                                                java.lang.reflect.Field thumbField = finalHolder.getClass().getDeclaredField("videoPreviewThumbnail");
                                                                thumbField.setAccessible(true);
                                                                android.view.View playerPlaceholder = (android.view.View) thumbField.get(finalHolder);
                                                                if (playerPlaceholder != null) {
                                                                    playerPlaceholder.setVisibility(android.view.View.VISIBLE);
                                                                    playerPlaceholder.setBackgroundColor(android.graphics.Color.BLACK);
                                                                }

                                                                // Reset player seek controls visibilities
                                                                java.lang.reflect.Field seekBarField = finalHolder.getClass().getDeclaredField("videoSeekBar");
                                                                seekBarField.setAccessible(true);
                                                                android.view.View seekBar = (android.view.View) seekBarField.get(finalHolder);
                                                                if (seekBar != null) seekBar.setVisibility(android.view.View.INVISIBLE);

                                                                java.lang.reflect.Field txtTimeField = finalHolder.getClass().getDeclaredField("txtVideoTime");
                                                                txtTimeField.setAccessible(true);
                                                                android.view.View txtTime = (android.view.View) txtTimeField.get(finalHolder);
                                                                if (txtTime != null) txtTime.setVisibility(android.view.View.INVISIBLE);

                                                            } catch (Exception ignored) {
                                                                // Smoothly fall through to core view advancing application logic block
                                                            }

                                                            // Execute frame transition path to shift display container cleanly
                                                            try {
                                                                // setCurrentItem with smooth scrolling is used on a
                                                                // ViewPager2; scrollToPosition is the fallback for a
                                                                // RecyclerView container.
                                                                finalizedTargetView.getClass()
                                                                        .getMethod("setCurrentItem", int.class, boolean.class)
                                                                        .invoke(finalizedTargetView, nextPos, true);
                                                            } catch (Exception e1) {
                                                                finalizedTargetView.getClass().getMethod("scrollToPosition", int.class).invoke(finalizedTargetView, nextPos);
                                                            }

                                                            // Refresh the layout after the page change
                                                            finalizedTargetView.post(() -> {
                                                                finalizedTargetView.requestLayout();
                                                                finalizedTargetView.invalidate();
                                                                try {
                                                                    View nextChild = (View) finalizedTargetView.getClass()
                                                                            .getMethod("getChildAt", int.class)
                                                                            .invoke(finalizedTargetView, 0);
                                                                    if (nextChild != null) {
                                                                        nextChild.requestLayout();
                                                                        nextChild.invalidate();
                                                                    }
                                                                } catch (Exception ignored) {}
                                                            });
                                                        }
                                                    } catch (java.lang.Exception loopCrashCaptureEx) {
                                                        loopCrashCaptureEx.printStackTrace();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    android.util.Log.e("PlaybackForcer", "Dynamic view processing failed: " + e.getMessage());
                                }
                            }, 60);
                        }
                        android.widget.Toast.makeText(MainActivity.this, "Loaded " + filteredVideos.size() + " filtered items successfully.", android.widget.Toast.LENGTH_SHORT).show();
                    } else {
                        android.widget.Toast.makeText(MainActivity.this, "No videos found for this category.", android.widget.Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    android.widget.Toast.makeText(MainActivity.this, "Filter Error: " + e.getLocalizedMessage(), android.widget.Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Loads the home feed from play.php. Unlike the other two fetchers it keeps each row's own
     * types value as videoType, which the holder checks for ad items and play2_locked, and leaves
     * spaces in URLs for setVideoData to escape. The swipe gesture in the holder calls this method
     * by reflection, by its name.
     */
    private void fetchVideoFeedData() {
        executorService.execute(() -> {
            try {
                URL url = new URL("https://media-portal.example/play.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder res = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    res.append(line);
                }
                reader.close();

                JSONArray data = new JSONArray(res.toString());
                List<VideoItem> newList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);

                    String rawUrl = obj.optString("video_url", "");
                    String videoUrl = convertGoogleDriveUrl(rawUrl);
                    String channelName= obj.optString("channel_name", "@unknown_channel");
                    String description= obj.optString("description", "");
                    String picture= obj.optString("pictures", "");
                    String videoId= obj.optString("id", "");
                    String videoType= obj.optString("types", "");
                    String liveshow= obj.optString("liveshow", "");
                    String sponsor= obj.optString("sponsor", "");
                    newList.add(new VideoItem( videoType,videoId,videoUrl,channelName,description,picture,liveshow,sponsor));
                }

                // An empty array keeps the feed currently shown; the toast only reports it.
                runOnUiThread(() -> {
                    if (!newList.isEmpty()) {
                        videoList.clear();
                        videoList.addAll(newList);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MainActivity.this, "No video items found", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(MainActivity.this, "Network Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Only URLs containing ://google.com are changed. The id comes from a /file/d/ path segment,
     * ending at the next / or ?, or else from an id= value ending at &; for example
     * .../file/d/AbC/view gives AbC and ...?id=XyZ&x=1 gives XyZ, and a new URL is built from that
     * id. Anything else, null included, is returned unchanged.
     */
    private String convertGoogleDriveUrl(String originalUrl) {
        if (originalUrl != null && originalUrl.contains("://google.com")) {
            try {
                String fileId = "";

                if (originalUrl.contains("/file/d/")) {
                    int start = originalUrl.indexOf("/file/d/") + "/file/d/".length();
                    int end = originalUrl.indexOf("/", start);
                    // When no / follows the id, the next ? ends it instead; with neither, the id
                    // runs to the end of the string.
                    if (end == -1) {
                        end = originalUrl.indexOf("?", start);
                    }
                    fileId = (end == -1) ? originalUrl.substring(start) : originalUrl.substring(start, end);
                } else if (originalUrl.contains("id=")) {
                    int start = originalUrl.indexOf("id=") + "id=".length();
                    int end = originalUrl.indexOf("&", start);
                    fileId = (end == -1) ? originalUrl.substring(start) : originalUrl.substring(start, end);
                }

                // When no id was found, or extraction threw, the original URL is returned.
                if (!fileId.isEmpty()) {
                    return "https://google.com" + fileId + "&options=mobile";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return originalUrl;
    }




    /**
     * Adds nothing to the base teardown. Players are stopped in onPause and onStop, and each
     * YouTubePlayerView was registered as a lifecycle observer by its holder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }



    /**
     * Called from a page's comment icon. Remembers the video for postComment, shows background and
     * sheet, offsets the sheet by its height and animates it up over 250 ms. On the first opening
     * the sheet has just left GONE and its height may still be 0, so it then appears without the
     * slide.
     */
    private void showCommentWindow(
            VideoItem video
    ) {
        selectedVideo = video;
        commentBackground.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        commentLayout.setTranslationY(
                commentLayout.getHeight()
        );
        commentLayout.animate()
                .translationY(0)
                .setDuration(250)
                .start();
        // Comments are fetched again from the server every time the window opens.
        loadComments(video.getVideoId());
    }


    /**
     * Runs on a new raw thread; the loaded comments replace the adapter's list on the UI thread.
     */
    private void loadComments(String videoId) {

        new Thread(() -> {

            try {

                // The video id is URL-encoded into the query; a null id makes encode throw, which
                // ends in the error toast.
                URL url =
                        new URL("https://media-portal.example/comment.php?tid="
                                + URLEncoder.encode(videoId, "UTF-8"));

                HttpURLConnection con =
                        (HttpURLConnection) url.openConnection();

                con.setRequestMethod("GET");
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        con.getInputStream()
                                )
                        );

                StringBuilder response =
                        new StringBuilder();

                String line;

                while((line = reader.readLine()) != null){
                    response.append(line);
                }

                reader.close();
                Log.d(
                        "COMMENTS_JSON",
                        response.toString()
                );

                // Expects an object with a comments array. Each entry needs id, username, comment
                // and created_at, because getString throws for a missing key, and one bad entry
                // discards the whole list.
                JSONObject json =
                        new JSONObject(
                                response.toString()
                        );

                JSONArray comments =
                        json.getJSONArray("comments");

                ArrayList<CommentModel> loaded = new ArrayList<>();

                for(int i = 0; i < comments.length(); i++){

                    JSONObject obj =
                            comments.getJSONObject(i);

                    loaded.add(
                            new CommentModel(

                                    obj.getString("id"),

                                    obj.getString("username"),

                                    obj.getString("comment"),

                                    obj.getString("created_at")

                            )
                    );
                }

                // The list is handed over only after every entry parsed; updateComments runs on
                // the UI thread because the adapter backs a RecyclerView.
                runOnUiThread(() ->
                        commentAdapter.updateComments(loaded));
                con.disconnect();

            }
            catch(Exception e){
                e.printStackTrace();
                runOnUiThread(() ->  Toast.makeText(
                        MainActivity.this,
                        e.getMessage(),
                        Toast.LENGTH_LONG
                ).show());
            }

        }).start();
    }

    /**
     * Sends the comment as a form-encoded POST body with the selected video id, the static
     * deviceId and the fixed username Guest. On success the input is cleared and comments for the
     * same video are reloaded; otherwise the server's message is toasted. selectedVideo must be
     * non-null, since its id is read before the thread starts.
     */
    private void postComment(String comment){
        Log.d("VIDEO_ID", selectedVideo.getVideoId());

        new Thread(() -> {

            try{

                URL url =
                        new URL(
                                "https://media-portal.example/comment.php"
                        );

                HttpURLConnection con =
                        (HttpURLConnection)
                                url.openConnection();

                con.setRequestMethod("POST");

                con.setDoOutput(true);

                Log.d("VIDEO_ID", selectedVideo.getVideoId());
                Log.d("DEVICE_ID", deviceId);
                Log.d("COMMENT", comment);

                // Every value is URL-encoded so &, = or spaces in a comment cannot break the body;
                // for example hi & bye is sent as hi+%26+bye.
                String data =

                        "tid=" +
                                URLEncoder.encode(
                                        selectedVideo.getVideoId(),
                                        "UTF-8"
                                )

                                +

                                "&device_id=" +

                                URLEncoder.encode(
                                        deviceId,
                                        "UTF-8"
                                )

                                +

                                "&username=" +

                                URLEncoder.encode(
                                        "Guest",
                                        "UTF-8"
                                )
                                +
                                "&comment=" +

                                URLEncoder.encode(
                                        comment,
                                        "UTF-8"
                                );

                OutputStream os =
                        con.getOutputStream();

                os.write(
                        data.getBytes("UTF-8")
                );

                os.flush();

                os.close();

                // For a status of 400 or above getInputStream throws, so the server's JSON message
                // is not read and the generic failure toast is shown instead.
                int responseCode =
                        con.getResponseCode();
                InputStream stream =
                        con.getInputStream();

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(stream)
                        );

                StringBuilder response =
                        new StringBuilder();

                String line;

                while((line = reader.readLine()) != null){
                    response.append(line);
                }

                reader.close();

                String result =
                        response.toString();

                Log.d(
                        "COMMENT_RESPONSE",
                        result
                );

                JSONObject json =
                        new JSONObject(result);

                boolean success =
                        json.optBoolean(
                                "success",
                                false
                        );

                // success defaults to false, so a body without that key counts as a failure; a
                // missing message gives an empty string in the toast.
                runOnUiThread(() -> {

                    if(success){

                        edtComment.setText("");

                        // Reloads with selectedVideo as it is when this runs on the UI thread.
                        loadComments(
                                selectedVideo.getVideoId()
                        );

                        Toast.makeText(
                                MainActivity.this,
                                "Comment posted",
                                Toast.LENGTH_SHORT
                        ).show();

                    }else{

                        Toast.makeText(
                                MainActivity.this,
                                json.optString("message"),
                                Toast.LENGTH_LONG
                        ).show();
                    }

                });

                con.disconnect();

            }catch(Exception e){

                e.printStackTrace();

                runOnUiThread(() ->
                        Toast.makeText(
                                MainActivity.this,
                                "Failed to post comment",
                                Toast.LENGTH_SHORT
                        ).show()
                );
            }

        }).start();
    }
    /**
     * Runs on the static networkExecutor. Unlike the video fetchers it reads the error stream for
     * non-2xx replies so a server message can reach the toast; it requires success to be true,
     * treats a missing channels array as empty and fills defaults for absent fields. On the UI
     * thread it refreshes channelList and builds the adapter on first use, whose row click goes to
     * playSelectedChannel.
     */
    private void loadChannels() {

        networkExecutor.execute(() -> {

            HttpURLConnection con = null;

            try {

                URL url = new URL(
                        "https://media-portal.example/channels.php"
                );

                con = (HttpURLConnection)
                        url.openConnection();

                con.setRequestMethod("GET");

                con.setConnectTimeout(15000);

                con.setReadTimeout(15000);

                con.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                int responseCode =
                        con.getResponseCode();

                InputStream stream;

                // Codes 200 to 299 read the normal body; any other reads the error stream, which
                // can be null when the server sent no body, so that case is turned into an
                // explicit error.
                if (
                        responseCode >= 200 &&
                                responseCode < 300
                ) {

                    stream =
                            con.getInputStream();

                } else {

                    stream =
                            con.getErrorStream();
                }

                if (stream == null) {

                    throw new Exception(
                            "Empty server response"
                    );
                }

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(

                                        stream,

                                        StandardCharsets.UTF_8

                                )
                        );

                StringBuilder response =
                        new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {

                    response.append(line);
                }

                reader.close();

                String result =
                        response.toString().trim();

                Log.d(
                        "CHANNELS",
                        "SERVER RESPONSE = " + result
                );

                // An empty or whitespace-only body is rejected before JSON parsing, so the toast
                // names the real problem rather than a parse error.
                if (result.isEmpty()) {

                    throw new Exception(
                            "Server returned empty response"
                    );
                }

                JSONObject json =
                        new JSONObject(result);

                boolean success =
                        json.optBoolean(
                                "success",
                                false
                        );

                // A body such as {"success":false,"message":"Maintenance"} becomes an exception
                // carrying Maintenance, which the catch shows as Unable to load channels:
                // Maintenance.
                if (!success) {

                    throw new Exception(
                            json.optString(
                                    "message",
                                    "Unable to load channels"
                            )
                    );
                }

                JSONArray channels =
                        json.optJSONArray("channels");

                if (channels == null) {

                    channels = new JSONArray();
                }

                ArrayList<ChannelModel> tempChannels =
                        new ArrayList<>();

                for (int i = 0; i < channels.length(); i++) {

                    JSONObject obj =
                            channels.getJSONObject(i);

                    String id =
                            obj.optString("id", "");

                    String name =
                            obj.optString("name", "Unknown Channel");

                    String image =
                            obj.optString("image", "");

                    // Colour defaults used when the server leaves a colour out; these strings are
                    // forwarded unchanged to FullscreenVideoActivity as extras when the channel is
                    // tapped.
                    String color =
                            obj.optString("color", "#D80A17");

                    String color2 =
                            obj.optString("color2", "#010648");

                    String text =
                            obj.optString("textcolor", "#000000");

                    tempChannels.add(

                            new ChannelModel(

                                    id,

                                    name,

                                    image,

                                    color,

                                    color2,

                                    text
                            )
                    );
                }

                runOnUiThread(() -> {

                    // Cleared and refilled in place, so the first adapter, built over this very
                    // list, shows the new rows; on later loads the rows are also passed to
                    // updateList.
                    channelList.clear();

                    channelList.addAll(
                            tempChannels
                    );

                    if (channelAdapter == null) {

                        channelAdapter =
                                new ChannelAdapter(

                                        channelList,

                                        channel ->
                                                playSelectedChannel(
                                                        channel
                                                )
                                );

                        recyclerChannelList
                                .setAdapter(
                                        channelAdapter
                                );

                    } else {

                        channelAdapter
                                .updateList(
                                        tempChannels
                                );
                    }

                    Log.d(
                            "CHANNELS",
                            "CHANNEL COUNT = "
                                    + channelList.size()
                    );

                });

            } catch (Exception e) {

                Log.e(
                        "CHANNELS",
                        "Unable to load channels",
                        e
                );

                runOnUiThread(() ->

                        Toast.makeText(

                                MainActivity.this,

                                "Unable to load channels: "
                                        + e.getMessage(),

                                Toast.LENGTH_LONG
                        ).show()
                );

            } finally {

                // Disconnects in every outcome, including parse errors and the thrown success or
                // empty-body errors.
                if (con != null) {

                    con.disconnect();
                }
            }
        });
    }
    /**
     * Fetches the count as plain text on a new thread and sets it on txt on the UI thread. The
     * trimmed body is shown as it is; failures are only printed, and txt then keeps its previous
     * text.
     */
    private void loadCommentCount(
            VideoItem item,
            TextView txt
    ) {
        new Thread(() -> {
            try {

                URL url =
                        new URL("https://media-portal.example/comment_count.php?tid="
                                + URLEncoder.encode(
                                item.getVideoId(),
                                "UTF-8"
                        ));

                HttpURLConnection con =
                        (HttpURLConnection) url.openConnection();

                con.setRequestMethod("GET");

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        con.getInputStream()
                                )
                        );

                StringBuilder response =
                        new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                reader.close();

                String count =
                        response.toString().trim();

                runOnUiThread(() ->
                        txt.setText(count)
                );
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }
    /**
     * Called when a row in the channel panel is tapped. A null channel is ignored and a blank id
     * only shows a toast; otherwise FullscreenVideoActivity starts with the TV_CHANNEL_* extras, a
     * different set from the VIDEO_* extras a page's fullscreen button sends. The name is logged
     * but not passed on.
     */
    private void playSelectedChannel(
            ChannelModel channel
    ) {

        if (channel == null) {
            return;
        }

        String channelId =
                channel.getId();

        String channelName =
                channel.getName();

        String channelImage =
                channel.getImage();

        if (
                channelId == null ||
                        channelId.trim().isEmpty()
        ) {

            Toast.makeText(
                    this,
                    "Channel ID is missing",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        Log.d(
                "CHANNEL_CLICK",
                "Sending TV CHANNEL ID = "
                        + channelId
        );

        Log.d(
                "CHANNEL_CLICK",
                "Sending TV CHANNEL NAME = "
                        + channelName
        );

        Log.d(
                "CHANNEL_CLICK",
                "Sending TV CHANNEL IMAGE = "
                        + channelImage
        );

        Intent intent =
                new Intent(
                        this,
                        FullscreenVideoActivity.class
                );

        intent.putExtra(

                "TV_CHANNEL_ID",

                channel.getId()

        );

        intent.putExtra(

                "TV_CHANNEL_IMAGE",

                channel.getImage()

        );

        intent.putExtra(

                "TV_CHANNEL_COLOR",

                channel.getColor()

        );

        intent.putExtra(

                "TV_CHANNEL_COLOR2",

                channel.getColor2()

        );

        intent.putExtra(

                "TV_CHANNEL_TEXTCOLOR",

                channel.getTextcolor()

        );

        startActivity(intent);
    }
    /**
     * An immutable row of feed data.
     */
    public static class VideoItem {
        private final String videoId;
        private final String videoUrl;
        private final String channelName;
        private final String description;
        private final String imageUrl;
        /**
         * For home-feed rows this is the server's types value; rows from the filtered and
         * single-video fetches carry play2_locked. The holder compares it with "6" for ad items
         * and with play2_locked to choose between tap and swipe handling.
         */
        private final   String videoType;
        private final  String liveshow;
        /**
         * A non-blank value other than "0" shows the advert overlay; liveshow follows the same
         * rule for the live label.
         */
        private final  String sponsors;

        /**
         * The constructor takes videoType first while the fields list videoId first; callers pass
         * types (or play2_locked) as the first argument, then the id.
         */
        public VideoItem(
                String videoType,
                String videoId,
                String videoUrl,
                String channelName,
                String description,
                String imageUrl,
                String liveshow,
                String sponsors )
        {
            this.videoId = videoId;
            this.videoUrl = videoUrl;
            this.channelName = channelName;
            this.description = description;
            this.imageUrl = imageUrl;
            this.videoType = videoType;
            this.liveshow = liveshow;
            this.sponsors = sponsors;
        }

        public String getVideoId() { return videoId; }
        public String getVideoUrl() { return videoUrl; }
        public String getChannelName() { return channelName; }
        public String getDescription() { return description; }
        public String getImageUrl() { return imageUrl; }
        public String getVideoType() { return videoType; }
        public String getLiveshow() { return liveshow; }

        public String getSponsors() { return sponsors; }
    }


    /**
     * Called from onPause and onStop. Stops the VideoView of every attached page holder,
     * swallowing errors, so audio does not continue off screen; YouTube players on those pages are
     * left alone.
     */
    public void stopAllVideos() {
        if (viewPagerVideos != null) {
            // The cast assumes ViewPager2's internal RecyclerView is its first child, the same
            // assumption the navigation buttons make.
            RecyclerView recyclerView = (RecyclerView) viewPagerVideos.getChildAt(0);
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof VideoAdapter.VideoViewHolder) {
                    VideoAdapter.VideoViewHolder videoHolder = (VideoAdapter.VideoViewHolder) holder;
                    if (videoHolder.videoView != null) {
                        try { videoHolder.videoView.stopPlayback(); } catch (Exception e) {}
                    }
                        videoHolder.activeMediaPlayer = null;
                    if (videoHolder.activeMediaPlayer != null) {
                        try {
                            if (videoHolder.activeMediaPlayer.isPlaying()) {
                                videoHolder.activeMediaPlayer.stop();
                            }
                        } catch (IllegalStateException e) {}
                        try { videoHolder.activeMediaPlayer.release(); } catch (Exception e) {}
                        videoHolder.activeMediaPlayer = null;
                    }
                }
            }
        }
    }





    /**
     * An inner class, so holders can reach the activity's videoList through items. The channel
     * panel fields are also reachable from here.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        /**
         * The same list object as the activity's videoList, so getItemCount and next-item lookups
         * always see the current feed.
         */
        private final List<VideoItem> items;
        /**
         * The hosting MainActivity (passed as this), which the comment icon uses to call
         * showCommentWindow.
         */
        private final Context context;

        public VideoAdapter(List<VideoItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, as RecyclerView requires; ViewPager2 also throws
            // unless each page's root fills the pager (match_parent in both directions).
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            VideoItem item = items.get(position);
            // Moving to the next page is what setVideoData's completion listener runs once the
            // video, or the ad after a type 6 item, is done. The item view's grandparent is the
            // ViewPager2 only while the view is attached.
            holder.setVideoData(item, () -> {
                if (holder.itemView.getParent() != null && holder.itemView.getParent().getParent() instanceof ViewPager2) {
                    ViewPager2 vp = (ViewPager2) holder.itemView.getParent().getParent();
                    int currentPos = vp.getCurrentItem();
                    int totalItems = getItemCount();

                    // Move to next safely without wrapping back if it's the end
                    int nextPos = currentPos + 1;
                    // Nothing happens at the last item, so the feed stops rather than wrapping;
                    // with 4 items, finishing index 3 leaves the pager there.
                    if (nextPos < totalItems) {
                        vp.setCurrentItem(nextPos, true);
                    }
                }
            });
        }

        /**
         * Unlike the activity's version, this is guarded by channelPanelOpen, so a second open
         * does nothing until closeChannelPanel here clears the flag.
         */
        private void openChannelPanel() {

            if (channelPanelOpen) return;

            channelPanelOpen = true;

            channelListPanel.setVisibility(View.VISIBLE);

            channelListPanel.post(() -> {

                channelListPanel.setTranslationX(
                        channelListPanel.getWidth()
                );

                channelListPanel.animate()
                        .translationX(0)
                        .setDuration(300)
                        .start();

            });

            loadChannels();
        }

        /**
         * Mirrors the open guard: only acts when the flag says the panel is open, and clears it
         * before the slide-out starts.
         */
        private void closeChannelPanel() {

            if (!channelPanelOpen) return;

            channelPanelOpen = false;

            channelListPanel.animate()
                    .translationX(channelListPanel.getWidth())
                    .setDuration(300)
                    .withEndAction(() ->
                            channelListPanel.setVisibility(View.GONE))
                    .start();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * One feed page. Each holder owns a VideoView and a YouTube player view, initialised once
         * at creation, and shows one of them per bind. Because holders are recycled, setVideoData
         * resets per-item state (current item, player reference, progress loop, view report) on
         * every bind.
         */
        public  class VideoViewHolder extends RecyclerView.ViewHolder {
            private YouTubePlayer youtubePlayer;
            private boolean youtubeReady = false;
            /**
             * Keeps the view report to at most one per prepared playback; onPrepared sets it back
             * to false.
             */
            private boolean viewCountSent = false;
            private Handler viewCountHandler = new Handler(Looper.getMainLooper());
            /**
             * The delayed view report, posted on viewCountHandler 15 s after preparation and
             * removed on completion, on the ad swap and on the next preparation.
             */
            private Runnable viewCountRunnable;
            /**
             * Belongs to the holder, not the item, so it survives rebinding: a muted page stays
             * muted for the next video it shows.
             */
            boolean isMuted = false;
            /**
             * The MediaPlayer handed to onPrepared, kept for the mute toggle. It is cleared at
             * each bind, since the old player is gone once the VideoView is stopped.
             */
            MediaPlayer activeMediaPlayer = null;
            /**
             * Main-looper handler for progressRunnable; only one runnable reference is kept, so
             * loops must be started and stopped through the two methods below.
             */
            Handler progressHandler = new Handler(android.os.Looper.getMainLooper());
            Runnable progressRunnable = null;
            LinearLayout loadingOverlay;
            TextView txtLiveShow;
            TextView txtAdvertOverlay;
            /**
             * Resolved once when the holder is created; inside this class it hides the activity's
             * static deviceId of the same name.
             */
            String deviceId;
            ImageButton btnCenterPlay;
            YouTubePlayerView youtubePlayerView;

            VideoView videoView;
            ProgressBar progressBar;
            TextView txtChannel, txtDescription, txtNextChannel, txtNextDescription, txtVideoTime;
            ImageView txtCommentCount, share;


            ImageView btnLike, btnNotification, imgPreviewThumbnail, imgProfileCircle;
            SeekBar videoSeekBar;
            private VideoItem currentItem;

            public VideoViewHolder(@NonNull View itemView) {
                super(itemView);
                loadingOverlay = itemView.findViewById(R.id.loadingOverlay);
                videoView = itemView.findViewById(R.id.tiktokVideoView);
                txtChannel = itemView.findViewById(R.id.txtChannel);
                txtDescription = itemView.findViewById(R.id.txtVideoDescription);
                progressBar = itemView.findViewById(R.id.videoProgressBar);
                txtLiveShow = itemView.findViewById(R.id.liveshow);
                btnCenterPlay =itemView.findViewById(R.id.btnCenterPlay);
                youtubePlayerView = itemView.findViewById(R.id.youtubePlayerView);
                txtAdvertOverlay = itemView.findViewById(R.id.txtAdvertOverlay);
                // The cast requires the page's context to be an AppCompatActivity. Registering the
                // player view as a lifecycle observer lets the library react to the activity's
                // lifecycle, including releasing the player on destroy.
                AppCompatActivity activity = (AppCompatActivity) itemView.getContext();
                activity.getLifecycle().addObserver(youtubePlayerView);
                // Automatic initialisation must be off before initialize is called by hand with
                // options; controls(0) hides the player controls. A view can be initialised only
                // once, which is why this happens here and not in setVideoData.
                youtubePlayerView.setEnableAutomaticInitialization(false);

                IFramePlayerOptions options =
                        new IFramePlayerOptions.Builder()
                                .controls(0)
                                .origin("https://youtube.com")
                                .build();

                youtubePlayerView.initialize(
                        new AbstractYouTubePlayerListener() {

                            @Override
                            public void onReady(@NonNull YouTubePlayer player) {

                                youtubePlayer = player;

                                youtubeReady = true;
                            }
                        },
                        options
                );

                btnNotification =itemView.findViewById(R.id.btnNotification);
                imgProfileCircle =itemView.findViewById(R.id.btnImage);
                btnLike = itemView.findViewById(R.id.btnLike);
                imgPreviewThumbnail = itemView.findViewById(R.id.videoPreviewThumbnail);
                videoSeekBar=itemView.findViewById(R.id.videoSeekBar);
                txtVideoTime=itemView.findViewById(R.id.txtVideoTime);

                txtNextChannel =  itemView.findViewById(R.id.txtNextChannel);
                txtNextDescription =  itemView.findViewById(R.id.txtNextDescription);
                txtCommentCount=itemView.findViewById(R.id.txtCommentCount);

                ImageButton btnFull = itemView.findViewById(R.id.btnFullscreen);
                // Passes the bound item and this holder's deviceId; a click before the first bind
                // does nothing.
                btnFull.setOnClickListener(v -> {
                    if (currentItem == null) return;

                    Log.d("FULLSCREEN", currentItem.getVideoUrl());

                    Intent intent = new Intent(
                            itemView.getContext(),
                            FullscreenVideoActivity.class
                    );

                    intent.putExtra("VIDEO_ID", currentItem.getVideoId());
                    intent.putExtra("VIDEO_URL", currentItem.getVideoUrl());
                    intent.putExtra("CHANNEL_NAME", currentItem.getChannelName());
                    intent.putExtra("DESCRIPTION", currentItem.getDescription());
                    intent.putExtra("IMAGE_URL", currentItem.getImageUrl());
                    intent.putExtra("DEVICE_ID", deviceId);

                    itemView.getContext().startActivity(intent);
                });
                // Starts the VideoView and hides the play button and spinner; the error listener
                // shows the button again.
                btnCenterPlay.setOnClickListener(v -> {
                    if (videoView != null) {
                        videoView.start();
                        btnCenterPlay.setVisibility(View.GONE);

                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                    }
                });

                if (itemView.getContext() instanceof Activity) {
                    // The id comes from whichever intent the activity holds when this holder is
                    // created, else from the activity's own device id.
                    deviceId = ((Activity) itemView.getContext()).getIntent().getStringExtra("DEVICE_ID");
                }
                // Falls back to the activity's static id when the intent carried none.
                if (deviceId == null) {
                    deviceId = MainActivity.deviceId;
                }
                share = itemView.findViewById(R.id.share);
                    if (share!=null){
                        // Builds a share link from the bound item's id, encoded with Uri.encode,
                        // and opens the system chooser.
                        share.setOnClickListener(v -> {
                            String videoId = currentItem.getVideoId();
                            String videoUrl = "https://media-portal.example/movie.php?id=" + Uri.encode(videoId);
                            String shareMessage = "Watch this video on PSTV Movies\n\n" + videoUrl;

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PSTV Movies");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            v.getContext().startActivity(Intent.createChooser(shareIntent, "Share via"));
                        });
                    }
                }
            /**
             * Pauses and releases the YouTube view; a released player view cannot be used again,
             * so this belongs to a holder that is being discarded.
             */
            public void releasePlayer() {

                if (youtubePlayer != null) {
                    youtubePlayer.pause();
                }

                if (youtubePlayerView != null) {
                    youtubePlayerView.release();
                }
            }
            private void showPlayingState() {
                btnCenterPlay.setVisibility(View.GONE);
            }

            private void showPausedState() {
                btnCenterPlay.setVisibility(View.VISIBLE);
            }

            /**
             * Binds item to this holder and starts loading it. Every listener is set again and old
             * playback, progress loop and counters are reset before the new source is set.
             * onComplete is the adapter's advance-to-next-page callback: it runs after normal
             * completion, after the 5 s ad step for type 6 items, or 1.5 s after an error on a
             * holder without a play button. YouTube links return early after loading into the
             * YouTube player.
             */
            public void setVideoData(VideoItem item, Runnable onComplete) {
                this.currentItem=item;
                if (txtCommentCount != null) {
                    txtCommentCount.setOnClickListener(v -> {
                        if (context instanceof MainActivity) {

                            ((MainActivity) context)
                                    .showCommentWindow(currentItem);
                        }

                    });
                }
                // Adds @ only when it is missing, so news becomes @news and @news stays as it is;
                // the channel name must be non-null, which the fetchers' default provides.
                String channel = item.getChannelName().startsWith("@") ? item.getChannelName() : ("@" + item.getChannelName());
                txtChannel.setText(channel);

                txtDescription.setText(item.getDescription()) ;
                String liveshowValue = item.getLiveshow();
                String sponsorsValue = item.getSponsors();

                if (
                        liveshowValue != null &&

                                !liveshowValue.trim().isEmpty() &&

                                !liveshowValue.equals("0")
                ) {

                    txtLiveShow
                            .setVisibility(View.VISIBLE);

                } else {

                    txtLiveShow
                            .setVisibility(View.GONE);
                }
                if (
                        sponsorsValue != null &&

                                !sponsorsValue.trim().isEmpty() &&

                                !sponsorsValue.equals("0")
                ) {

                    txtAdvertOverlay
                            .setVisibility(View.VISIBLE);

                } else {

                    txtAdvertOverlay
                            .setVisibility(View.GONE);
                }
                // The "Next" preview is only set when the position is known and another item
                // follows.
                int position= getBindingAdapterPosition();
                // NO_POSITION means the holder is not tied to an adapter position right now; the
                // next-item texts then keep what they showed before.
                if (position != RecyclerView.NO_POSITION) {
                    int nextPosition = position + 1;

                    if (nextPosition < items.size()) {
                        VideoItem nextItem = items.get(nextPosition);
                        // The overlay with the next item's name stays up until onPrepared hides
                        // it, so it also serves as the loading screen.
                        loadingOverlay.setVisibility(View.VISIBLE);
                        txtNextChannel.setText("Next: " + nextItem.getChannelName()) ;
                        txtNextDescription.setText( nextItem.getDescription());
                        loadingOverlay.setVisibility(View.VISIBLE);

                    } else {
                        loadingOverlay.setVisibility(View.GONE);

                        txtNextChannel.setText("End of playlist") ;
                        txtNextDescription.setText( "");
                    }
                }

                if (imgProfileCircle != null && item.getImageUrl() != null) {
                    String cleanUrl = item.getImageUrl().trim();
                    // An empty URL, one that does not start with "http", or one that is only the
                    // bare portal host, counts as having no image.
                    boolean isBroken =
                            !cleanUrl.toLowerCase().startsWith("http") ||
                            cleanUrl.equalsIgnoreCase("https://media-portal.example") ||
                            cleanUrl.equalsIgnoreCase("https://media-portal.example/") ||
                            cleanUrl.equalsIgnoreCase("http://media-portal.example") || // Add http version just in case
                            cleanUrl.equalsIgnoreCase("http://media-portal.example");

                    if (!isBroken) {
                        // The image skips the memory cache and only the transformed result is kept
                        // on disk; the default app icon shows while loading and on error, and
                        // circleCrop makes the image round.
                        com.bumptech.glide.request.RequestOptions circularOptions =
                                new com.bumptech.glide.request.RequestOptions()
                                        .dontTransform()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                        .placeholder(android.R.drawable.sym_def_app_icon)
                                        .error(android.R.drawable.sym_def_app_icon);

                        com.bumptech.glide.Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(cleanUrl)
                                .apply(circularOptions)
                                .circleCrop()
                                .into(imgProfileCircle);
                    } else {
                        // Drop any pending image load for this view
                        com.bumptech.glide.Glide.with(itemView.getContext()).clear(imgProfileCircle);

                        // Fall back to the default app icon
                        imgProfileCircle.setImageResource(android.R.drawable.sym_def_app_icon);
                    }
                }

                // Clearing the tint first removes a previous item's liked look on a recycled
                // holder; the tint is local only and is not read back from the server. A null
                // video id falls back to the URL as the key sent.
                if (btnLike != null) {
                    btnLike.setColorFilter(null);
                    btnLike.setOnClickListener(v -> {
                        btnLike.setColorFilter(Color.parseColor("#FF2C55"));
                        sendLikeToServer(item.getVideoId() != null ? item.getVideoId() : item.getVideoUrl(), deviceId);
                    });
                }

                String rawVideoUrl = item.getVideoUrl();
                String finalPlaybackUrl = rawVideoUrl;
                final Map<String, String> headers = new HashMap<>();

                // Same id extraction as convertGoogleDriveUrl; the playback URL is rebuilt from
                // the id without the extra suffix that method adds.
                if (rawVideoUrl != null && rawVideoUrl.contains("://google.com")) {
                    try {
                        String fileId = "";
                        if (rawVideoUrl.contains("/file/d/")) {
                            int start = rawVideoUrl.indexOf("/file/d/") + "/file/d/".length();
                            int end = rawVideoUrl.indexOf("/", start);
                            if (end == -1) end = rawVideoUrl.indexOf("?", start);
                            fileId = (end == -1) ? rawVideoUrl.substring(start) : rawVideoUrl.substring(start, end);
                        } else if (rawVideoUrl.contains("id=")) {
                            int start = rawVideoUrl.indexOf("id=") + "id=".length();
                            int end = rawVideoUrl.indexOf("&", start);
                            fileId = (end == -1) ? rawVideoUrl.substring(start) : rawVideoUrl.substring(start, end);
                        }

                        if (!fileId.isEmpty()) {
                            finalPlaybackUrl = "https://google.com" + fileId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                    // Spaces become %20; home-feed rows arrive unescaped, while filtered rows
                    // already contain none. Uri.parse needs a non-null string, which the fetchers'
                    // empty-string defaults provide.
                    if (finalPlaybackUrl != null) finalPlaybackUrl=finalPlaybackUrl.replaceAll(" ", "%20");

                    Uri videoUri = Uri.parse(finalPlaybackUrl); // Parse the clean & complete updated URL
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");
                    headers.put("Connection", "Keep-Alive");
                    // Asks the server not to compress the stream.
                    headers.put("Accept-Encoding", "identity");

                    // Clean out any lingering state loop properties on the recycled components
                    stopTrackingProgressLoop();
                    // The recycled VideoView is stopped and the stale MediaPlayer reference
                    // dropped before the new source, so the mute toggle cannot reach a player from
                    // the previous item.
                    videoView.stopPlayback();
                    activeMediaPlayer = null;
                    progressBar.setVisibility(View.VISIBLE);

                    if (videoSeekBar != null) videoSeekBar.setProgress(0);
                    if (txtVideoTime != null) txtVideoTime.setText("00:00 / 00:00");

                    // A black placeholder covers the VideoView until 150 ms after playback starts;
                    // meanwhile a worker thread tries to grab the first frame to show instead.
                    if (imgPreviewThumbnail != null) {
                        imgPreviewThumbnail.setVisibility(View.VISIBLE);
                        imgPreviewThumbnail.setImageResource(android.R.color.black);

                        final android.content.Context ctx = itemView.getContext();
                        new Thread(() -> {
                            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                            try {
                                // Unready stream formats trigger an immediate IllegalArgumentException here
                                retriever.setDataSource(ctx, videoUri);
                                // OPTION_CLOSEST_SYNC returns the key frame nearest to time 0,
                                // which is quick to decode.
                                android.graphics.Bitmap videoFrame = retriever.getFrameAtTime(0, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                if (videoFrame != null && videoView != null) {
                                    videoView.post(() -> {
                                        // A holder rebound to another video in the meantime keeps
                                        // its own frame.
                                        if (imgPreviewThumbnail != null && currentItem == item) {
                                            imgPreviewThumbnail.setImageBitmap(videoFrame);
                                        }
                                    });
                                }
                            } catch (Exception ignored) {
                                Log.d("ThumbnailError", "Bypassed thumbnail extraction flag state.");
                            } finally {
                                // Released in finally so the retriever's native resources are
                                // freed whether or not a frame was found.
                                try { retriever.release(); } catch (Exception ignored) {}
                            }
                        }).start();
                    }

                    // Runs on the UI thread once the source is ready. Pauses YouTube playback left
                    // from a previous bind, hides the overlays, records the MediaPlayer, fits the
                    // view, applies the mute state, starts the progress loop and schedules the
                    // view report.
                    videoView.setOnPreparedListener(mp -> {
                        if (youtubePlayer != null) {
                            youtubePlayer.pause();
                        }
                        loadingOverlay.setVisibility(View.GONE);
                        videoView.start();
                        showPlayingState();

                        if (mp == null || videoView == null) {
                            Log.d("PlayerSafety", "Preparation aborted: MediaPlayer or VideoView instance is null.");
                            return; // Exit cleanly without any state checking
                        }

                        try {
                            if (progressBar != null) progressBar.setVisibility(View.GONE);
                            if (loadingOverlay != null) loadingOverlay.setVisibility(View.GONE);

                            activeMediaPlayer = mp;
                            mp.setLooping(false);
                            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                            int videoWidth = 0;
                            int videoHeight = 0;
                            try {
                                // Reach out to inspect media metadata frames only if safe
                                videoWidth = mp.getVideoWidth();
                                videoHeight = mp.getVideoHeight();
                            } catch (IllegalStateException e) {
                                // If server sends binary data stream chunks without dimensions mapping
                                Log.e("PlayerSafety", "Native media state check failed.");
                            }

                            // Assign fallback dimension configurations gracefully to prevent runtime division calculations crashing
                            if (videoWidth == 0) videoWidth = 360;
                            if (videoHeight == 0) videoHeight = 576;

                            // Fits the video inside its parent keeping the aspect ratio: a video
                            // wider than the container fills the width, otherwise the height. With
                            // a 1080x1920 container (ratio 0.5625), a 1920x1080 video gives
                            // 1080x607; a 720x1280 video is not wider and gives 1080x1920. The
                            // thumbnail gets the same params so it lines up.
                            android.view.View videoContainer = (android.view.View) videoView.getParent();
                            // Before the parent has been laid out its size is 0, and the current
                            // layout is left unchanged.
                            if (videoContainer != null && videoContainer.getWidth() > 0 && videoContainer.getHeight() > 0) {
                                int containerWidth = videoContainer.getWidth();
                                int containerHeight = videoContainer.getHeight();

                                double videoRatio = (double) videoWidth / (double) videoHeight;
                                double containerRatio = (double) containerWidth / (double) containerHeight;

                                android.view.ViewGroup.LayoutParams params = videoView.getLayoutParams();
                                if (videoRatio > containerRatio) {
                                    params.width = containerWidth;
                                    params.height = (int) ((double) containerWidth / videoRatio);
                                } else {
                                    params.height = containerHeight;
                                    params.width = (int) ((double) containerHeight * videoRatio);
                                }
                                videoView.setLayoutParams(params);
                                if (imgPreviewThumbnail != null) imgPreviewThumbnail.setLayoutParams(params);
                            }

                            if (isMuted) { mp.setVolume(0f, 0f); } else { mp.setVolume(1f, 1f); }

                            // Duration is read once here; buffering percent becomes milliseconds
                            // for the secondary progress, so 40 % of a 60,000 ms video gives
                            // 24,000.
                            int duration = videoView.getDuration();
                            mp.setOnBufferingUpdateListener((mediaPlayer, percent) -> {
                                if (videoSeekBar != null && duration > 0) {
                                    videoSeekBar.setSecondaryProgress((int)(((float) percent / 100.0f) * duration));
                                }
                            });

                            // startTrackingProgressLoop removes any earlier loop first, so
                            // preparing again does not double the ticks.
                            startTrackingProgressLoop();
                            videoView.start();
                            if (btnCenterPlay != null)
                                btnCenterPlay.setVisibility(View.GONE);

                            viewCountSent = false;

                            if (viewCountRunnable != null) {
                                viewCountHandler.removeCallbacks(viewCountRunnable);
                            }

                            // The report fires only if the video is still playing 15 s after
                            // preparation and has not been reported; if it is paused at that
                            // moment, nothing is sent for this preparation.
                            viewCountRunnable = () -> {

                                if (
                                        viewCountSent ||
                                                videoView == null ||
                                                !videoView.isPlaying()
                                ) {
                                    return;
                                }

                                viewCountSent = true;

                                sendViewCountToServer(
                                        item.getVideoId(),
                                        deviceId
                                );
                            };

                            viewCountHandler.postDelayed(
                                    viewCountRunnable,
                                    15000
                            );
                            // The thumbnail is hidden 150 ms later so the first video frame has
                            // time to draw.
                            videoView.postDelayed(() -> {
                                if (imgPreviewThumbnail != null) imgPreviewThumbnail.setVisibility(View.GONE);
                            }, 150);

                        } catch (Exception e) {
                            // Log the specific internal exception invocation
                            Log.e("PlayerSafety", "General failure", e);
                        }
                    });

                    // Returning true marks the error handled, so VideoView shows no error dialog
                    // and does not call the completion listener. When the holder has a play
                    // button, only that button is shown; the overlay, next preview and delayed
                    // advance run only for a holder without one.
                    videoView.setOnErrorListener((mp, what, extra) -> {
                        // position is the binding position captured when setVideoData ran, not
                        // necessarily the page shown now.
                        int currentPosition = position;
                        Log.d("NEXT_VIDEO",
                                "Current position = " + currentPosition);
                        Log.e("VideoError", "what=" + what + " extra=" + extra);
                        if (btnCenterPlay != null) {
                            btnCenterPlay.setVisibility(View.VISIBLE);
                            return true;
                        }
                        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                        if (loadingOverlay != null) loadingOverlay.setVisibility(View.VISIBLE);
                        Log.e("VideoError", "what=" + what + " extra=" + extra);
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            showNextVideo(currentPosition);
                        }
                        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                if (onComplete != null) {
                                    onComplete.run();
                                }
                            }, 1500);

                        return true;
                    });

                // onComplete, from onBindViewHolder, moves the pager on once this is done.
                videoView.setOnCompletionListener(mp -> {

                    // The progress loop and the pending view report are stopped first so neither
                    // fires for a finished or replaced video.
                    stopTrackingProgressLoop();

                    if (viewCountRunnable != null) {
                        viewCountHandler.removeCallbacks(viewCountRunnable);
                    }

                    // Verify if this is an advertisement profile block configuration (VideoType 6)
                    if (item != null && "6".equals(item.getVideoType())) {
                        Log.d("AdEngine", "VideoType 6 completed. Fetching random ad path dynamically.");

                        if (txtAdvertOverlay != null) {
                            txtAdvertOverlay.setVisibility(View.VISIBLE);
                            txtAdvertOverlay.setText("Loading advertisement stream...");
                        }

                        // Query the ad path off the main UI thread
                        new Thread(() -> {
                            String fetchedAdPath = null;
                            try {
                                // The portal root is fetched as plain text; a non-empty body is
                                // treated as a path, spaces escaped, and appended to the host, so
                                // /ads/a b.mp4 becomes the host plus /ads/a%20b.mp4.
                                java.net.URL url = new java.net.URL("https://media-portal.example");
                                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("GET");
                                conn.setConnectTimeout(5000);
                                conn.setReadTimeout(5000);

                                java.io.BufferedReader reader = new java.io.BufferedReader(
                                        new java.io.InputStreamReader(conn.getInputStream()));
                                StringBuilder res = new StringBuilder();
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    res.append(line);
                                }
                                reader.close();
                                conn.disconnect();

                                String pathText = res.toString().trim();
                                if (!pathText.isEmpty()) {
                                    fetchedAdPath = "https://media-portal.example" + pathText.replaceAll(" ", "%20");
                                }
                            } catch (Exception e) {
                                Log.e("AdEngine", "Failed to retrieve ad path text parameter", e);
                            }

                            // Bounce thread processing back to MainThread looper for player view control checks
                            final String finalAdUrl = fetchedAdPath;
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                                // When no ad path came back, the ad is skipped but the 5 s wait
                                // below still runs before onComplete.
                                if (finalAdUrl != null) {
                                    try {
                                        if (txtAdvertOverlay != null) {
                                            txtAdvertOverlay.setText("Ad streaming... Next video in 5 seconds.");
                                        }

                                        if (viewCountRunnable != null) {
                                            viewCountHandler.removeCallbacks(viewCountRunnable);
                                        }

                                        // Swap the player onto the advertisement stream
                                        videoView.stopPlayback();

                                        android.net.Uri adUri = android.net.Uri.parse(finalAdUrl);
                                        java.util.Map<String, String> adHeaders = new java.util.HashMap<>();
                                        adHeaders.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");
                                        adHeaders.put("Connection", "Keep-Alive");

                                        // The ad plays in the same VideoView; the 5 s timer below
                                        // stops it regardless of its length and then advances.
                                        videoView.setVideoURI(adUri, adHeaders);
                                        videoView.start();
                                    } catch (Exception e) {
                                        Log.e("AdEngine", "Hardware playback swap crash", e);
                                    }
                                }

                                // Advance after 5 seconds
                                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                                    try {
                                        if (videoView != null) {
                                            videoView.stopPlayback();
                                        }
                                    } catch (Exception e) { e.printStackTrace(); }

                                    if (txtAdvertOverlay != null) {
                                        txtAdvertOverlay.setVisibility(View.GONE);
                                    }
                                    if (onComplete != null) {
                                        onComplete.run();
                                    }
                                }, 5000);
                            });
                        }).start();

                    } else {
                        // Normal regular content transition advancement path execution method
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                });
                boolean isYoutube = isYoutubeUrl(rawVideoUrl);

                // For YouTube links the VideoView is stopped and hidden and the video is loaded
                // once the player is ready. The method returns here, so the seek bar, tap, swipe
                // and mute listeners below are not set for YouTube pages.
                if (isYoutube) {

                    try {
                        videoView.stopPlayback();
                    } catch (Exception ignore) {}

                    videoView.setVisibility(View.GONE);

                    youtubePlayerView.setVisibility(View.VISIBLE);

                    String videoId =
                            extractYoutubeId(rawVideoUrl);

                    // getYouTubePlayerWhenReady runs the callback at once when the player is
                    // ready, otherwise after initialisation; loadVideo starts at second 0.
                    youtubePlayerView.getYouTubePlayerWhenReady(
                            player -> {

                                youtubePlayer = player;

                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);

                                if (loadingOverlay != null)
                                    loadingOverlay.setVisibility(View.GONE);

                                if (imgPreviewThumbnail != null)
                                    imgPreviewThumbnail.setVisibility(View.GONE);

                                player.loadVideo(
                                        videoId,
                                        0
                                );

                                player.play();
                            }
                    );

                    return;

                }else {

                    // normal mp4 video
                    videoView.setVideoURI(videoUri, headers);

                    // The YouTube view is hidden and its playback paused, so a recycled holder
                    // that last showed a YouTube video plays only the new file.
                    youtubePlayerView.setVisibility(
                            View.GONE
                    );

                    videoView.setVisibility(
                            View.VISIBLE
                    );

                    if (youtubePlayer != null) {

                        youtubePlayer.pause();
                    }

                }
                // The progress loop sets the bar's max to the duration, so progress is in
                // milliseconds. Only user drags seek, and the time label updates at once instead
                // of waiting for the next tick.
                if (videoSeekBar != null) {
                    videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser && videoView != null) {
                                videoView.seekTo(progress);
                                if (txtVideoTime != null) {
                                    txtVideoTime.setText(formatTime(progress) + " / " + formatTime(videoView.getDuration()));
                                }
                            }
                        }
                        @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
                    });
                }
                View.OnClickListener clickListener = view -> {
                    Context ctx = view.getContext();
                    // Tapping a video that is already a filtered result (play2_locked) does
                    // nothing. Otherwise the item's id is used as the category for a filtered fetch.
                    if ("play2_locked".equals(item.getVideoType())) {
                        Log.d("CategoryRouting", "Click blocked. Video is already inside filtered mode.");
                        return;
                    }

                    // The item's video id is used as the category value; a missing or empty id
                    // does nothing.
                    String targetCategory = item.getVideoId();
                    if (targetCategory == null || targetCategory.isEmpty()) return;
                    Activity act = null;
                    Context base = ctx;
                    // Unwraps ContextWrapper layers until an Activity is found, since a view's
                    // context can wrap the activity; a context that is not a wrapper ends the loop
                    // and is checked once more.
                    while (base instanceof ContextWrapper) {
                        if (base instanceof Activity) {
                            act = (Activity) base;
                            break;
                        }
                        base = ((ContextWrapper) base).getBaseContext();
                    }
                    if (act == null && base instanceof Activity) act = (Activity) base;

                    if (act != null) {
                        try {
                            // Detach the recycled player and reset its controls
                            if (videoView != null) {
                                // Listeners are cleared before stopping so clearing the source
                                // cannot run the prepared or error paths for the old item; the
                                // view stays hidden until a later bind makes it visible again.
                                videoView.setOnPreparedListener(null);
                                videoView.setOnErrorListener(null);

                                videoView.stopPlayback();

                                videoView.setVideoURI(null);

                                videoView.setVisibility(View.GONE);
                            }
                            stopTrackingProgressLoop();
                            if (videoSeekBar != null) {
                                videoSeekBar.setProgress(0);
                                videoSeekBar.setSecondaryProgress(0);
                            }
                            if (txtVideoTime != null) {
                                txtVideoTime.setText("00:00 / 00:00");
                            }
                        } catch (Exception detachEx) {
                            detachEx.printStackTrace();
                        }

                        // Then load the category feed on the UI thread
                        final Activity finalAct = act;
                        act.runOnUiThread(() -> {
                            // Use reflection to call fetchFilteredVideoData smoothly to prevent linking misses
                            try {
                                // fetchFilteredVideoData is private, so it is found by name on the
                                // activity's class and made accessible; on an activity without
                                // that method the exception is printed and nothing loads.
                                java.lang.reflect.Method method = finalAct.getClass().getDeclaredMethod("fetchFilteredVideoData", String.class);
                                method.setAccessible(true);
                                method.invoke(finalAct, targetCategory);

                                Toast.makeText(ctx, "Loading category: " + targetCategory, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                };

                videoView.setOnClickListener(clickListener);
                if (imgPreviewThumbnail != null) imgPreviewThumbnail.setOnClickListener(clickListener);
                View.OnTouchListener swipeTouchListener = new View.OnTouchListener() {
                    private float xDown, yDown;
                    private static final int SWIPE_THRESHOLD = 150;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                xDown = event.getX();
                                yDown = event.getY();
                                // Returning false on ACTION_DOWN lets the view's own touch
                                // handling, and with it the tap listener, still run.
                                return false;

                            case MotionEvent.ACTION_UP:
                                float xUp = event.getX();
                                float yUp = event.getY();
                                float deltaX = xUp - xDown;
                                float deltaY = yUp - yDown;

                                // A swipe counts only when it is more horizontal than vertical and
                                // moves more than 150 px to the right. It works only on filtered
                                // items and reloads the home feed.
                                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                    if (deltaX > SWIPE_THRESHOLD) {
                                        Context ctx = v.getContext();
                                        // On pages that are not play2_locked this returns false
                                        // and leaves the gesture to normal handling.
                                        if (!"play2_locked".equals(item.getVideoType())) return false;

                                        Log.d("GestureNavigation", "Swipe Right detected. Reloading base home feed.");
                                        try {
                                            if (videoView != null) {
                                                videoView.stopPlayback();
                                                videoView.setVideoURI(null);
                                                videoView.setVisibility(View.GONE);
                                            }
                                            stopTrackingProgressLoop();
                                        } catch (Exception e) { e.printStackTrace(); }

                                        Activity act = null;
                                        Context base = ctx;
                                        while (base instanceof android.content.ContextWrapper) {
                                            if (base instanceof android.app.Activity) {
                                                act = (android.app.Activity) base;
                                                break;
                                            }
                                            base = ((android.content.ContextWrapper) base).getBaseContext();
                                        }
                                        if (act != null) {
                                            final Activity finalAct = act;
                                            act.runOnUiThread(() -> {
                                                try {
                                                    // fetchVideoFeedData is private too and found by
                                                    // name. Returning true consumes the ACTION_UP, so
                                                    // the tap listener does not also start a category
                                                    // load.
                                                    java.lang.reflect.Method method = finalAct.getClass().getDeclaredMethod("fetchVideoFeedData");
                                                    method.setAccessible(true);
                                                    method.invoke(finalAct);
                                                    android.widget.Toast.makeText(ctx, "Returning to Home Feed...", android.widget.Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) { e.printStackTrace(); }
                                            });
                                            return true;
                                        }
                                    }
                                }
                                break;
                        }
                        return false;
                    }
                };

                videoView.setOnTouchListener(swipeTouchListener);
                if (imgPreviewThumbnail != null) imgPreviewThumbnail.setOnTouchListener(swipeTouchListener);

                // Setting the source after all listeners are attached means this load's prepared,
                // error and completion events reach the listeners set above.
                videoView.setVideoURI(videoUri, headers);
                if (btnNotification != null) {
                    // btnNotification here toggles this holder's mute; alpha 0.4 marks muted. The
                    // volume changes at once only when a prepared MediaPlayer is known; otherwise
                    // onPrepared applies isMuted later.
                    btnNotification.setAlpha(isMuted ? 0.4f : 1.0f);
                    btnNotification.setOnClickListener(v -> {
                        isMuted = !isMuted;
                        btnNotification.setAlpha(isMuted ? 0.4f : 1.0f);
                        if (activeMediaPlayer != null) {
                            try {
                                if (isMuted) activeMediaPlayer.setVolume(0f, 0f);
                                else activeMediaPlayer.setVolume(1f, 1f);
                            } catch (Exception e) {
                                android.util.Log.e("AudioToggle", "Volume alteration execution failed", e);
                            }
                        }
                        Toast.makeText(v.getContext(), isMuted ? "Notifications Muted" : "Notifications Active", Toast.LENGTH_SHORT).show();
                    });
                }
            }
            /**
             * Case-insensitive check for the four forms extractYoutubeId understands: youtu.be/,
             * youtube.com/watch, /embed/ and /shorts/.
             */
            private boolean isYoutubeUrl(String url) {

                if (url == null) return false;

                String lower = url.toLowerCase();

                return lower.contains("youtu.be/") ||
                        lower.contains("youtube.com/watch") ||
                        lower.contains("youtube.com/embed/") ||
                        lower.contains("youtube.com/shorts/");
            }
            /**
             * Takes the id from the first form that matches, cut at ? or &: youtu.be/abc?t=5,
             * youtube.com/watch?v=abc&list=x and /shorts/abc?feature=y all give abc. It matches
             * case-sensitively and needs a non-null url; setVideoData calls it only after
             * isYoutubeUrl returned true.
             */
            private String extractYoutubeId(String url) {

                if (url.contains("youtu.be/")) {

                    return url.substring(
                            url.lastIndexOf("/") + 1
                    ).split("\\?")[0];
                }

                if (url.contains("watch?v=")) {

                    return url.split("watch\\?v=")[1]
                            .split("&")[0];
                }

                if (url.contains("/shorts/")) {

                    return url.split("/shorts/")[1]
                            .split("\\?")[0];
                }

                if (url.contains("/embed/")) {

                    return url.split("/embed/")[1]
                            .split("\\?")[0];
                }

                return "";
            }

            /**
             * Posts a runnable that updates the seek bar and time label and re-posts itself every
             * 1000 ms, also while paused, until stopTrackingProgressLoop removes it.
             */
            private void startTrackingProgressLoop() {
                if (videoView == null) return;
                stopTrackingProgressLoop();
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Updates only while playing and once the duration is known (above 0);
                        // other ticks just reschedule.
                        if (videoView != null && videoView.isPlaying()) {
                            int currentPosition = videoView.getCurrentPosition();
                            int totalDuration = videoView.getDuration();

                            if (totalDuration > 0) {
                                if (videoSeekBar != null) {
                                    videoSeekBar.setMax(totalDuration);
                                    videoSeekBar.setProgress(currentPosition);
                                }
                                if (txtVideoTime != null) {
                                    // Sync text meta parameters perfectly every second
                                    txtVideoTime.setText(formatTime(currentPosition) + " / " + formatTime(totalDuration));
                                }
                            }
                        }
                        // Immediately queue execution loop again
                        if (progressHandler != null) {
                            progressHandler.postDelayed(this, 1000);
                        }
                    }
                };
                progressHandler.post(progressRunnable);
            }

            /**
             * Removing the callbacks drops the pending tick, which is what ends the
             * self-re-posting loop; nulling the field marks that no loop is running.
             */
            private void stopTrackingProgressLoop() {
                if (progressHandler != null && progressRunnable != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }
                progressRunnable = null;
            }

            /**
             * Minutes are not folded into hours: 3,725,000 ms is 3725 s, shown as 62:05; negative
             * input shows 00:00.
             */
            private String formatTime(int milliseconds) {
                if (milliseconds < 0) milliseconds = 0;
                int totalSeconds = milliseconds / 1000;
                int minutes = totalSeconds / 60;
                int secondsRemaining = totalSeconds % 60;
                return String.format(java.util.Locale.getDefault(), "%02d:%02d", minutes, secondsRemaining);
            }

            /**
             * Shows the loading overlay with the next item's name, description and the spinner
             * without changing the page; past the last item nothing changes.
             */
            private void showNextVideo(int currentPosition) {
                int nextPosition = currentPosition + 1;

                if (nextPosition >= items.size()) {
                    return;
                }

                VideoItem nextItem = items.get(nextPosition);

                loadingOverlay.setVisibility(View.VISIBLE);

                txtNextChannel.setText(nextItem.getChannelName());
                txtNextDescription.setText(nextItem.getDescription());

                progressBar.setVisibility(View.VISIBLE);
            }


            /**
             * A POST with both ids in the query string and no body. Only a 200 reply is logged;
             * other codes end the thread quietly, and a null id makes encode throw, which is
             * logged.
             */
            private void sendLikeToServer(String videoId, String deviceId) {
                new Thread(() -> {
                    try {
                        String safeVideoId = URLEncoder.encode(videoId, "UTF-8");
                        String safeDeviceId = URLEncoder.encode(deviceId, "UTF-8");
                        String targetUrl = "https://media-portal.example/like.php?video_id=" + safeVideoId + "&device_id=" + safeDeviceId;
                        URL url = new URL(targetUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setConnectTimeout(5000);

                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            android.util.Log.d("EngagementMetrics", "Like metrics updated securely on remote node.");
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        android.util.Log.e("EngagementMetrics", "Failed to dispatch network data profile packet logs", e);
                    }
                }).start();
            }

            /**
             * Same pattern as the like request but as a GET; the view-count runnable calls it at
             * most once per preparation, and only the status code is read and logged.
             */
            private void sendViewCountToServer(
                    String videoId,
                    String deviceId
            ) {

                new Thread(() -> {

                    try {

                        String encodedVideoId =
                                java.net.URLEncoder.encode(
                                        videoId,
                                        "UTF-8"
                                );

                        String encodedDeviceId =
                                java.net.URLEncoder.encode(
                                        deviceId,
                                        "UTF-8"
                                );

                        String baseUrl =
                                "https://media-portal.example/viewcount.php";

                        String urlText =
                                baseUrl +
                                        "?video_id=" +
                                        encodedVideoId +
                                        "&device_id=" +
                                        encodedDeviceId;

                        java.net.URL url =
                                new java.net.URL(urlText);

                        java.net.HttpURLConnection conn =
                                (java.net.HttpURLConnection) url.openConnection();

                        conn.setRequestMethod("GET");

                        conn.setConnectTimeout(5000);

                        conn.setReadTimeout(5000);

                        int responseCode =
                                conn.getResponseCode();

                        Log.d(
                                "VIEW_COUNT",
                                "Response = "
                                        + responseCode
                        );

                        conn.disconnect();

                    } catch (Exception e) {

                        Log.e(
                                "VIEW_COUNT",
                                "Failed",
                                e
                        );
                    }

                }).start();
            }
        }
    }

    /**
     * Stops the VideoView of every attached page as soon as the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the stop once the activity is no longer visible; each stopPlayback is wrapped in
        // a try, so stopping twice is harmless.
        stopAllVideos();
    }

    /**
     * Callback type with the same signature as the activity's onApplyCategoryFilter.
     */
    public interface OnCategoryFilterListener {
        void onApplyCategoryFilter(String category);
    }

}
