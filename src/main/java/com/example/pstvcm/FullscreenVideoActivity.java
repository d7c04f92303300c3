/*
 * Runs a fullscreen TV-channel player. It fetches a channel's playlist as JSON from the portal's
 * PHP endpoints and plays each entry in one of two players: the embedded YouTube iframe player
 * when the URL looks like a YouTube link, otherwise the VideoView. When a video ends or fails, it
 * asks the server for a fresh list. All HTTP work is queued on one single-thread executor, and
 * each result comes back through runOnUiThread, so the shared fields (playlistItems, currentIndex,
 * currentVideoTid, currentTvChannelId and the ticker lists) are written on the UI thread. A
 * YouTube id requested before the player reports onReady waits in pendingVideoId until then.
 * Panels for contact details, comments, the video list and the channel list slide in and out by
 * translationX, guarded by open flags, while a ticker chains one animation per advert message
 * fetched for the current channel.
 */
package com.example.pstvcm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullscreenVideoActivity extends AppCompatActivity {
    /**
     * Name sent with each posted comment. It comes from the DEVICE_ID extra, or from the secure
     * ANDROID_ID when that extra is missing or blank, and is trimmed before posting.
     */
    private String deviceId;
    private String textcolor;
    private EditText edtComment;
    private TextView txtCommentVideoTitle;
    private VideoView videoView;
    private ImageButton btnPlayPause;
    private ImageButton btnBackward;
    private ImageButton btnForward;
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    private ImageView imgPmLogo;
    private LinearLayout loadingOverlay;
    private ProgressBar progressLoading;
    /**
     * YouTube id queued while the iframe player is not ready yet; an empty string means nothing is
     * queued. onReady loads it once and then resets it to empty, so a queued id never plays twice.
     */
    private String pendingVideoId = "";
    private TextView txtChannel;
    private ImageButton btnContact;
    private LinearLayout contactPanel;
    private ImageButton btnCloseContact;
    private TextView txtContactCompany;
    private TextView txtContactPhone;
    private TextView txtContactEmail;
    private TextView txtContactWebsite;
    private TextView txtDescription;
    private TextView txtTicker;
    private TextView txtPromotionLabel;
    private HorizontalScrollView scrollTickerContainer;
    private LinearLayout videoControls;
    /**
     * Set in onReady together with isYoutubeReady. Every code path that calls loadVideo on it
     * checks both values first and queues the id in pendingVideoId otherwise.
     */
    private YouTubePlayer globalYouTubePlayer;
    private boolean isYoutubeReady = false;
    /**
     * Duration and position in seconds, reported by the player callbacks. Both are reset to 0, and
     * youtubeEndingTriggered to false, whenever a new YouTube video is loaded, so values from the
     * previous video are not carried over.
     */
    private float youtubeDuration = 0;
    private float youtubeCurrentSecond = 0;
    private boolean youtubeEndingTriggered = false;
    /**
     * Built with the no-argument constructor, so it runs its tasks on the looper of the thread
     * that creates the activity, the main thread. endRunnable is the polling task of
     * monitorEarlyEnding, and onDestroy removes it from this handler.
     */
    private final Handler endHandler = new Handler();
    private Runnable endRunnable;
    private YouTubePlayerView youtubePlayerView;
    /**
     * Videos of the current channel as raw JSON objects, in server order. Each loader clears it
     * and refills it on the UI thread, then calls setupVideoList so the list panel's adapter
     * matches the new contents.
     */
    private final List<JSONObject> playlistItems = new ArrayList<>();
    /**
     * Position in playlistItems. The previous and next buttons only move it inside 0..size-1, and
     * playVideoAtCurrentIndex checks the range again before reading the list.
     */
    private int currentIndex = 0;
    /**
     * Tracks whether videoControls is meant to be shown. The label tap, the VideoView tap and the
     * hide and show helpers each flip it, so all of them must stay in step with the view's
     * visibility.
     */
    private boolean controlsVisible = false;
    private LinearLayout fullscreenChannelPanel;
    private RecyclerView recyclerFullscreenChannels;
    private ImageButton btnFullscreenChannels;
    private ImageButton btnCloseFullscreenChannels;
    private ImageButton btnVideoList;
    private ImageButton btnCloseVideoList;
    private LinearLayout videoListPanel;
    private RecyclerView recyclerVideoList;
    private EditText edtVideoSearch;
    /**
     * The two lists run in parallel: the same index gives the company shown in the promotion label
     * and the message that scrolls in the ticker. currentTickerIndex wraps back to 0 after the
     * last entry.
     */
    private final List<String> tickerCompanies = new ArrayList<>();
    private final List<String> tickerMessages = new ArrayList<>();
    private int currentTickerIndex = 0;
    /** The ticker animation that runs now; stopTicker ends it. */
    private ObjectAnimator tickerAnimator;
    private ImageButton btnSendComment;
    private ImageButton btnComments;
    private ImageButton btnCloseComments;
    private LinearLayout commentPanel;
    private RecyclerView recyclerComments;
    private VideoListAdapter videoListAdapter;
    /**
     * Backing list handed to commentAdapter. setupCommentsAdapter clears and refills this same
     * list object, and addCommentImmediately adds to it through the adapter.
     */
    ArrayList<CommentModel> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * The channel whose playlist, ticker, colors and contact data are in use; empty means no
     * channel. The ticker callbacks compare against it to drop responses that belong to a channel
     * the user has already left.
     */
    private String currentTvChannelId = "";
    private ChannelAdapter channelAdapter;
    private final ArrayList<ChannelModel> channelList = new ArrayList<>();
    /**
     * Layout modes used by applyHardwareAspectRatio. Playback starts in ASPECT_ZOOM, which fills
     * the screen and crops the overflow.
     */
    private static final int ASPECT_FIT = 0;
    private static final int ASPECT_STRETCH = 1;
    private static final int ASPECT_ZOOM = 2;
    private boolean contactPanelOpen = false;
    private boolean videoListOpen = false;
    private int currentAspectRatioMode = ASPECT_ZOOM;
    private boolean commentPanelOpen = false;
    /**
     * Id of the video now shown. Comments are loaded and posted against it, and the error paths
     * pass it to the server as the finished id so that video is skipped.
     */
    private String currentVideoTid = "";
    /**
     * A single worker thread, so requests run one at a time in the order they were submitted. For
     * example, a comment post waits behind a slow channel load. onDestroy calls shutdownNow on it.
     */
    private final java.util.concurrent.ExecutorService networkExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    private boolean isLoadingNextVideo = false;
    private String lastCompletedVideoTid = "";

    /**
     * Window flags and the no-title feature are requested before super.onCreate and
     * setContentView, because window features must be requested before the content is set. The
     * rest wires views, reads the launch extras, starts the channel's playlist, logo and ticker
     * loads, and sets up both players.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Keeps the display awake during playback and lets the activity show over the lock screen
        // and turn the screen on when it starts.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The cutout mode ALWAYS exists only from API 30, hence the version check. With it, the
        // video may draw into the display cutout area.
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars. With the sticky immersive flag, a swipe shows them
        // only briefly before they hide again, without giving the layout any space back.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_fullscreen_video);
        // Makes the hardware volume keys change the media stream that both players use, not the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        videoView = findViewById(R.id.fullscreenVideoView);
        youtubePlayerView = findViewById(R.id.fullscreenYoutubePlayer);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        progressLoading = findViewById(R.id.progressLoading);
        txtChannel = findViewById(R.id.txtChannel);
        txtDescription = findViewById(R.id.txtDescription);
        txtTicker = findViewById(R.id.txtTicker);
        txtPromotionLabel = findViewById(R.id.txtPromotionLabel);
        scrollTickerContainer = findViewById(R.id.scrollTickerContainer);
        videoControls = findViewById(R.id.videoControls);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        btnBackward = findViewById(R.id.btnBackward);
        btnForward = findViewById(R.id.btnForward);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnContact = findViewById(R.id.btnContact);
        contactPanel = findViewById(R.id.contactPanel);
        btnCloseContact = findViewById(R.id.btnCloseContact);
        // The panel's width is 0 until its first layout, so the move off-screen is posted to run
        // after layout. It then sits exactly one panel-width to the right, which is where
        // closeContactPanel sends it back.
        contactPanel.post(() ->
                contactPanel.setTranslationX(
                        contactPanel.getWidth()
                )
        );
        // Contact data is requested every time the panel opens. The request is async, so the panel
        // can slide in showing the previous texts until the response arrives.
        btnContact.setOnClickListener(v -> {
            loadContactData();
            openContactPanel();
        });
        btnCloseContact.setOnClickListener(v ->
                closeContactPanel()
        );
        txtContactCompany = findViewById(R.id.txtContactCompany);
        txtContactPhone = findViewById(R.id.txtContactPhone);
        txtContactEmail = findViewById(R.id.txtContactEmail);
        txtContactWebsite = findViewById(R.id.txtContactWebsite);
        videoListPanel = findViewById(R.id.videoListPanel);
        btnVideoList = findViewById(R.id.btnVideoList);
        btnCloseVideoList = findViewById(R.id.btnCloseVideoList);
        edtVideoSearch = findViewById(R.id.edtVideoSearch);
        // Each text change filters the list adapter. Before the first list has loaded,
        // videoListAdapter is null and typing filters nothing.
        edtVideoSearch.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (videoListAdapter != null) {
                    videoListAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {}
        });
        recyclerVideoList = findViewById(R.id.recyclerVideoList);
        btnComments = findViewById(R.id.btnComments);
        btnCloseComments = findViewById(R.id.btnCloseComments);
        btnSendComment = findViewById(R.id.btnSendComment);
        commentPanel = findViewById(R.id.commentPanel);
        recyclerComments = findViewById(R.id.recyclerComments);
        edtComment = findViewById(R.id.edtComment);
        txtCommentVideoTitle = findViewById(R.id.txtCommentVideoTitle);
        imgPmLogo = findViewById(R.id.imgPmLogo);
        recyclerComments.setLayoutManager(new LinearLayoutManager(this));
        // The VIDEO_ID extra seeds currentVideoTid, so comments can open for the launching video
        // before any playlist response has arrived.
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        String openedVideoId = getIntent().getStringExtra("VIDEO_ID");
        if (openedVideoId != null) {
            currentVideoTid = openedVideoId.trim();
        }
        String receivedChannelId = getIntent().getStringExtra("TV_CHANNEL_ID");
        String channelColor = getIntent().getStringExtra("TV_CHANNEL_COLOR");
        String channelColor2 = getIntent().getStringExtra("TV_CHANNEL_COLOR2");
        String channelTextColor = getIntent().getStringExtra("TV_CHANNEL_TEXTCOLOR");
        // Colors are applied only when a channel id is present. Color.parseColor throws on a
        // malformed string; the colors from there on are then left as they are.
        if (receivedChannelId != null && !receivedChannelId.trim().isEmpty()) {
            currentTvChannelId = receivedChannelId.trim();
            try {
                if (channelColor != null && !channelColor.trim().isEmpty()) {
                    txtPromotionLabel.setBackgroundColor(Color.parseColor(channelColor.trim()));
                }
                if (channelColor2 != null && !channelColor2.trim().isEmpty()) {
                    scrollTickerContainer.setBackgroundColor(Color.parseColor(channelColor2.trim()));
                }
                if (channelTextColor != null && !channelTextColor.trim().isEmpty()) {
                    int finalTextColor = Color.parseColor(channelTextColor.trim());
                    txtPromotionLabel.setTextColor(finalTextColor);
                    txtTicker.setTextColor(finalTextColor);
                }
            } catch (IllegalArgumentException e) {
                Log.e("CHANNEL_COLOR", "Invalid channel color", e);
            }
            Log.d(
                    "CHANNEL_COLOR",
                    "MAINACTIVITY COLORS APPLIED: color=" + channelColor
                            + " color2=" + channelColor2
                            + " textcolor=" + channelTextColor
            );
            Log.d("TV_CHANNEL", "RECEIVED CHANNEL ID = " + currentTvChannelId);
            // Startup order for a known channel: the playlist request (which plays its first
            // entry), the logo, then the ticker request. All three network calls run one after
            // another on the single executor.
            loadTVChannel("", currentTvChannelId);
            loadSelectedChannelLogo();
            loadScrollingAdvert(currentTvChannelId);
        } else {
            // Without a channel id, no playlist, ticker or channel colors are loaded. Only the
            // VIDEO_URL extra, if present, is played.
            currentTvChannelId = "";
            Log.e("TV_CHANNEL", "NO TV CHANNEL ID RECEIVED");
        }
        // The secure ANDROID_ID is used only when the launching intent gives no usable DEVICE_ID.
        if (deviceId == null || deviceId.trim().isEmpty()) {
            deviceId = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
        }

        Log.d("FULLSCREEN", "DEVICE ID = " + deviceId);
        // Controls start hidden. The flag is set to match, because both tap handlers decide by the
        // flag, not by the view.
        videoControls.setVisibility(View.GONE);
        controlsVisible = false;
        recyclerVideoList.setLayoutManager(new LinearLayoutManager(this));
        btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentPanel();
            }
        });
        btnCloseComments.setOnClickListener(v -> closeCommentPanel());
        String channelImage = getIntent().getStringExtra("TV_CHANNEL_IMAGE");
        Log.d("CHANNEL_LOGO", "IMAGE RECEIVED FROM MAIN = " + channelImage);
        // Shows the logo at once from the image name or URL passed in the intent, resolved against
        // the portal base by buildChannelImageUrl.
        if (channelImage != null && !channelImage.trim().isEmpty()) {
            String fullImageUrl =buildChannelImageUrl(channelImage);
            Log.d("CHANNEL_LOGO", "FULL IMAGE URL = " + fullImageUrl);
            loadChannelLogoWithGlide(fullImageUrl);
        }
        btnFullscreenChannels = findViewById(R.id.btnFullscreenChannels);
        btnCloseFullscreenChannels = findViewById(R.id.btnCloseFullscreenChannels);
        fullscreenChannelPanel = findViewById(R.id.fullscreenChannelPanel);
        recyclerFullscreenChannels = findViewById(R.id.recyclerFullscreenChannels);
        recyclerFullscreenChannels.setLayoutManager(new LinearLayoutManager(this));
        // The panel's own width is not known yet, so it is parked off-screen by the full display
        // width. openFullscreenChannelPanel moves it to its measured width before sliding it in.
        fullscreenChannelPanel.setTranslationX(
                getResources().getDisplayMetrics().widthPixels
        );
        btnFullscreenChannels.setOnClickListener(v ->
                openFullscreenChannelPanel()
        );
        btnCloseFullscreenChannels.setOnClickListener(v ->
                closeFullscreenChannelPanel()
        );
        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a comment of only spaces counts as empty and is rejected
                // before any request is made.
                String comment = edtComment.getText().toString().trim();

                if (comment.isEmpty()) {
                    Toast.makeText(FullscreenVideoActivity.this,
                            "Enter a comment",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Comments are keyed by video id, so posting is refused until some video id is
                // known.
                if (currentVideoTid == null || currentVideoTid.trim().isEmpty()) {
                    Toast.makeText(FullscreenVideoActivity.this,
                            "Video ID not available",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                postComment(currentVideoTid, comment);
            }
        });
        // The panel slides in at once, and play5 is asked for a fresh list each time it opens.
        // Until that answer arrives, the panel shows the previous list.
        btnVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoList();
                loadVideoList(currentTvChannelId);
            }
        });
        btnCloseVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVideoList();
            }
        });
        // Toggles the controls instantly, with no fade, unlike the VideoView tap. The alpha reset
        // matters because hideVideoControls fades the controls to 0 before hiding them.
        txtPromotionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlsVisible) {
                    videoControls.setVisibility(View.GONE);
                } else {
                    // A fade-out may have left the alpha at zero.
                    videoControls.setAlpha(1f);
                    videoControls.setVisibility(View.VISIBLE);
                }
                controlsVisible = !controlsVisible;
            }
        });
        // Play/pause and the seek buttons act only on the VideoView. While the YouTube player is
        // showing, they do nothing, and the iframe's own controls are used instead.
        btnPlayPause.setOnClickListener(view -> {
            if (videoView.getVisibility() == View.VISIBLE) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnPlayPause.setImageResource(R.drawable.ic_play);
                } else {
                    videoView.start();
                    btnPlayPause.setImageResource(R.drawable.ic_pause);
                }
            }
        });
        // Seeks 10 seconds back, clamped at the start. From 4,000 ms, for example, the target of
        // -6,000 becomes 0.
        btnBackward.setOnClickListener(view -> {
            if (videoView.getVisibility() == View.VISIBLE) {
                int newPosition = videoView.getCurrentPosition() - 10000;
                if (newPosition < 0) {
                    newPosition = 0;
                }
                videoView.seekTo(newPosition);
            }
        });
        // Seeks 10 seconds forward, clamped to the duration. With a duration of 60,000 ms and a
        // position of 55,000 ms, the target of 65,000 becomes 60,000.
        btnForward.setOnClickListener(view -> {
            if (videoView.getVisibility() == View.VISIBLE) {
                int newPosition = videoView.getCurrentPosition() + 10000;
                if (newPosition > videoView.getDuration()) {
                    newPosition = videoView.getDuration();
                }
                videoView.seekTo(newPosition);
            }
        });
        // Moves one step back in playlistItems. At index 0 nothing happens, so the first video
        // does not wrap to the last.
        btnPrevious.setOnClickListener(view -> {
            if (currentIndex > 0) {
                currentIndex--;
                playVideoAtCurrentIndex();
            }
        });
        // Moves one step forward. On the last entry, or with an empty list (size - 1 is then -1),
        // nothing happens.
        btnNext.setOnClickListener(view -> {
            if (currentIndex < playlistItems.size() - 1) {
                currentIndex++;
                playVideoAtCurrentIndex();
            }
        });
        String videoUrl = getIntent().getStringExtra("VIDEO_URL");
        String channelName = getIntent().getStringExtra("CHANNEL_NAME");
        String description = getIntent().getStringExtra("DESCRIPTION");
        txtChannel.setText(channelName == null ? "" : channelName);
        txtDescription.setText(description == null ? "" : description);
        // The overlay stays up until a VideoView source is prepared or the YouTube player reports
        // PLAYING.
        loadingOverlay.setVisibility(View.VISIBLE);
        // initialize is called by hand below with custom options, so the view must not initialize
        // itself as well.
        youtubePlayerView.setEnableAutomaticInitialization(false);
        // Runs only if the player view's first child is a WebView. In that case JavaScript is
        // enabled on it and the package name is appended to its user agent.
        if (youtubePlayerView.getChildAt(0) instanceof WebView) {
            WebView webView = (WebView) youtubePlayerView.getChildAt(0);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            String ua = webSettings.getUserAgentString();
            webSettings.setUserAgentString(ua + " MobileNativeClient/" + getPackageName());
        }
        // controls(1) shows the iframe's own playback controls, since the native buttons above act
        // only on the VideoView.
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(1)
                .origin("https://youtube.com")
                .build();
        youtubePlayerView.initialize(new AbstractYouTubePlayerListener() {

            // Stores the player and marks it ready. A YouTube link in VIDEO_URL is loaded first
            // and the method returns. Otherwise, a YouTube id queued while the player was not
            // ready is loaded and the queue is cleared.
            @Override
            public void onReady(
                    @NonNull YouTubePlayer youTubePlayer
            ) {
                globalYouTubePlayer = youTubePlayer;
                isYoutubeReady = true;
                String initialVideoUrl = getIntent().getStringExtra("VIDEO_URL");
                if (initialVideoUrl != null && isYoutubeUrl(initialVideoUrl)) {
                    String videoId = extractYoutubeId(initialVideoUrl);
                    youtubeEndingTriggered = false;
                    youtubeDuration = 0;
                    youtubeCurrentSecond = 0;
                    loadingOverlay.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    youtubePlayerView.setVisibility(View.VISIBLE);
                    youTubePlayer.loadVideo(videoId, 0);
                    return;
                }
                // The queued id is copied and reset before loading, so a later onReady call cannot
                // replay it.
                if (!pendingVideoId.isEmpty()) {
                    String queuedVideoId = pendingVideoId;
                    pendingVideoId = "";
                    youTubePlayer.loadVideo(queuedVideoId, 0);
                }
            }

            @Override
            public void onVideoDuration(
                    @NonNull YouTubePlayer youTubePlayer,
                    float duration
            ) {
                youtubeDuration = duration;
            }

            @Override
            public void onCurrentSecond(
                    @NonNull YouTubePlayer youTubePlayer,
                    float second
            ) {
                youtubeCurrentSecond = second;
            }

            @Override
            public void onStateChange(
                    @NonNull YouTubePlayer youTubePlayer,
                    @NonNull PlayerConstants.PlayerState state
            ) {
                Log.d("YOUTUBE_STATE", "STATE = " + state);
                // PLAYING is the point where a YouTube load counts as started, so the overlay
                // shown by the play methods is taken down here.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    isLoadingNextVideo = false;
                    loadingOverlay.setVisibility(View.GONE);
                }

                // On ENDED, the whole channel is fetched again from play3y with an empty tid, and
                // the first entry of the fresh list plays. currentIndex is not used to advance.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    loadingOverlay.setVisibility(View.GONE);
                    Log.d(
                            "YOUTUBE_STATE",
                            "VIDEO ENDED - REFRESHING PLAY3Y"
                    );
                    Log.d(
                            "AUTO_NEXT",
                            "YOUTUBE ENDED -> loadTVChannel()"
                    );

                    loadTVChannel("", currentTvChannelId);
                }

                if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
                    Log.d("YOUTUBE_STATE", "VIDEO CUED");
                }
            }

            @Override
            public void onError(
                    @NonNull YouTubePlayer youTubePlayer,
                    @NonNull PlayerConstants.PlayerError error
            ) {
                // The broken video is skipped, so the channel does not start it again.
                loadNextVideoFromPlay3y(currentVideoTid, currentTvChannelId);
            }
        }, playerOptions);
        // Registers the player view as an observer of the activity lifecycle, so it receives the
        // activity's lifecycle events.
        getLifecycle().addObserver(youtubePlayerView);
        // Listener for the VIDEO_URL path. playSelectedServerVideo, playVideoAtCurrentIndex and
        // playFreshVideoDirectly later replace it with their own prepared, completion and error
        // listeners.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(false);
            mp.setVolume(1f, 1f);
            loadingOverlay.setVisibility(View.GONE);
            // Sizing waits until the media is prepared, because the video's width and height are
            // only known from then on.
            applyHardwareAspectRatio(mp, currentAspectRatioMode);
            videoView.start();
            // When a video finishes, the channel is reloaded and its first entry plays, the same
            // as for a YouTube ENDED state.
            videoView.setOnCompletionListener(m -> loadTVChannel("", currentTvChannelId));
            // Returning true marks the error as handled, so the VideoView does not run its own
            // error handling.
            videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
                refreshPlaylistAndPlayNext(currentVideoTid);
                return true;
            });
        });
        // Tapping the video toggles the controls with a 300 ms fade in either direction.
        videoView.setOnClickListener(v -> {
            if (controlsVisible) {
                hideVideoControls();
            } else {
                showVideoControls();
            }
        });
        // A direct URL is set right away. Preparing it runs asynchronously and ends in the
        // prepared listener above. A YouTube URL waits for onReady instead.
        if (videoUrl != null && !isYoutubeUrl(videoUrl)) {
            youtubePlayerView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(videoUrl);
            videoView.setVideoURI(uri);
        }
    }
    /**
     * Matches by substring only, for example: "youtube.com", "youtu.be", or any URL whose path
     * contains "/embed/", whatever the host. A null URL is never treated as YouTube.
     */
    private boolean isYoutubeUrl(String url) {
        return url != null && (
                url.contains("youtube.com")
                        || url.contains("youtu.be")
                        || url.contains("/embed/")
        );
    }
    private String extractYoutubeId(String url) {
        if (url == null) return "";
        if (url.contains("watch?v=")) {
            String id = url.substring(
                    url.indexOf("v=") + 2
            );
            int amp = id.indexOf("&");
            return amp != -1
                    ? id.substring(0, amp)
                    : id;
        }
        if (url.contains("youtu.be/")) {
            String id = url.substring(
                    url.lastIndexOf("/") + 1
            );
            int q = id.indexOf("?");
            return q != -1
                    ? id.substring(0, q)
                    : id;
        }
        if (url.contains("/embed/") || url.contains("/live/") || url.contains("/shorts/")) {
            String id = url.substring(
                    url.lastIndexOf("/") + 1
            );
            int q = id.indexOf("?");
            return q != -1
                    ? id.substring(0, q)
                    : id;
        }
        return "";
    }
    /**
     * Posts one comment as form fields tid, name (the device id) and message, each URL-encoded in
     * UTF-8, so "hi there" is sent as "hi+there". Success is judged only by a 2xx status. The
     * response body is only logged.
     */
    private void postComment(String tid, String message) {
        if (deviceId == null || deviceId.trim().isEmpty()) {
            runOnUiThread(() ->
                    Toast.makeText(
                            this,
                            "Unable to get device ID",
                            Toast.LENGTH_LONG
                    ).show()
            );

            return;
        }
        // The trimmed id is stored back, so the posted name and the local echo shown afterwards
        // are the same string.
        deviceId = deviceId.trim();
        Log.d("COMMENT_POST", "Device ID = " + deviceId);
        networkExecutor.execute(() -> {

            HttpURLConnection connection = null;

            try {

                URL url = new URL(
                        "https://tvportal.example/comments.php"
                );

                connection = (HttpURLConnection)
                        url.openConnection();

                connection.setRequestMethod("POST");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // setDoOutput switches the connection so it can send the form body; with the
                // method set to POST, the fields travel in the body.
                connection.setDoOutput(true);

                connection.setRequestProperty(
                        "Content-Type",
                        "application/x-www-form-urlencoded"
                );

                connection.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                String postData =
                        "tid="
                                + URLEncoder.encode(
                                tid,
                                "UTF-8"
                        )
                                + "&name="
                                + URLEncoder.encode(
                                deviceId,
                                "UTF-8"
                        )
                                + "&message="
                                + URLEncoder.encode(
                                message,
                                "UTF-8"
                        );
                Log.d("COMMENT_POST", "POST DATA = " + postData);
                OutputStream os = connection.getOutputStream();
                os.write(
                        postData.getBytes(
                                StandardCharsets.UTF_8
                        )
                );
                os.flush();
                os.close();
                int responseCode = connection.getResponseCode();
                // For non-2xx responses the body comes from the error stream, which can be null.
                // The null check below then leaves the response empty.
                java.io.InputStream stream =
                        responseCode >= 200 && responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();
                StringBuilder response = new StringBuilder();
                if (stream != null) {
                    BufferedReader br =
                            new BufferedReader(
                                    new InputStreamReader(
                                            stream,
                                            StandardCharsets.UTF_8
                                    )
                            );
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }

                    br.close();
                }

                String serverResponse = response.toString();
                Log.d("COMMENT_POST", "HTTP CODE = " + responseCode);
                Log.d("COMMENT_POST", "SERVER RESPONSE = " + serverResponse);
                // The status is final in this lambda, so the UI thread decides between the success
                // and failure toasts without touching the connection.
                runOnUiThread(() -> {
                    if (responseCode >= 200 && responseCode < 300) {
                        edtComment.setText("");
                        // The comment shows up locally at once. The reload right after it replaces
                        // the list with the server's copy when that response arrives.
                        addCommentImmediately(deviceId, message);
                        Toast.makeText(
                                FullscreenVideoActivity.this,
                                "Comment posted",
                                Toast.LENGTH_SHORT
                        ).show();
                        // Reloads for currentVideoTid as it is now. If the video changed while the
                        // post was running, this can differ from the tid the comment was sent
                        // with.
                        loadComments(currentVideoTid);

                    } else {
                        Toast.makeText(
                                FullscreenVideoActivity.this,
                                "Unable to post comment\nHTTP: "
                                        + responseCode,
                                Toast.LENGTH_LONG
                        ).show();
                    }
                });
            } catch (Exception e) {
                Log.e(
                        "COMMENT_POST",
                        "Error posting comment",
                        e
                );
                runOnUiThread(() ->
                        Toast.makeText(
                                FullscreenVideoActivity.this,
                                "Network error while posting comment",
                                Toast.LENGTH_LONG
                        ).show()
                );
            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * The open flag makes repeated taps a no-op, so the slide-in animation is not restarted
     * mid-way.
     */
    private void openContactPanel() {
        if (contactPanelOpen) {
            return;
        }
        contactPanelOpen = true;
        contactPanel.animate().translationX(0).setDuration(300).start();
    }
    /**
     * Slides the panel back out by its current width, the same off-screen spot where onCreate
     * placed it.
     */
    private void closeContactPanel() {
        if (!contactPanelOpen) {
            return;
        }
        contactPanelOpen = false;
        contactPanel.animate().translationX(contactPanel.getWidth()).setDuration(300).start();
    }
    /**
     * Echoes a just-posted comment with an empty id and "Just now" as its date. The adapter is
     * created over commentList on first use, so this also works before any comments were loaded.
     */
    private void addCommentImmediately(String senderName, String messageText) {
        try {
            CommentModel newComment = new CommentModel("", senderName, messageText, "Just now");
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(this, commentList);
                recyclerComments.setAdapter(commentAdapter);
            }
            commentAdapter.addComment(newComment);
            recyclerComments.setVisibility(View.VISIBLE);
            recyclerComments.scrollToPosition(0);
            Log.d("COMMENTS", "Comment displayed immediately: " + messageText);
        } catch (Exception e) {
            Log.e("COMMENTS", "Error displaying new comment", e);
        }
    }
    /**
     * Loads a playlist as a bare JSON array from play3y, keyed by the VIDEO_ID launch extra rather
     * than currentVideoTid. It then replaces playlistItems, rebuilds the list, and plays from
     * index 0.
     */
    private void loadPlaylistFromServer() {
        networkExecutor.execute(() -> {
            try {
                String videoId = getIntent().getStringExtra("VIDEO_ID");
                if (videoId == null) videoId = "";
                String currentTvChannel = currentTvChannelId != null ? currentTvChannelId.trim() : "";
                String endpoint = "https://tvportal.example/play3y.php?tid=" + URLEncoder.encode(videoId, "UTF-8") + "&tvchannel=" + URLEncoder.encode(currentTvChannel, "UTF-8");
                android.util.Log.d("VIDEO_LIST", "VIDEO ID = " + videoId);
                android.util.Log.d("VIDEO_LIST", "TV CHANNEL = " + currentTvChannel);
                android.util.Log.d("VIDEO_LIST", "REQUEST URL = " + endpoint);
                URL url = new URL(endpoint);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int responseCode = conn.getResponseCode();
                android.util.Log.d("VIDEO_LIST", "HTTP: " + responseCode);
                // getInputStream throws for error statuses, so a non-2xx answer ends up in the
                // catch block below.
                java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                reader.close();
                String response = result.toString();
                android.util.Log.d("VIDEO_LIST", "SERVER RESPONSE: " + response);
                JSONArray jsonArray = new JSONArray(response);
                android.util.Log.d("VIDEO_LIST", "NUMBER OF VIDEOS: " + jsonArray.length());
                List<JSONObject> loadedList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    android.util.Log.d("VIDEO_LIST", "ITEM " + i + ": " + item.toString());
                    loadedList.add(item);
                }
                // The list is swapped and the index reset on the UI thread before playback starts,
                // so playVideoAtCurrentIndex reads the new list from position 0.
                runOnUiThread(() -> {
                    playlistItems.clear();
                    playlistItems.addAll(loadedList);
                    setupVideoList();
                    currentIndex = 0;
                    if (!playlistItems.isEmpty()) {
                        playVideoAtCurrentIndex();
                    } else {
                        Toast.makeText(this, "No videos found", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                android.util.Log.e("VIDEO_LIST", "Failed to load video list", e);
                runOnUiThread(() -> Toast.makeText(this, "File load Completed", Toast.LENGTH_LONG).show());
            }
        });
    }
    /**
     * Opens only when a video id is known. The comments are fetched again on every open, so they
     * always match the current video.
     */
    private void openCommentPanel() {
        if (commentPanelOpen) return;
        if (currentVideoTid == null || currentVideoTid.trim().isEmpty()) {
            Toast.makeText(this, "Video ID not available", Toast.LENGTH_SHORT).show();
            Log.e("COMMENTS", "Cannot open comments: currentVideoTid is EMPTY");
            return;
        }
        Log.d("COMMENTS", "Opening comments for TID = " + currentVideoTid);
        commentPanelOpen = true;
        commentPanel.animate().translationX(0).setDuration(300).start();
        loadComments(currentVideoTid);
    }
    /**
     * Closing only slides the panel away; the loaded comments stay in the adapter until the next
     * load.
     */
    private void closeCommentPanel() {
        if (!commentPanelOpen) return;
        commentPanelOpen = false;
        commentPanel.animate().translationX(commentPanel.getWidth()).setDuration(300).start();
    }
    /**
     * Fetches the comments for one tid. The answer may be a bare array, or an object with
     * "success" (true when absent) and "comments" (an empty list when absent). For example,
     * {"success":false,"message":"x"} leads to the toast "Unable to load comments: x".
     */
    private void loadComments(String tid) {
        if (tid == null || tid.trim().isEmpty()) {
            Log.e("COMMENTS", "Cannot load comments: TID is EMPTY");
            Toast.makeText(this, "Video ID not available", Toast.LENGTH_SHORT).show();
            return;
        }
        tid = tid.trim();
        String finalTid = tid;
        Log.d("COMMENTS", "========================================");
        Log.d("COMMENTS", "LOADING COMMENTS");
        Log.d("COMMENTS", "CURRENT TID = " + finalTid);
        networkExecutor.execute(() -> {
            HttpURLConnection connection = null;

            try {

                String endpoint =
                        "https://tvportal.example/loadmessage.php?tid="
                                + URLEncoder.encode(finalTid, "UTF-8");

                Log.d("COMMENTS", "REQUEST URL = " + endpoint);


                URL url = new URL(endpoint);

                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                int responseCode = connection.getResponseCode();

                Log.d("COMMENTS", "HTTP CODE = " + responseCode);

                // The body is read for error statuses too, so the exception below can carry the
                // server's message.
                java.io.InputStream stream =
                        responseCode >= 200 && responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();

                if (stream == null) {
                    throw new Exception("Server returned empty response");
                }

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        stream,
                                        StandardCharsets.UTF_8
                                )
                        );

                StringBuilder responseBuilder =
                        new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }

                reader.close();

                String responseText =
                        responseBuilder.toString().trim();

                Log.d("COMMENTS", "RAW SERVER RESPONSE = " +
                        responseText);

                // The status is checked only after the body has been read, so the error text
                // includes what the server sent.
                if (responseCode < 200 || responseCode >= 300) {
                    throw new Exception(
                            "HTTP "
                                    + responseCode
                                    + ": "
                                    + responseText
                    );
                }

                if (responseText.isEmpty()) {
                    throw new Exception(
                            "Server returned empty JSON"
                    );
                }

                JSONArray commentsArray;

                // A leading "[" decides the shape: a bare array is used as is, and anything else
                // is parsed as an object.
                if (responseText.startsWith("[")) {

                    Log.d("COMMENTS", "SERVER RETURNED JSON ARRAY");

                    commentsArray =
                            new JSONArray(responseText);

                } else {

                    Log.d("COMMENTS", "SERVER RETURNED JSON OBJECT");

                    JSONObject responseJson =
                            new JSONObject(responseText);

                    boolean success =
                            responseJson.optBoolean(
                                    "success",
                                    true
                            );

                    if (!success) {
                        throw new Exception(
                                responseJson.optString(
                                        "message",
                                        "Server returned success=false"
                                )
                        );
                    }

                    commentsArray =
                            responseJson.optJSONArray(
                                    "comments"
                            );

                    // An object without a "comments" array counts as zero comments, not as a
                    // failure.
                    if (commentsArray == null) {
                        commentsArray =
                                new JSONArray();
                    }
                }

                Log.d("COMMENTS", "COMMENTS COUNT = " +
                        commentsArray.length());

                for (int i = 0;
                     i < commentsArray.length();
                     i++) {

                    Log.d(
                            "COMMENTS",
                            "COMMENT["
                                    + i
                                    + "] = "
                                    + commentsArray.getJSONObject(i)
                                    .toString()
                    );
                }

                JSONArray finalCommentsArray =
                        commentsArray;

                // The final copy of the array is needed because the lambda can only capture
                // effectively final values.
                runOnUiThread(() ->
                        setupCommentsAdapter(finalCommentsArray)
                );
            } catch (Exception e) {

                Log.e(
                        "COMMENTS",
                        "FAILED TO LOAD COMMENTS",
                        e
                );

                runOnUiThread(() ->
                        Toast.makeText(
                                FullscreenVideoActivity.this,
                                "Unable to load comments: "
                                        + e.getMessage(),
                                Toast.LENGTH_LONG
                        ).show()
                );


            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Rebuilds commentList from the JSON, using fallback keys: the name comes from "name", else
     * "username", else "Anonymous"; the message from "message", else "comment"; the date from
     * "created_at", else "date". The adapter is created once and after that updated with the same
     * list object.
     */
    private void setupCommentsAdapter(JSONArray jsonArray) {
        try {
            Log.d("COMMENTS", "========================================");
            Log.d("COMMENTS", "SETTING UP COMMENT RECYCLER");
            // The list is cleared before the null check, so a null array leaves it empty.
            commentList.clear();
            if (jsonArray == null) {
                Log.d("COMMENTS", "Comments JSONArray is NULL");
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String id = obj.optString("id", "");
                String name = obj.optString("name", obj.optString("username", "Anonymous"));
                String message = obj.optString("message", obj.optString("comment", ""));
                String date = obj.optString("created_at", obj.optString("date", ""));
                Log.d("COMMENTS", "ADDING COMMENT:");
                Log.d("COMMENTS", "ID = " + id);
                Log.d("COMMENTS", "NAME = " + name);
                Log.d("COMMENTS", "MESSAGE = " + message);
                Log.d("COMMENTS", "DATE = " + date);
                CommentModel comment = new CommentModel(id, name, message, date);
                commentList.add(comment);
            }
            Log.d("COMMENTS", "TOTAL MODELS = " + commentList.size());
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(this, commentList);
                recyclerComments.setAdapter(commentAdapter);
            } else {
                commentAdapter.updateComments(commentList);
            }
            recyclerComments.setVisibility(View.VISIBLE);
            if (commentList.isEmpty()) {
                Log.d("COMMENTS", "NO COMMENTS FOR TID = " + currentVideoTid);
            } else {
                // After a reload the view jumps to position 0. An empty result only logs and keeps
                // the recycler visible.
                recyclerComments.scrollToPosition(0);
            }
        } catch (JSONException e) {
            Log.e("COMMENTS", "JSON ERROR WHILE DISPLAYING COMMENTS", e);
        }
    }
    /**
     * Fetches the channel's list from play5, which must answer with an object holding "success":
     * true (false when absent) and a "videos" array. It replaces playlistItems and rebuilds the
     * list panel. Playback and currentIndex are left as they are; selecting an entry is what plays
     * it.
     */
    private void loadVideoList(String tvChannelId) {
        networkExecutor.execute(() -> {
            HttpURLConnection connection = null;

            try {

                String channelId =
                        tvChannelId == null
                                ? ""
                                : tvChannelId.trim();

                // An empty channel id is thrown as an exception so it reaches the same toast as a
                // server failure.
                if (channelId.isEmpty()) {
                    throw new Exception("TV channel ID is empty");
                }

                String encodedChannelId =
                        URLEncoder.encode(
                                channelId,
                                "UTF-8"
                        );

                String endpoint =
                        "https://tvportal.example/play5.php?tvchannel="
                                + encodedChannelId;

                Log.d(
                        "TV_CHANNEL",
                        "CHANNEL ID SENT = " + channelId
                );

                Log.d(
                        "TV_CHANNEL",
                        "PLAY5 REQUEST = " + endpoint
                );

                URL url = new URL(endpoint);

                connection =
                        (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                int responseCode =
                        connection.getResponseCode();

                Log.d(
                        "VIDEO_LIST",
                        "HTTP = " + responseCode
                );

                java.io.InputStream stream =
                        responseCode >= 200 &&
                                responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();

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

                StringBuilder responseBuilder =
                        new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }

                reader.close();

                String responseText =
                        responseBuilder
                                .toString()
                                .trim();

                Log.d(
                        "VIDEO_LIST",
                        "PLAY5 RESPONSE = " +
                                responseText
                );

                if (responseCode < 200 ||
                        responseCode >= 300) {

                    throw new Exception(
                            "HTTP "
                                    + responseCode
                                    + ": "
                                    + responseText
                    );
                }

                if (responseText.isEmpty()) {
                    throw new Exception(
                            "Empty response from play5.php"
                    );
                }

                JSONObject responseJson =
                        new JSONObject(responseText);

                boolean success =
                        responseJson.optBoolean(
                                "success",
                                false
                        );

                if (!success) {
                    throw new Exception(
                            responseJson.optString(
                                    "error",
                                    "play5.php failed"
                            )
                    );
                }

                // The channel id echoed by the server is only logged next to the one sent; it does
                // not decide anything.
                String returnedChannelId =
                        responseJson.optString(
                                "tvchannel",
                                ""
                        );

                Log.d(
                        "TV_CHANNEL",
                        "CHANNEL SENT = " +
                                channelId
                );

                Log.d(
                        "TV_CHANNEL",
                        "CHANNEL RETURNED = " +
                                returnedChannelId
                );

                JSONArray videosArray =
                        responseJson.optJSONArray("videos");

                // Unlike the comments loader, a missing "videos" array here is an error, not an
                // empty list.
                if (videosArray == null) {
                    throw new Exception(
                            "play5.php did not return videos"
                    );
                }

                List<JSONObject> loadedVideos =
                        new ArrayList<>();

                for (int i = 0;
                     i < videosArray.length();
                     i++) {

                    JSONObject videoItem =
                            videosArray.getJSONObject(i);

                    loadedVideos.add(videoItem);

                    Log.d(
                            "VIDEO_LIST",
                            "VIDEO "
                                    + i
                                    + " ID = "
                                    + videoItem.optString(
                                    "id",
                                    ""
                            )
                    );
                }

                // The swap happens on the UI thread, because the list adapter reads playlistItems
                // there.
                runOnUiThread(() -> {

                    playlistItems.clear();
                    playlistItems.addAll(loadedVideos);

                    setupVideoList();

                    Log.d(
                            "VIDEO_LIST",
                            "LOADED VIDEOS = "
                                    + playlistItems.size()
                    );
                });

            } catch (Exception e) {

                Log.e(
                        "VIDEO_LIST",
                        "FAILED TO LOAD PLAY5.PHP",
                        e
                );

                runOnUiThread(() ->
                        Toast.makeText(
                                FullscreenVideoActivity.this,
                                "Unable to load video list: "
                                        + e.getMessage(),
                                Toast.LENGTH_LONG
                        ).show()
                );

            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Same pattern as the contact panel: the flag blocks a second slide-in and the panel comes
     * back to translationX 0.
     */
    private void openVideoList() {
        if (videoListOpen) {
            return;
        }
        videoListOpen = true;
        videoListPanel.animate().translationX(0).setDuration(300).start();
    }
    private void closeVideoList() {
        if (!videoListOpen) {
            return;
        }
        videoListOpen = false;
        videoListPanel.animate().translationX(videoListPanel.getWidth()).setDuration(300).start();
    }
    /**
     * Handles a tap in the video list. The id comes from "id", or from "tid" when "id" is blank,
     * and is looked up in playlistItems by the same rule to set currentIndex. A row with a
     * "video_url" plays directly. Otherwise play3y is asked for the full entry. For example,
     * {"tid":"42"} is matched as "42".
     */
    private void selectVideoFromPlay5(JSONObject video) {

        if (video == null) {
            Toast.makeText(
                    this,
                    "Selected video is invalid",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        String clickedVideoId =
                video.optString("id", "").trim();

        if (clickedVideoId.isEmpty()) {
            clickedVideoId =
                    video.optString("tid", "").trim();
        }

        if (clickedVideoId.isEmpty()) {
            Toast.makeText(
                    this,
                    "Selected video ID is missing",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        int matchedIndex = -1;

        for (int i = 0; i < playlistItems.size(); i++) {

            JSONObject item =
                    playlistItems.get(i);

            String itemId =
                    item.optString("id", "").trim();

            if (itemId.isEmpty()) {
                itemId =
                        item.optString("tid", "").trim();
            }

            if (clickedVideoId.equals(itemId)) {
                matchedIndex = i;
                break;
            }
        }

        // A tapped id that is not in playlistItems stops here, so currentIndex never points at a
        // video outside the list.
        if (matchedIndex == -1) {

            Log.e(
                    "VIDEO_SELECTION",
                    "Clicked video ID "
                            + clickedVideoId
                            + " was not found in playlistItems"
            );

            Toast.makeText(
                    this,
                    "Selected video is not in the playlist",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        currentIndex = matchedIndex;
        currentVideoTid = clickedVideoId;

        Log.d(
                "VIDEO_SELECTION",
                "======================================"
        );

        Log.d(
                "VIDEO_SELECTION",
                "CLICKED VIDEO ID = "
                        + clickedVideoId
        );

        Log.d(
                "VIDEO_SELECTION",
                "CLICKED VIDEO INDEX = "
                        + currentIndex
        );

        Log.d(
                "VIDEO_SELECTION",
                "CURRENT INDEX = "
                        + currentIndex
        );

        Log.d(
                "VIDEO_SELECTION",
                "CURRENT VIDEO TID = "
                        + currentVideoTid
        );

        // The list's click handler has already closed the panel, so the open flag makes this
        // second call a no-op.
        closeVideoList();

        loadingOverlay.setVisibility(View.VISIBLE);

        String selectedVideoUrl =
                video.optString(
                        "video_url",
                        ""
                ).trim();

        // Rows from play5 that already carry a URL play without another request.
        if (!selectedVideoUrl.isEmpty()) {

            Log.d(
                    "VIDEO_SELECTION",
                    "PLAYING CLICKED VIDEO DIRECTLY"
            );

            playSelectedServerVideo(video);

            return;
        }

        String currentChannelId =
                currentTvChannelId != null
                        ? currentTvChannelId.trim()
                        : "";

        loadSelectedVideoFromPlay3y(
                clickedVideoId,
                currentChannelId
        );
    }
    /**
     * Asks play3y for the channel's list, starting from the given tid. It picks the entry whose id
     * (or tid) equals the requested id and plays it. An empty list, no match, or a missing
     * "video_url" ends in the failure toast, with the overlay hidden.
     */
    private void loadSelectedVideoFromPlay3y(
            String videoId,
            String currentChannelId
    ) {

        if (videoId == null ||
                videoId.trim().isEmpty()) {

            Toast.makeText(
                    this,
                    "Video ID is missing",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        String finalVideoId =
                videoId.trim();

        String finalChannelId =
                currentChannelId == null
                        ? ""
                        : currentChannelId.trim();

        loadingOverlay.setVisibility(
                View.VISIBLE
        );

        networkExecutor.execute(() -> {

            HttpURLConnection connection = null;

            try {

                String endpoint =
                        "https://tvportal.example/play3y.php?tid="
                                + URLEncoder.encode(
                                finalVideoId,
                                "UTF-8"
                        )
                                + "&tvchannel="
                                + URLEncoder.encode(
                                finalChannelId,
                                "UTF-8"
                        );

                Log.d(
                        "PLAYBACK",
                        "======================================"
                );

                Log.d(
                        "PLAYBACK",
                        "VIDEO ID = "
                                + finalVideoId
                );

                Log.d(
                        "PLAYBACK",
                        "TV CHANNEL = "
                                + finalChannelId
                );

                Log.d(
                        "PLAYBACK",
                        "REQUEST = "
                                + endpoint
                );

                URL url =
                        new URL(endpoint);

                connection =
                        (HttpURLConnection)
                                url.openConnection();

                connection.setRequestMethod(
                        "GET"
                );

                connection.setConnectTimeout(
                        15000
                );

                connection.setReadTimeout(
                        15000
                );

                connection.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                int responseCode =
                        connection.getResponseCode();

                Log.d(
                        "PLAYBACK",
                        "HTTP CODE = "
                                + responseCode
                );

                java.io.InputStream stream =
                        responseCode >= 200
                                && responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();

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

                StringBuilder responseBuilder =
                        new StringBuilder();

                String line;

                while ((line =
                        reader.readLine())
                        != null) {

                    responseBuilder.append(
                            line
                    );
                }

                reader.close();

                String responseText =
                        responseBuilder
                                .toString()
                                .trim();

                Log.d(
                        "PLAYBACK",
                        "PLAY3Y RESPONSE = "
                                + responseText
                );

                if (responseCode < 200
                        || responseCode >= 300) {

                    throw new Exception(
                            "HTTP "
                                    + responseCode
                                    + ": "
                                    + responseText
                    );
                }

                if (responseText.isEmpty()) {

                    throw new Exception(
                            "play3y.php returned empty response"
                    );
                }

                JSONArray videosArray =
                        new JSONArray(
                                responseText
                        );

                // An empty array is reported with the requested id, so the toast names which video
                // could not be found.
                if (videosArray.length() == 0) {

                    throw new Exception(
                            "No video returned for ID "
                                    + finalVideoId
                    );
                }

                JSONObject selectedResponseVideo = null;

                for (int i = 0;
                     i < videosArray.length();
                     i++) {

                    JSONObject item =
                            videosArray.getJSONObject(i);

                    String returnedId =
                            item.optString(
                                    "id",
                                    ""
                            ).trim();

                    if (returnedId.isEmpty()) {
                        returnedId =
                                item.optString(
                                        "tid",
                                        ""
                                ).trim();
                    }

                    Log.d(
                            "VIDEO_SELECT",
                            "RETURNED ITEM ID = "
                                    + returnedId
                    );

                    // Only an exact match counts; the first entry of the response is not used as a
                    // substitute.
                    if (finalVideoId.equals(
                            returnedId
                    )) {

                        selectedResponseVideo =
                                item;

                        break;
                    }
                }

                if (selectedResponseVideo == null) {

                    throw new Exception(
                            "Video ID "
                                    + finalVideoId
                                    + " was not found in play3y response"
                    );
                }

                Log.d(
                        "VIDEO_SELECT",
                        "EXACT VIDEO SELECTED = "
                                + selectedResponseVideo.toString()
                );

                String finalSelectedVideoUrl =
                        selectedResponseVideo.optString(
                                "video_url",
                                ""
                        ).trim();

                if (finalSelectedVideoUrl.isEmpty()) {

                    throw new Exception(
                            "Selected video has no video_url"
                    );
                }

                JSONObject finalSelectedVideo =
                        selectedResponseVideo;

                // currentVideoTid changes only after the request has succeeded, just before
                // playback, so a failed lookup leaves comments pointed at the previous video.
                runOnUiThread(() -> {

                    currentVideoTid =
                            finalVideoId;

                    playSelectedServerVideo(
                            finalSelectedVideo
                    );
                });

            } catch (Exception e) {

                Log.e(
                        "PLAYBACK",
                        "FAILED TO LOAD SELECTED VIDEO",
                        e
                );

                runOnUiThread(() -> {

                    loadingOverlay.setVisibility(
                            View.GONE
                    );

                    Toast.makeText(
                            FullscreenVideoActivity.this,
                            "Unable to play selected video: "
                                    + e.getMessage(),
                            Toast.LENGTH_LONG
                    ).show();
                });

            } finally {

                if (connection != null) {

                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Builds a new adapter over playlistItems, whose tap handler closes the panel and selects the
     * tapped JSON entry. Each loader calls this after replacing the list's contents.
     */
    private void setupVideoList() {
        videoListAdapter = new VideoListAdapter(playlistItems, video -> {
            Log.d("VIDEO_SELECTION", "CLICKED VIDEO = " + video.toString());
            closeVideoList();
            selectVideoFromPlay5(video);
        });
        recyclerVideoList.setAdapter(videoListAdapter);
    }
    /**
     * Plays a video by tid through play3y. Unlike loadSelectedVideoFromPlay3y, it takes the first
     * entry of the returned array without matching ids. currentVideoTid is set before the request
     * and again when the result is played.
     */
    private void selectVideoByTid(String tid, String tvchannel) {
        closeVideoList();
        loadingOverlay.setVisibility(View.VISIBLE);
        if (tid == null || tid.trim().isEmpty()) {
            loadingOverlay.setVisibility(View.GONE);
            Toast.makeText(this, "Video ID is missing", Toast.LENGTH_SHORT).show();
            return;
        }
        tid = tid.trim();
        currentVideoTid = tid;
        if (tvchannel == null) {
            tvchannel = "";
        }
        tvchannel = tvchannel.trim();
        String finalTid = tid;
        String finalTvchannel = tvchannel;
        Log.d("VIDEO_SELECT", "CLICKED VIDEO ID = " + tid);
        Log.d("VIDEO_SELECT", "CURRENT VIDEO TID = " + currentVideoTid);
        Log.d("VIDEO_SELECT", "TV CHANNEL ID = " + tvchannel);
        networkExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                String endpoint = "https://tvportal.example/play3y.php?tid=" + URLEncoder.encode(finalTid, "UTF-8") + "&tvchannel=" + URLEncoder.encode(finalTvchannel, "UTF-8");
                Log.d("VIDEO_SELECT", "FINAL REQUEST URL = " + endpoint);
                URL url = new URL(endpoint);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Accept", "application/json");
                int responseCode = connection.getResponseCode();
                java.io.InputStream stream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
                if (stream == null) {
                    throw new Exception("Server returned empty response");
                }
                java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(stream, StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                String responseText = response.toString().trim();
                Log.d("VIDEO_SELECT", "SERVER RESPONSE = " + responseText);
                if (responseText.isEmpty()) {
                    throw new Exception("Server returned empty JSON");
                }
                // The empty-body check comes first here, so an empty error response is reported as
                // empty JSON rather than by its status.
                if (responseCode < 200 || responseCode >= 300) {
                    throw new Exception("HTTP " + responseCode + ": " + responseText);
                }
                JSONArray videos = new JSONArray(responseText);
                if (videos.length() == 0) {
                    throw new Exception("No video returned for tid = " + finalTid);
                }
                JSONObject selectedVideo = videos.getJSONObject(0);
                Log.d("VIDEO_SELECT", "SELECTED VIDEO = " + selectedVideo.toString());
                runOnUiThread(() -> {
                    currentVideoTid = finalTid;
                    Log.d("VIDEO_SELECT", "FINAL CURRENT VIDEO TID = " + currentVideoTid);
                    playSelectedServerVideo(selectedVideo);
                });
            } catch (Exception e) {
                Log.e("VIDEO_SELECT", "FAILED TO LOAD SELECTED VIDEO", e);
                runOnUiThread(() -> {
                    loadingOverlay.setVisibility(View.GONE);
                    Toast.makeText(FullscreenVideoActivity.this, "Unable to load selected video: " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Main entry point for playing one JSON entry, shared by channel loads, list taps and skips. A
     * "liveshow" value of "1" or "true" (any case) hides the transport buttons. YouTube links load
     * at once or are queued until onReady. Other URLs go to the VideoView with new listeners.
     */
    private void playSelectedServerVideo(JSONObject video) {
        String videoUrl = video.optString("video_url", "").trim();
        String channelName = video.optString("channel_name", "Unknown Channel");
        String description = video.optString("description", "");
        // An entry without a URL stops here with the overlay hidden, so the loading screen is not
        // left up.
        if (videoUrl.isEmpty()) {
            loadingOverlay.setVisibility(View.GONE);
            Toast.makeText(this, "Video URL not found", Toast.LENGTH_SHORT).show();
            return;
        }
        txtChannel.setText(channelName);
        txtDescription.setText(description);
        String liveshow = video.optString("liveshow", "0");
        updateControlVisibility("1".equals(liveshow) || "true".equalsIgnoreCase(liveshow));
        loadingOverlay.setVisibility(View.VISIBLE);
        // For YouTube, the overlay stays up until onStateChange reports PLAYING.
        if (isYoutubeUrl(videoUrl)) {
            videoView.setVisibility(View.GONE);
            youtubePlayerView.setVisibility(View.VISIBLE);
            String videoId = extractYoutubeId(videoUrl);
            if (isYoutubeReady && globalYouTubePlayer != null) {
                youtubeEndingTriggered = false;
                youtubeDuration = 0;
                youtubeCurrentSecond = 0;
                globalYouTubePlayer.loadVideo(videoId, 0);
            } else {
                pendingVideoId = videoId;
            }
            return;
        }
        youtubePlayerView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        try {
            // Stopping first releases the previous source before the new URI is set.
            videoView.stopPlayback();
            videoView.setVideoURI(Uri.parse(videoUrl));
            // Each call installs new prepared, completion and error listeners, so callbacks left
            // over from an earlier entry are not used for this one.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(false);
                mp.setVolume(1f, 1f);
                android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setMode(android.media.AudioManager.MODE_NORMAL);
                    // On prepare, audio is forced to normal mode with the speakerphone on, and
                    // permanent media focus is requested before sizing and starting the video.
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.requestAudioFocus(null, android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN);
                }
                applyHardwareAspectRatio(mp, currentAspectRatioMode);
                isLoadingNextVideo = false;
                loadingOverlay.setVisibility(View.GONE);
                videoView.start();
            });
            // A finished video reloads the channel and plays its first entry; currentIndex is not
            // advanced.
            videoView.setOnCompletionListener(mp -> {
                        Log.d(
                                "AUTO_NEXT",
                                "NORMAL VIDEO ENDED -> loadTVChannel()"
                        );

                        loadTVChannel(
                                "",
                                currentTvChannelId
                        );
                    }
            );
            videoView.setOnErrorListener((mp, what, extra) -> {
                loadingOverlay.setVisibility(View.GONE);
                // The broken video is skipped, so the channel does not start it again.
                loadNextVideoFromPlay3y(currentVideoTid, currentTvChannelId);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadingOverlay.setVisibility(View.GONE);
        }
    }
    /**
     * Plays playlistItems[currentIndex], doing nothing when the list is empty or the index is out
     * of range. The comment panel title falls back from "title" to "name" to the description, and
     * to "Comments" when all are blank. For example, an entry with only a description "Evening
     * news" gets that as its title.
     */
    private void playVideoAtCurrentIndex() {
        if (playlistItems.isEmpty()) {
            return;
        }
        if (currentIndex < 0 || currentIndex >= playlistItems.size()) {
            return;
        }
        JSONObject video = playlistItems.get(currentIndex);
        // The id is read as "id", with "tid" as the fallback, the same rule the list selection
        // uses, so comments follow the same key.
        currentVideoTid = video.optString("id", "").trim();
        if (currentVideoTid.isEmpty()) {
            currentVideoTid = video.optString("tid", "").trim();
        }
        String videoUrl = video.optString("video_url", "").trim();
        String channelName = video.optString("channel_name", "Unknown Channel");
        String description = video.optString("description", "");
        String videoTitle = video.optString("title", "").trim();
        if (videoTitle.isEmpty()) {
            videoTitle = video.optString("name", "").trim();
        }
        if (videoTitle.isEmpty()) {
            videoTitle = description;
        }
        if (txtCommentVideoTitle != null) {
            txtCommentVideoTitle.setText(videoTitle.isEmpty() ? "Comments" : videoTitle);
        }
        android.util.Log.d("CURRENT_VIDEO", "Current TID = " + currentVideoTid + " | Title = " + videoTitle);
        txtChannel.setText(channelName);
        txtDescription.setText(description);
        String liveshow = video.optString("liveshow", "0");
        boolean isLiveshow = "1".equals(liveshow) || "true".equalsIgnoreCase(liveshow);
        // Live entries hide the seek, play and skip buttons; others show them again.
        updateControlVisibility(isLiveshow);
        loadingOverlay.setVisibility(View.VISIBLE);
        txtChannel.setText(channelName);
        txtDescription.setText(description);
        if (!isYoutubeUrl(videoUrl)) {
            youtubePlayerView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            try {
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.setOnPreparedListener(mp -> {
                    mp.setLooping(false);
                    mp.setVolume(1f, 1f);
                    android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        audioManager.setMode(android.media.AudioManager.MODE_NORMAL);
                        audioManager.setSpeakerphoneOn(true);
                        audioManager.requestAudioFocus(null, android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN);
                        // Unlike the other play paths, this one also raises the media stream to
                        // its maximum, and flag 0 means no volume UI is shown.
                        int maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, maxVolume, 0);
                    }
                    loadingOverlay.setVisibility(View.GONE);
                    applyHardwareAspectRatio(mp, currentAspectRatioMode);
                    videoView.start();
                });
                videoView.setOnCompletionListener(
                        mp -> {
                            Log.d(
                                    "AUTO_NEXT",
                                    "NORMAL VIDEO ENDED -> loadTVChannel()"
                            );

                            loadTVChannel(
                                    "",
                                    currentTvChannelId
                            );
                        }
                );
                // On a playback error, the overlay is hidden and playNextVideo reloads the
                // channel.
                videoView.setOnErrorListener((mp, what, extra) -> {
                    loadingOverlay.setVisibility(View.GONE);
                    playNextVideo();
                    return true;
                });
            } catch (Exception e) {
                playNextVideo();
            }
            return;
        }
        // The VideoView is stopped before switching to YouTube so its audio does not overlap the
        // iframe.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        videoView.setVisibility(View.GONE);
        youtubePlayerView.setVisibility(View.VISIBLE);
        String youtubeId = extractYoutubeId(videoUrl);
        if (isYoutubeReady && globalYouTubePlayer != null) {
            // This path hides the overlay as soon as the load is requested, without waiting for
            // PLAYING.
            loadingOverlay.setVisibility(View.GONE);
            try {
                globalYouTubePlayer.loadVideo(youtubeId, 0);
                youtubeEndingTriggered = false;
                youtubeDuration = 0;
                youtubeCurrentSecond = 0;
            }
            catch (Exception e) {
                playNextVideo();
            }
        } else {
            pendingVideoId = youtubeId;
        }
    }
    /**
     * Loads the channel's logo with Glide into the logo view, with the default drawable as both
     * placeholder and error image. A channel without an image name is logged and skipped, so the
     * current logo stays.
     */
    private void showChannelLogo(ChannelModel channel) {
        if (channel == null) {
            return;
        }
        String imageName =
                channel.getImage();
        Log.d(
                "CHANNEL_LOGO",
                "CHANNEL = "
                        + channel.getName()
                        + " | IMAGE = "
                        + imageName
        );

        if (imageName == null ||
                imageName.trim().isEmpty()) {

            Log.e(
                    "CHANNEL_LOGO",
                    "NO LOGO IMAGE FOR CHANNEL = "
                            + channel.getName()
            );
            return;
        }
        String imageUrl = buildChannelImageUrl(imageName);
        Log.d(
                "CHANNEL_LOGO",
                "FINAL URL = "
                        + imageUrl
        );
        Glide.with(this)
                .load(imageUrl)
                .placeholder(
                        R.drawable.pm
                )
                .error(
                        R.drawable.pm
                )
                .into(imgPmLogo);
    }
    private String buildChannelImageUrl(
            String image
    ) {
        if (image == null ||
                image.trim().isEmpty()) {

            return "";
        }
        image = image.trim();

        if (
                image.startsWith(
                        "http://"
                ) ||
                        image.startsWith(
                                "https://"
                        )
        ) {
            return image;
        }
        if (
                image.startsWith(
                        "/"
                )
        ) {
            return
                    "https://tvportal.example"
                            + image;
        }

        return
                "https://tvportal.example/"
                        + image;
    }
    /**
     * Used after playback errors and retries. It does not step through playlistItems: it reloads
     * the current channel and plays the first entry of the fresh list. With no channel id, it only
     * logs.
     */
    private void playNextVideo() {

        String activeChannelId =
                currentTvChannelId == null
                        ? ""
                        : currentTvChannelId.trim();

        if (activeChannelId.isEmpty()) {

            Log.e(
                    "AUTO_NEXT",
                    "VIDEO FINISHED BUT CURRENT TV CHANNEL ID IS EMPTY"
            );

            return;
        }

        Log.d(
                "AUTO_NEXT",
                "========================================"
        );

        Log.d(
                "AUTO_NEXT",
                "VIDEO FINISHED -> loadTVChannel()"
        );

        Log.d(
                "AUTO_NEXT",
                "CHANNEL ID = "
                        + activeChannelId
        );

        loadTVChannel(
                "",
                activeChannelId
        );
    }
    /**
     * Skips the given video. It fetches a fresh play3y list and plays the first entry whose id (or
     * tid) is non-empty and differs from the finished one. For example, finished "7" with entries
     * "7", "" and "9" plays "9". If no entry qualifies, the channel is reloaded after 1.5 seconds.
     */
    private void loadNextVideoFromPlay3y(
            String finishedVideoId,
            String currentChannelId
    ) {

        // Both ids are trimmed and null becomes "", so URL encoding and the equality test below
        // always get a string.
        String previousVideoId =
                finishedVideoId == null
                        ? ""
                        : finishedVideoId.trim();

        String activeChannelId =
                currentChannelId == null
                        ? ""
                        : currentChannelId.trim();

        networkExecutor.execute(() -> {

            HttpURLConnection connection = null;

            try {

                // The refresh parameter carries the current time in milliseconds, so every request
                // URL is different and no cache along the way can answer it.
                String endpoint =
                        "https://tvportal.example/play3y.php?tid="
                                + java.net.URLEncoder.encode(
                                previousVideoId,
                                "UTF-8"
                        )
                                + "&tvchannel="
                                + java.net.URLEncoder.encode(
                                activeChannelId,
                                "UTF-8"
                        )
                                + "&refresh="
                                + System.currentTimeMillis();

                Log.d(
                        "PLAYBACK",
                        "========================================"
                );

                Log.d(
                        "PLAYBACK",
                        "CURRENT VIDEO FINISHED"
                );

                Log.d(
                        "PLAYBACK",
                        "CURRENT TID = "
                                + previousVideoId
                );

                Log.d(
                        "PLAYBACK",
                        "REFRESHING PLAY3Y LIST"
                );

                Log.d(
                        "PLAYBACK",
                        "REQUEST = "
                                + endpoint
                );

                // The overlay is shown from the worker thread through runOnUiThread, before the
                // request starts.
                runOnUiThread(() -> {

                    loadingOverlay.setVisibility(
                            View.VISIBLE
                    );
                });

                connection =
                        (HttpURLConnection)
                                new URL(endpoint)
                                        .openConnection();

                connection.setRequestMethod(
                        "GET"
                );

                connection.setConnectTimeout(
                        15000
                );

                connection.setReadTimeout(
                        15000
                );

                // Force fresh play3y.php data.
                connection.setUseCaches(
                        false
                );

                connection.setDefaultUseCaches(
                        false
                );

                connection.setRequestProperty(
                        "Cache-Control",
                        "no-cache, no-store, must-revalidate"
                );

                connection.setRequestProperty(
                        "Pragma",
                        "no-cache"
                );

                connection.setRequestProperty(
                        "Expires",
                        "0"
                );

                connection.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                int responseCode =
                        connection.getResponseCode();

                java.io.InputStream stream =
                        responseCode >= 200
                                && responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();

                if (stream == null) {
                    throw new Exception(
                            "Empty response from play3y.php"
                    );
                }

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        stream,
                                        StandardCharsets.UTF_8
                                )
                        );

                StringBuilder builder =
                        new StringBuilder();

                String line;

                while (
                        (line =
                                reader.readLine())
                                != null
                ) {
                    builder.append(line);
                }

                reader.close();

                String responseText =
                        builder.toString().trim();

                Log.d(
                        "PLAYBACK",
                        "FRESH PLAY3Y RESPONSE = "
                                + responseText
                );

                if (responseCode < 200
                        || responseCode >= 300) {

                    throw new Exception(
                            "HTTP " + responseCode
                    );
                }

                JSONArray videosArray;

                // Support both:
                //
                // [ {...}, {...} ]
                //
                // and:
                //
                // {
                //   "videos": [...]
                // }

                if (responseText.startsWith("[")) {

                    videosArray =
                            new JSONArray(
                                    responseText
                            );

                } else {

                    JSONObject json =
                            new JSONObject(
                                    responseText
                            );

                    boolean success =
                            json.optBoolean(
                                    "success",
                                    true
                            );

                    if (!success) {
                        throw new Exception(
                                json.optString(
                                        "message",
                                        "play3y failed"
                                )
                        );
                    }

                    videosArray =
                            json.optJSONArray(
                                    "videos"
                            );

                    // Besides "videos", an object answer may carry its list under "data".
                    if (videosArray == null) {
                        videosArray =
                                json.optJSONArray(
                                        "data"
                                );
                    }
                }

                if (videosArray == null
                        || videosArray.length() == 0) {

                    throw new Exception(
                            "play3y returned no videos"
                    );
                }

                Log.d(
                        "PLAYBACK",
                        "FRESH LIST SIZE = "
                                + videosArray.length()
                );

                JSONObject nextVideoJson =
                        null;

                String nextVideoId =
                        "";

                for (
                        int i = 0;
                        i < videosArray.length();
                        i++
                ) {

                    JSONObject item =
                            videosArray.getJSONObject(
                                    i
                            );

                    String itemId =
                            item.optString(
                                    "id",
                                    ""
                            ).trim();

                    if (itemId.isEmpty()) {

                        itemId =
                                item.optString(
                                        "tid",
                                        ""
                                ).trim();
                    }

                    Log.d(
                            "PLAYBACK",
                            "PLAY3Y ITEM ["
                                    + i
                                    + "] ID = "
                                    + itemId
                    );

                    // Ignore current finished video
                    if (itemId.equals(
                            previousVideoId
                    )) {

                        Log.d(
                                "PLAYBACK",
                                "IGNORING CURRENT VIDEO = "
                                        + itemId
                        );

                        continue;
                    }

                    // Entries with neither an id nor a tid are passed over, so an id-less video is
                    // never picked as the next one.
                    if (!itemId.isEmpty()) {

                        nextVideoJson =
                                item;

                        nextVideoId =
                                itemId;

                        break;
                    }
                }

                if (nextVideoJson == null) {

                    Log.w(
                            "PLAYBACK",
                            "NO NEW VIDEO FOUND IN CURRENT PLAY3Y LIST"
                    );

                    // The result comes from the worker thread, so the delayed retry is posted to a
                    // Handler on the main looper to run on the UI thread.
                    new Handler(
                            Looper.getMainLooper()
                    ).postDelayed(
                            () -> {

                                isLoadingNextVideo = false;

                                playNextVideo();
                            },
                            1500
                    );

                    return;
                }

                String nextVideoUrl =
                        nextVideoJson.optString(
                                "video_url",
                                ""
                        ).trim();

                // An entry with an id but no URL goes to the catch block, which ends in the same
                // delayed channel reload.
                if (nextVideoUrl.isEmpty()) {

                    throw new Exception(
                            "Next video has no video_url"
                    );
                }

                Log.d(
                        "PLAYBACK",
                        "========================================"
                );

                Log.d(
                        "PLAYBACK",
                        "NEXT VIDEO FOUND"
                );

                Log.d(
                        "PLAYBACK",
                        "OLD TID = "
                                + previousVideoId
                );

                Log.d(
                        "PLAYBACK",
                        "NEW TID = "
                                + nextVideoId
                );

                Log.d(
                        "PLAYBACK",
                        "NEW URL = "
                                + nextVideoUrl
                );

                JSONObject finalNextVideoJson =
                        nextVideoJson;

                String finalNextVideoId =
                        nextVideoId;

                // currentVideoTid is updated before playback, so an error in the new video reports
                // the new id as the finished one.
                runOnUiThread(() -> {

                    currentVideoTid =
                            finalNextVideoId;

                    Log.d(
                            "PLAYBACK",
                            "STARTING NEXT VIDEO = "
                                    + currentVideoTid
                    );

                    playSelectedServerVideo(
                            finalNextVideoJson
                    );
                });

            } catch (Exception e) {

                Log.e(
                        "PLAYBACK",
                        "FAILED TO REFRESH PLAY3Y",
                        e
                );

                // After a failure the overlay stays visible until the channel reload plays
                // something.
                runOnUiThread(() -> {

                    loadingOverlay.setVisibility(
                            View.VISIBLE
                    );
                });

                // Retry after 1.5 seconds.
                new Handler(
                        Looper.getMainLooper()
                ).postDelayed(
                        () -> {

                            lastCompletedVideoTid = "";

                            isLoadingNextVideo = false;

                            playNextVideo();
                        },
                        1500
                );

            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Fetches the channel's ticker items from scrollss, as a bare array of {company, message};
     * missing keys become "". A blank channel id only logs.
     */
    private void loadScrollingAdvert(String tvChannelId) {
        if (tvChannelId == null || tvChannelId.trim().isEmpty()) {
            Log.e("TICKER", "Cannot load ticker: TV channel ID is empty");
            return;
        }
        tvChannelId = tvChannelId.trim();

        String finalTvChannelId = tvChannelId;

        Log.d("TICKER", "========================================");
        Log.d("TICKER", "LOADING TICKER FOR CHANNEL = " + finalTvChannelId);

        networkExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                String endpoint = "https://tvportal.example/scrollss.php?tvchannel=" + URLEncoder.encode(finalTvChannelId, "UTF-8");
                Log.d("TICKER", "REQUEST URL = " + endpoint);
                URL url = new URL(endpoint);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Accept", "application/json");
                int responseCode = connection.getResponseCode();
                Log.d("TICKER", "HTTP CODE = " + responseCode);
                if (responseCode < 200 || responseCode >= 300) {
                    throw new Exception("HTTP " + responseCode);
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                String responseText = response.toString().trim();
                Log.d("TICKER", "SERVER RESPONSE = " + responseText);
                JSONArray array = new JSONArray(responseText);
                List<String> companies = new ArrayList<>();
                List<String> messages = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String company = item.optString("company", "");
                    String message = item.optString("message", "");
                    companies.add(company);
                    messages.add(message);
                }
                runOnUiThread(() -> {
                    // Results are dropped if the channel changed while the request ran. This keeps
                    // a late answer for an old channel from replacing the new channel's ticker.
                    if (!finalTvChannelId.equals(currentTvChannelId)) {
                        Log.d("TICKER", "Ignoring old ticker request for " + finalTvChannelId + ", current channel is " + currentTvChannelId);
                        return;
                    }
                    tickerCompanies.clear();
                    tickerMessages.clear();
                    tickerCompanies.addAll(companies);
                    tickerMessages.addAll(messages);
                    // Starts from the first message of the new set, so a leftover index from the
                    // previous channel is not used to read the new lists.
                    currentTickerIndex = 0;
                    Log.d("TICKER", "TICKER ITEMS = " + tickerMessages.size());
                    if (!tickerMessages.isEmpty()) {
                        showTickerMessage(0);
                    } else {
                        // An empty list gets the fixed label and welcome text, scrolled once by
                        // showTickerFallback.
                        txtPromotionLabel.setText("LUMEN TV");
                        txtTicker.setText("Welcome to Lumen Television");
                        showTickerFallback();
                    }
                });
            } catch (Exception e) {
                Log.e("TICKER", "FAILED TO LOAD TICKER", e);
                runOnUiThread(() -> {
                    // Failures for a channel that is no longer current are ignored too, so they do
                    // not overwrite the new channel's ticker.
                    if (!finalTvChannelId.equals(currentTvChannelId)) {
                        return;
                    }
                    txtPromotionLabel.setText("LUMEN TV");
                    txtTicker.setText("Welcome to Lumen Television");
                    showTickerFallback();
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Waits for the next layout pass and removes itself on the first callback, so it runs once. It
     * then scrolls the ticker from the right screen edge to minus its text width over 100 seconds,
     * repeating forever. For text of zero width, the end point is minus the screen width instead.
     */
    private void startTickerAnimation() {
        txtTicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                txtTicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                float textWidth = txtTicker.getPaint().measureText(txtTicker.getText().toString());
                float endX = textWidth > 0 ? -textWidth : -screenWidth;
                ObjectAnimator animator = ObjectAnimator.ofFloat(txtTicker, "translationX", screenWidth, endX);
                animator.setDuration(100000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(Animation.INFINITE);
                animator.start();
            }
        });
    }
    /**
     * Stops the VideoView and clears its source, removes the early-ending poll, and releases the
     * YouTube view. It then cancels the ticker chain and calls shutdownNow, which drops queued
     * requests and interrupts the running one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            try {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                if (endRunnable != null) {
                    endHandler.removeCallbacks(endRunnable);
                }
            } catch (Exception ignored) {
            }
        }
        if (youtubePlayerView != null) {
            youtubePlayerView.release();
        }
        stopTicker();
        networkExecutor.shutdownNow();
        System.gc();
    }
    /**
     * Used by error listeners: hides both players, then loads the first entry of a fresh list.
     * Unlike loadNextVideoFromPlay3y it does not skip the finished id. It takes a bare array, or a
     * JSON object with "success": true.
     */
    private void refreshPlaylistAndPlayNext(String finishedVideoId) {
        // Without a finished id, nothing happens: the overlay and the players stay as they are.
        if (finishedVideoId == null || finishedVideoId.trim().isEmpty()) {
            Log.e("AUTO_NEXT", "Cannot refresh: finishedVideoId is EMPTY");
            return;
        }

        finishedVideoId = finishedVideoId.trim();

        String channelId =
                currentTvChannelId == null
                        ? ""
                        : currentTvChannelId.trim();

        // Uri.encode percent-encodes spaces as %20, where URLEncoder in the other requests writes
        // "+".
        String endpoint =
                "https://tvportal.example/play3y.php?tid="
                        + Uri.encode(
                        finishedVideoId
                )
                        + "&tvchannel="
                        + Uri.encode(
                        channelId
                )
                        + "&refresh="
                        + System.currentTimeMillis();

        String finalFinishedVideoId =
                finishedVideoId;

        Log.d(
                "AUTO_NEXT",
                "========================================"
        );

        Log.d(
                "AUTO_NEXT",
                "VIDEO FINISHED = "
                        + finalFinishedVideoId
        );

        Log.d(
                "AUTO_NEXT",
                "CHANNEL = "
                        + channelId
        );

        Log.d(
                "AUTO_NEXT",
                "FRESH PLAY3Y URL = "
                        + endpoint
        );

        // Both players are stopped and hidden and the overlay shown before the request, so nothing
        // plays while the new list loads.
        runOnUiThread(() -> {

            loadingOverlay.setVisibility(
                    View.VISIBLE
            );

            try {

                if (videoView != null) {
                    videoView.stopPlayback();
                }

            } catch (Exception ignored) {
            }

            if (youtubePlayerView != null) {
                youtubePlayerView.setVisibility(
                        View.GONE
                );
            }

            if (videoView != null) {
                videoView.setVisibility(
                        View.GONE
                );
            }
        });

        networkExecutor.execute(() -> {

            HttpURLConnection connection = null;

            try {

                URL url =
                        new URL(endpoint);

                connection =
                        (HttpURLConnection)
                                url.openConnection();

                connection.setRequestMethod(
                        "GET"
                );

                connection.setConnectTimeout(
                        15000
                );

                connection.setReadTimeout(
                        15000
                );

                connection.setUseCaches(
                        false
                );

                connection.setDefaultUseCaches(
                        false
                );

                connection.setRequestProperty(
                        "Cache-Control",
                        "no-cache, no-store, max-age=0"
                );

                connection.setRequestProperty(
                        "Pragma",
                        "no-cache"
                );

                connection.setRequestProperty(
                        "Expires",
                        "0"
                );

                connection.setRequestProperty(
                        "Accept",
                        "application/json"
                );

                int responseCode =
                        connection.getResponseCode();

                java.io.InputStream stream =
                        responseCode >= 200 &&
                                responseCode < 300
                                ? connection.getInputStream()
                                : connection.getErrorStream();

                if (stream == null) {

                    throw new Exception(
                            "Empty response from play3y.php"
                    );
                }

                java.io.BufferedReader reader =
                        new java.io.BufferedReader(
                                new java.io.InputStreamReader(
                                        stream,
                                        StandardCharsets.UTF_8
                                )
                        );

                StringBuilder response =
                        new StringBuilder();

                String line;

                while ((line =
                        reader.readLine())
                        != null) {

                    response.append(line);
                }

                reader.close();

                String responseText =
                        response.toString().trim();

                Log.d(
                        "AUTO_NEXT",
                        "========================================"
                );

                Log.d(
                        "AUTO_NEXT",
                        "FRESH PLAY3Y RESPONSE:"
                );

                Log.d(
                        "AUTO_NEXT",
                        responseText
                );

                if (responseCode < 200 ||
                        responseCode >= 300) {

                    throw new Exception(
                            "HTTP " + responseCode
                    );
                }

                // A bare array, as play3y answers elsewhere, is read as a successful list.
                JSONObject root =
                        responseText.startsWith("[")
                                ? new JSONObject().put("success", true).put("videos", new JSONArray(responseText))
                                : new JSONObject(
                                        responseText
                                );

                // The default here is false, so an object without a "success" key is treated as a
                // failure.
                boolean success =
                        root.optBoolean(
                                "success",
                                false
                        );

                if (!success) {

                    throw new Exception(
                            root.optString(
                                    "message",
                                    "play3y failed"
                            )
                    );
                }

                JSONArray videosArray =
                        root.optJSONArray(
                                "videos"
                        );

                if (videosArray == null ||
                        videosArray.length() == 0) {

                    throw new Exception(
                            "play3y returned no videos"
                    );
                }

                // Only the first entry is used, and here its id must be under "id"; there is no
                // "tid" fallback.
                JSONObject nextVideo =
                        videosArray.getJSONObject(0);

                String nextId =
                        nextVideo.optString(
                                "id",
                                ""
                        ).trim();

                String nextUrl =
                        nextVideo.optString(
                                "video_url",
                                ""
                        ).trim();

                if (nextId.isEmpty()) {

                    throw new Exception(
                            "Fresh video has no ID"
                    );
                }

                if (nextUrl.isEmpty()) {

                    throw new Exception(
                            "Fresh video has no video_url"
                    );
                }

                Log.d(
                        "AUTO_NEXT",
                        "========================================"
                );

                Log.d(
                        "AUTO_NEXT",
                        "OLD VIDEO ID = "
                                + finalFinishedVideoId
                );

                Log.d(
                        "AUTO_NEXT",
                        "NEW VIDEO ID = "
                                + nextId
                );

                Log.d(
                        "AUTO_NEXT",
                        "NEW VIDEO URL = "
                                + nextUrl
                );

                // Sets the channel name and description from the fresh entry, which are blank when
                // missing, before playing it.
                runOnUiThread(() -> {

                    currentVideoTid =
                            nextId;

                    txtChannel.setText(
                            nextVideo.optString(
                                    "channel_name",
                                    ""
                            )
                    );

                    txtDescription.setText(
                            nextVideo.optString(
                                    "description",
                                    ""
                            )
                    );

                    playFreshVideoDirectly(
                            nextVideo
                    );
                });

            } catch (Exception e) {

                Log.e(
                        "AUTO_NEXT",
                        "FAILED TO REFRESH PLAY3Y",
                        e
                );

                // On failure the overlay is hidden, but both players stay hidden and nothing is
                // retried.
                runOnUiThread(() -> {

                    loadingOverlay.setVisibility(
                            View.GONE
                    );
                });

            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Plays an entry from refreshPlaylistAndPlayNext. Unlike playSelectedServerVideo, it leaves
     * the transport-button visibility as it is, refuses a YouTube URL whose id cannot be
     * extracted, and sends VideoView errors back to refreshPlaylistAndPlayNext.
     */
    private void playFreshVideoDirectly(
            JSONObject nextVideo
    ) {

        if (nextVideo == null) {

            Log.e(
                    "AUTO_NEXT",
                    "Fresh video object is NULL"
            );

            return;
        }

        String videoUrl =
                nextVideo.optString(
                        "video_url",
                        ""
                ).trim();

        String videoId =
                nextVideo.optString(
                        "id",
                        ""
                ).trim();

        Log.d(
                "AUTO_NEXT",
                "========================================"
        );

        Log.d(
                "AUTO_NEXT",
                "PLAYING FRESH JSON VIDEO"
        );

        Log.d(
                "AUTO_NEXT",
                "TID = "
                        + videoId
        );

        Log.d(
                "AUTO_NEXT",
                "URL = "
                        + videoUrl
        );

        if (videoUrl.isEmpty()) {

            Log.e(
                    "AUTO_NEXT",
                    "Fresh video URL is EMPTY"
            );

            loadingOverlay.setVisibility(
                    View.GONE
            );

            return;
        }

        if (isYoutubeUrl(videoUrl)) {

            String youtubeId =
                    extractYoutubeId(
                            videoUrl
                    );

            Log.d(
                    "AUTO_NEXT",
                    "FRESH YOUTUBE ID = "
                            + youtubeId
            );

            if (youtubeId.isEmpty()) {

                Log.e(
                        "AUTO_NEXT",
                        "Could not extract YouTube ID"
                );

                loadingOverlay.setVisibility(
                        View.GONE
                );

                return;
            }

            // The VideoView is stopped before the switch to YouTube, so two players cannot sound
            // at once.
            videoView.stopPlayback();

            videoView.setVisibility(
                    View.GONE
            );

            youtubePlayerView.setVisibility(
                    View.VISIBLE
            );

            loadingOverlay.setVisibility(
                    View.VISIBLE
            );

            youtubeEndingTriggered =
                    false;

            youtubeDuration =
                    0;

            youtubeCurrentSecond =
                    0;

            // With the player not ready, the id waits in pendingVideoId for onReady.
            if (globalYouTubePlayer != null &&
                    isYoutubeReady) {

                Log.d(
                        "AUTO_NEXT",
                        "LOADING FRESH YOUTUBE VIDEO = "
                                + youtubeId
                );

                globalYouTubePlayer.loadVideo(
                        youtubeId,
                        0
                );

            } else {

                Log.e(
                        "AUTO_NEXT",
                        "YouTube player is NOT READY"
                );

                pendingVideoId =
                        youtubeId;
            }

            return;
        }

        youtubePlayerView.setVisibility(
                View.GONE
        );

        videoView.setVisibility(
                View.VISIBLE
        );

        loadingOverlay.setVisibility(
                View.VISIBLE
        );

        try {

            videoView.stopPlayback();

            videoView.setVideoURI(
                    Uri.parse(videoUrl)
            );

            // This prepared listener sizes and starts the video without touching the audio
            // manager.
            videoView.setOnPreparedListener(
                    mp -> {

                        mp.setLooping(false);

                        mp.setVolume(
                                1f,
                                1f
                        );

                        applyHardwareAspectRatio(
                                mp,
                                currentAspectRatioMode
                        );

                        loadingOverlay.setVisibility(
                                View.GONE
                        );

                        videoView.start();
                    }
            );

            videoView.setOnCompletionListener(
                    mp -> {

                        Log.d(
                                "AUTO_NEXT",
                                "FRESH MP4 FINISHED -> loadTVChannel()"
                        );

                        loadTVChannel(
                                "",
                                currentTvChannelId
                        );
                    }
            );

            videoView.setOnErrorListener(
                    (mp, what, extra) -> {

                        Log.e(
                                "AUTO_NEXT",
                                "FRESH MP4 ERROR"
                        );

                        refreshPlaylistAndPlayNext(
                                currentVideoTid
                        );

                        return true;
                    }
            );

        } catch (Exception e) {

            Log.e(
                    "AUTO_NEXT",
                    "FAILED TO PLAY FRESH VIDEO",
                    e
            );

            loadingOverlay.setVisibility(
                    View.GONE
            );
        }
    }
    /**
     * The panel is made visible first so it can be measured. The posted step runs after layout,
     * moves it to its real width and slides it in. The channel list is fetched again on every
     * open.
     */
    private void openFullscreenChannelPanel() {
        fullscreenChannelPanel.setVisibility(View.VISIBLE);
        fullscreenChannelPanel.post(() -> {
            fullscreenChannelPanel.setTranslationX(fullscreenChannelPanel.getWidth());
            fullscreenChannelPanel.animate().translationX(0).setDuration(300).start();
        });
        loadFullscreenChannels();
    }
    /**
     * Fetches all channels from channels.php, which must answer with an object holding "success":
     * true (false when absent) and a "channels" array. Missing colors get per-field defaults. On
     * the UI thread it replaces channelList, applies the current channel's colors and logo, and
     * builds the adapter.
     */
    private void loadFullscreenChannels() {
        networkExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL("https://tvportal.example/channels.php");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Accept", "application/json");
                int responseCode = connection.getResponseCode();
                java.io.InputStream stream = responseCode >= 200 && responseCode < 300
                        ? connection.getInputStream()
                        : connection.getErrorStream();
                if (stream == null) {
                    throw new Exception("Empty server response");
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                stream,
                                StandardCharsets.UTF_8
                        )
                );
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                String responseText = response
                        .toString()
                        .trim();
                Log.d(
                        "FULLSCREEN_CHANNELS",
                        responseText
                );

                JSONObject json = new JSONObject(
                        responseText
                );
                boolean success = json.optBoolean(
                        "success",
                        false
                );

                if (!success) {
                    throw new Exception(
                            json.optString(
                                    "message",
                                    "Unable to load channels"
                            )
                    );
                }
                JSONArray channels = json.optJSONArray(
                        "channels"
                );
                // An object without a "channels" array yields an empty panel, not an error.
                if (channels == null) {
                    channels =
                            new JSONArray();
                }
                ArrayList<ChannelModel> loadedChannels = new ArrayList<>();
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject item =
                            channels.getJSONObject(i);
                    String id =
                            item.optString(
                                    "id",
                                    ""
                            );

                    String name =
                            item.optString(
                                    "name",
                                    ""
                            );

                    String image =
                            item.optString(
                                    "image",
                                    ""
                            );
                    String color =item.optString(
                            "color",
                            "#151515"
                    );
                    String color2 =item.optString(
                            "color2",
                            "#010648"
                    );
                    String textcolor =item.optString(
                            "textcolor",
                            "#fff"
                    );
                    loadedChannels.add(
                            new ChannelModel(
                                    id,
                                    name,
                                    image,
                                    color,
                                    color2,
                                    textcolor
                            )
                    );
                }
                runOnUiThread(() -> {
                    channelList.clear();
                    channelList.addAll(
                            loadedChannels
                    );
                    Log.d(
                            "FULLSCREEN_CHANNELS",
                            "CHANNEL COUNT = "
                                    + channelList.size()
                    );

                    String selectedChannelId =
                            currentTvChannelId;
                    if (selectedChannelId != null &&
                            !selectedChannelId.trim().isEmpty()) {

                        // Matching is by exact id after trimming the current id. The server ids
                        // are compared as they arrive.
                        for (ChannelModel channel : channelList) {

                            if (selectedChannelId
                                    .trim()
                                    .equals(
                                            channel.getId()
                                    )) {
                                applyChannelColors(
                                        channel
                                );


                                showChannelLogo(
                                        channel
                                );

                                Log.d(
                                        "CHANNEL_COLOR",
                                        "Initial channel colors applied: "
                                                + channel.getName()
                                );
                                break;
                            }
                        }

                    }
                    // A new adapter is created on each load; a tap switches channel through
                    // playSelectedFullscreenChannel.
                    channelAdapter =
                            new ChannelAdapter(
                                    channelList,
                                    clickedChannel -> {

                                        Log.d(
                                                "TV_CHANNEL",
                                                "CLICKED CHANNEL ID = "
                                                        + clickedChannel.getId()
                                        );

                                        playSelectedFullscreenChannel(
                                                clickedChannel
                                        );
                                    }
                            );
                    recyclerFullscreenChannels.setAdapter(
                            channelAdapter
                    );
                });
            } catch (Exception e) {
                Log.e(
                        "FULLSCREEN_CHANNELS",
                        "Unable to load channels",
                        e
                );
                runOnUiThread(() ->
                        Toast.makeText(
                                FullscreenVideoActivity.this,
                                "Unable to load TV channels",
                                Toast.LENGTH_SHORT
                        ).show()
                );
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Switches to the tapped channel, then slides the panel out. A null channel is ignored.
     */
    private void playSelectedFullscreenChannel(
            ChannelModel channel
    ) {
        if (channel == null) {
            return;
        }
        applySelectedChannel(channel);
        closeFullscreenChannelPanel();
    }
    /**
     * Slides out by the current width and sets the panel GONE only when the animation ends, so it
     * stays visible while moving.
     */
    private void closeFullscreenChannelPanel() {
        fullscreenChannelPanel.animate().translationX(
                fullscreenChannelPanel.getWidth()
        ).setDuration(300).withEndAction(() -> fullscreenChannelPanel.setVisibility(View.GONE)).start();
    }
    /**
     * Sizes the VideoView to the real display size, including the system bar areas, for the given
     * mode. A video of unknown size (width or height 0) leaves the layout as it is.
     */
    private void applyHardwareAspectRatio(
            MediaPlayer mediaPlayer,
            int mode
    ) {
        if (videoView == null || mediaPlayer == null) return;

        try {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            if (videoWidth == 0 || videoHeight == 0) return;

            android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
            getWindowManager()
                    .getDefaultDisplay()
                    .getRealMetrics(metrics);

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // The VideoView's own LayoutParams object is changed and then set again below, which
            // makes the view lay itself out anew.
            android.view.ViewGroup.LayoutParams lp = videoView.getLayoutParams();

            switch (mode) {

                // =========================================
                // FIT / LETTERBOX
                // =========================================
                case ASPECT_FIT:

                    float videoRatio =
                            (float) videoWidth / videoHeight;

                    float screenRatio =
                            (float) screenWidth / screenHeight;

                    // Example for FIT: a 1280x720 video (ratio 1.778) on a 1920x1200 screen (ratio
                    // 1.6) is wider, so it gets 1920x1080 with bars above and below.
                    if (videoRatio > screenRatio) {

                        lp.width = screenWidth;
                        lp.height =
                                (int) (screenWidth / videoRatio);

                    } else {

                        lp.height = screenHeight;
                        lp.width =
                                (int) (screenHeight * videoRatio);
                    }

                    break;

                // =========================================
                // STRETCH
                // =========================================
                case ASPECT_STRETCH:

                    lp.width = screenWidth;
                    lp.height = screenHeight;

                    break;

                // =========================================
                // ZOOM / CROP FILL
                // =========================================
                case ASPECT_ZOOM:

                    float videoRatioZoom =
                            (float) videoWidth / videoHeight;

                    float screenRatioZoom =
                            (float) screenWidth / screenHeight;

                    // Example for ZOOM: the same 1280x720 video on 1920x1200 gets height 1200 and
                    // width 2133, and the width beyond the screen is cropped.
                    if (videoRatioZoom > screenRatioZoom) {

                        lp.height = screenHeight;
                        lp.width =
                                (int) (screenHeight * videoRatioZoom);

                    } else {

                        lp.width = screenWidth;
                        lp.height =
                                (int) (screenWidth / videoRatioZoom);
                    }

                    break;
            }

            // When this is called on the UI thread, as from a prepared listener, runOnUiThread
            // runs the block at once rather than posting it.
            runOnUiThread(() -> {

                videoView.setLayoutParams(lp);

                android.util.Log.d(
                        "VMIX_ASPECT",
                        "Applied Mode ["
                                + mode
                                + "] Dimensions: "
                                + lp.width
                                + "x"
                                + lp.height
                );
            });

        } catch (Exception e) {

            android.util.Log.e(
                    "VMIX_ASPECT",
                    "Aspect calculations configuration failure",
                    e
            );
        }
    }
    /**
     * Live entries hide all five transport buttons, because there is nothing to seek or skip. The
     * panel buttons are not affected.
     */
    private void updateControlVisibility(
            boolean isLiveshow
    ) {

        int visibility =
                isLiveshow
                        ? View.GONE
                        : View.VISIBLE;

        btnPlayPause.setVisibility(
                visibility
        );

        btnBackward.setVisibility(
                visibility
        );

        btnForward.setVisibility(
                visibility
        );

        btnPrevious.setVisibility(
                visibility
        );

        btnNext.setVisibility(
                visibility
        );
    }
    /**
     * Applies the channel's three colors one at a time: the label background, the ticker
     * background, and the text color of both. A blank value keeps the current color. An unparsable
     * one falls back to a fixed color, without stopping the other two.
     */
    private void applyChannelColors(
            ChannelModel channel
    ) {

        if (channel == null) {

            Log.e(
                    "CHANNEL_COLOR",
                    "Channel is NULL"
            );

            return;
        }

        String color =
                channel.getColor();

        String color2 =
                channel.getColor2();

        String textColor =
                channel.getTextcolor();

        Log.d(
                "CHANNEL_COLOR",
                "================================"
        );

        Log.d(
                "CHANNEL_COLOR",
                "CHANNEL = "
                        + channel.getName()
        );

        Log.d(
                "CHANNEL_COLOR",
                "ID = "
                        + channel.getId()
        );

        Log.d(
                "CHANNEL_COLOR",
                "color = "
                        + color
        );

        Log.d(
                "CHANNEL_COLOR",
                "color2 = "
                        + color2
        );

        Log.d(
                "CHANNEL_COLOR",
                "textcolor = "
                        + textColor
        );

        // =====================================================
        // TOP LABEL BACKGROUND
        // =====================================================

        try {

            if (
                    color != null &&
                            !color.trim().isEmpty()
            ) {

                txtPromotionLabel
                        .setBackgroundColor(
                                Color.parseColor(
                                        color.trim()
                                )
                        );
            }

        } catch (Exception e) {

            Log.e(
                    "CHANNEL_COLOR",
                    "Invalid color: "
                            + color,
                    e
            );

            txtPromotionLabel
                    .setBackgroundColor(
                            Color.parseColor(
                                    "#D80A17"
                            )
                    );
        }

        // =====================================================
        // TICKER CONTAINER BACKGROUND
        // =====================================================

        try {

            if (
                    color2 != null &&
                            !color2.trim().isEmpty()
            ) {

                scrollTickerContainer
                        .setBackgroundColor(
                                Color.parseColor(
                                        color2.trim()
                                )
                        );
            }

        } catch (Exception e) {

            Log.e(
                    "CHANNEL_COLOR",
                    "Invalid color2: "
                            + color2,
                    e
            );

            scrollTickerContainer
                    .setBackgroundColor(
                            Color.parseColor(
                                    "#010648"
                            )
                    );
        }

        // =====================================================
        // TEXT COLOR
        // =====================================================

        try {

            if (
                    textColor != null &&
                            !textColor.trim().isEmpty()
            ) {

                // The one parsed color is used for both the label and the ticker text, so the two
                // always match.
                int finalTextColor =
                        Color.parseColor(
                                textColor.trim()
                        );

                txtPromotionLabel
                        .setTextColor(
                                finalTextColor
                        );

                txtTicker
                        .setTextColor(
                                finalTextColor
                        );
            }

        } catch (Exception e) {

            Log.e(
                    "CHANNEL_COLOR",
                    "Invalid textcolor: "
                            + textColor,
                    e
            );

            txtPromotionLabel
                    .setTextColor(
                            Color.WHITE
                    );

            txtTicker
                    .setTextColor(
                            Color.WHITE
                    );
        }
    }
    /**
     * Polls the VideoView once a second. While it plays and at most 8,000 ms remain, it stops
     * playback and reloads the channel. For example, with a duration of 120,000 ms at 112,500 ms,
     * 7,500 ms remain, so it switches. Once triggered, the poll does not reschedule itself.
     */
    private void monitorEarlyEnding() {
        // Any earlier poll is removed first, so only one chain runs at a time.
        if (endRunnable != null) {
            endHandler.removeCallbacks(endRunnable);
        }
        endRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (videoView != null && videoView.isPlaying()) {
                        int duration = videoView.getDuration();
                        int current = videoView.getCurrentPosition();
                        if (duration - current <= 8000) {
                            videoView.stopPlayback();
                            playNextVideo();
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }
                // The poll keeps going while the video is paused or preparing, and also after an
                // exception is ignored.
                endHandler.postDelayed(this, 1000);
            }
        };
        endHandler.post(endRunnable);
    }
    /**
     * Shows ticker entry index: the company goes in the label, and the message scrolls left to
     * right from just off the left edge to the screen width. The index must be valid for both
     * lists. At the end, the next index (wrapping to 0) is shown, so the messages cycle for as
     * long as the chain runs.
     */
    private void showTickerMessage(int index) {
        if (tickerMessages.isEmpty()) {
            return;
        }

        txtPromotionLabel.setText(tickerCompanies.get(index));
        txtTicker.setText(tickerMessages.get(index));

        // Measuring is posted, so it happens after the new text is set on the view.
        txtTicker.post(() -> {

            final float screenWidth = getResources().getDisplayMetrics().widthPixels;
            final float textWidth = txtTicker.getPaint().measureText(txtTicker.getText().toString());

            txtTicker.setTranslationX(-textWidth);

            final ObjectAnimator animator = ObjectAnimator.ofFloat(txtTicker, "translationX", -textWidth, screenWidth);

            animator.setInterpolator(new LinearInterpolator());

            // Each pass lasts 12 ms per pixel of text, but at least 60 seconds. For example, 3,000
            // px gives 36,000 ms, raised to 60,000; 8,000 px gives 96,000 ms.
            long animationDuration = Math.max(60000, (long) (textWidth * 12));
            animator.setDuration(animationDuration);

            // The chain of the previous message or channel stops before this one starts.
            stopTicker();
            tickerAnimator = animator;

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentTickerIndex++;
                    if (currentTickerIndex >= tickerMessages.size()) {
                        currentTickerIndex = 0;
                    }
                    showTickerMessage(currentTickerIndex);
                }
            });
            animator.start();
        });
    }
    /** Cancels the running ticker animation without starting the next message. */
    private void stopTicker() {
        if (tickerAnimator != null) {
            // Listeners are removed before cancel because cancel also calls onAnimationEnd. The
            // cancelled pass would otherwise start the next message and fork a second chain.
            tickerAnimator.removeAllListeners();
            tickerAnimator.cancel();
        }
    }
    /**
     * Fades to transparent and then sets GONE, but the flag flips at once, so a tap during the
     * fade already counts as hidden.
     */
    private void hideVideoControls() {
        videoControls.animate().alpha(0f).setDuration(300).withEndAction(() -> videoControls.setVisibility(View.GONE)).start();
        controlsVisible = false;
    }
    /**
     * Loads a channel's playlist from play3y, always sending an empty tid. It then replaces
     * playlistItems, resets the index, rebuilds the list and plays the first entry.
     * currentTvChannelId is updated before the request, so ticker responses for the old channel
     * are dropped from then on.
     */
    private void loadTVChannel(String dummyTid, String tvChannelId) {
        if (tvChannelId == null || tvChannelId.trim().isEmpty()) {
            Toast.makeText(this, "TV channel ID is missing", Toast.LENGTH_SHORT).show();
            return;
        }
        currentTvChannelId = tvChannelId.trim();
        String finalChannelId = currentTvChannelId;
        Log.d("TV_CHANNEL", "========================================");
        Log.d("TV_CHANNEL", "SELECTED TV CHANNEL ID = " + currentTvChannelId);
        networkExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                String endpoint =
                        "https://tvportal.example/play3y.php?tid="
                                + URLEncoder.encode("", "UTF-8")
                                + "&tvchannel="
                                + URLEncoder.encode(
                                finalChannelId,
                                "UTF-8"
                        );
                Log.d("TV_CHANNEL", "REQUEST URL = " + endpoint);
                URL url = new URL(endpoint);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                int responseCode = connection.getResponseCode();
                Log.d("TV_CHANNEL", "HTTP CODE = " + responseCode);
                java.io.InputStream stream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
                if (stream == null) {
                    throw new Exception("Empty server response");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                String responseText = response.toString().trim();
                Log.d("TV_CHANNEL", "SERVER RESPONSE = " + responseText);
                if (responseText.isEmpty()) {
                    throw new Exception("play3y.php returned empty response");
                }
                JSONArray videosArray;
                // Accepts a bare array, an object with "videos" or "data", or a single video
                // object. For example, {"video_url":"…"} becomes a one-entry list. Any other
                // object gives an empty list, and that is an error below.
                if (responseText.startsWith("[")) {
                    videosArray =
                            new JSONArray(responseText);
                } else {
                    JSONObject json = new JSONObject(
                            responseText
                    );
                    videosArray =
                            json.optJSONArray(
                                    "videos"
                            );
                    if (videosArray == null) {
                        videosArray =
                                json.optJSONArray(
                                        "data"
                                );
                    }

                    if (videosArray == null) {
                        if (json.has("video_url")) {
                            videosArray =
                                    new JSONArray();

                            videosArray.put(
                                    json
                            );

                        } else {

                            videosArray =
                                    new JSONArray();
                        }
                    }
                }
                Log.d(
                        "TV_CHANNEL",
                        "VIDEOS RECEIVED = "
                                + videosArray.length()
                );
                List<JSONObject> loadedVideos = new ArrayList<>();
                for (
                        int i = 0;
                        i < videosArray.length();
                        i++
                ) {
                    JSONObject video =
                            videosArray.getJSONObject(
                                    i
                            );

                    Log.d(
                            "TV_CHANNEL",
                            "VIDEO "
                                    + i
                                    + " = "
                                    + video.toString()
                    );
                    loadedVideos.add(
                            video
                    );
                }
                // An empty channel is an error, so the current video keeps playing and the toast
                // explains why.
                if (loadedVideos.isEmpty()) {
                    throw new Exception(
                            "No videos returned for TV channel "
                                    + finalChannelId
                    );
                }
                runOnUiThread(() -> {
                            // The UI block has its own try because an exception here happens on
                            // the UI thread, outside the worker's catch.
                            try {
                                playlistItems.clear();
                                playlistItems.addAll(loadedVideos);
                                currentIndex = 0;
                                Log.d(
                                        "TV_CHANNEL",
                                        "PLAYLIST SIZE = "
                                                + playlistItems.size()
                                );
                                Log.d("TV_CHANNEL", "PLAYING CHANNEL = " + currentTvChannelId);
                                setupVideoList();
                                if (!loadedVideos.isEmpty()) {
                                    JSONObject firstVideo = loadedVideos.get(0);
                                    String videoId = firstVideo.optString("id", "").trim();
                                    if (videoId.isEmpty()) {
                                        videoId = firstVideo.optString("tid", "").trim();
                                    }
                                    currentVideoTid = videoId;
                                    playSelectedServerVideo(firstVideo);
                                }
                            } catch (Exception e) {
                                Log.e("TV_CHANNEL", "UI PLAYBACK ERROR", e);
                                Toast.makeText(this, "Unable to play channel video", Toast.LENGTH_LONG).show();
                            }
                        }
                );
            } catch (Exception e) {
                Log.e("TV_CHANNEL", "FAILED TO LOAD TV CHANNEL", e);
                runOnUiThread(() -> Toast.makeText(this, "Unable to load TV channel: " + e.getMessage(), Toast.LENGTH_LONG).show());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
    /**
     * Makes the controls visible before fading them in from their current alpha. If the alpha is
     * already 1, they appear at once.
     */
    private void showVideoControls() {
        videoControls.setVisibility(View.VISIBLE);
        videoControls.animate().alpha(1f).setDuration(300).start();
        controlsVisible = true;
    }
    /**
     * Fills the contact panel from contactus.php for the current channel. A missing company gets a
     * default name, and blank phone, email or website fields show "Not available". Without a
     * channel id, or on failure, the placeholder texts are shown.
     */
    private void loadContactData() {
        String tvChannelId = currentTvChannelId == null ? "" : currentTvChannelId.trim();
        if (tvChannelId.isEmpty()) {
            txtContactCompany.setText("Contact information unavailable");
            txtContactPhone.setText("\uD83D\uDCDE  Phone: Not available");
            txtContactEmail.setText("\u2709  Email: Not available");
            txtContactWebsite.setText("\uD83C\uDF10  Website: Not available");
            return;
        }
        networkExecutor.execute(() -> {
         HttpURLConnection connection = null;
         try {
             String endpoint = "https://tvportal.example/contactus.php?tvchannel=" + java.net.URLEncoder.encode(tvChannelId, "UTF-8");
             Log.d("CONTACT", "REQUEST = " + endpoint);
             URL url = new URL(endpoint);
             connection = (HttpURLConnection) url.openConnection();
             connection.setRequestMethod("GET");
             connection.setConnectTimeout(15000);
             connection.setReadTimeout(15000);
             connection.setRequestProperty("Accept", "application/json");
             int responseCode = connection.getResponseCode();
             Log.d("CONTACT", "HTTP CODE = " + responseCode);
             // Non-2xx statuses throw before reading, because getInputStream would throw for them
             // anyway.
             if (responseCode < 200 || responseCode >= 300) {
                 throw new Exception("HTTP " + responseCode);
             }
             BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
             StringBuilder response = new StringBuilder();
             String line;
             while ((line = reader.readLine()) != null) {
                 response.append(line);
             }
             reader.close();
             String responseText = response.toString().trim();
             Log.d("CONTACT", "SERVER RESPONSE = " + responseText);
             JSONObject json = new JSONObject(responseText);
             String company = json.optString("company", "Lumen Television");
             String phone = json.optString("phone", "");
             String email = json.optString("email", "");
             String website = json.optString("website", "");
             // The captured strings are final, so the lambda can set them on the UI thread after
             // the connection is closed.
             runOnUiThread(() -> {
                 txtContactCompany.setText(company);
                 txtContactPhone.setText("\uD83D\uDCDE  Phone: " + (phone.isEmpty() ? "Not available" : phone));
                 txtContactEmail.setText("\u2709  Email: " + (email.isEmpty() ? "Not available" : email));
                 txtContactWebsite.setText("\uD83C\uDF10  Website: " + (website.isEmpty() ? "Not available" : website));
             });
         }
         catch (Exception e) {
             Log.e("CONTACT", "FAILED TO LOAD CONTACT DATA", e);
             runOnUiThread(() -> {
                 txtContactCompany.setText("Unable to load contact information");
                 txtContactPhone.setText("\uD83D\uDCDE  Phone: Not available");
                 txtContactEmail.setText("\u2709  Email: Not available");
                 txtContactWebsite.setText("\uD83C\uDF10  Website: Not available");
             });
         } finally {
             if (connection != null) {
                 connection.disconnect();
             }
         }
        });
    }
    /**
     * Finds the current channel's logo in three steps and stops at the first image found: the
     * TV_CHANNEL_IMAGE extra, then channelList, then a channels.php request with short 5 second
     * timeouts. No match leaves the logo unchanged and is only logged.
     */
    private void loadSelectedChannelLogo() {
        String channelId = currentTvChannelId == null ? "" : currentTvChannelId.trim();
        if (channelId.isEmpty()) {
            Log.e("CHANNEL_LOGO", "Cannot load logo: channel ID is empty");
            return;
        }
        String channelImage = getIntent().getStringExtra("TV_CHANNEL_IMAGE");
        if (channelImage != null && !channelImage.trim().isEmpty()) {
            String imageUrl = buildChannelImageUrl(channelImage);
            Log.d("CHANNEL_LOGO", "FAST LOAD FROM INTENT = " + imageUrl);
            loadChannelLogoWithGlide(imageUrl);
            return;
        }
        // channelList is filled only after the channel panel has loaded once, so on a fresh start
        // this loop finds nothing and the request below runs.
        for (ChannelModel channel : channelList) {
            if (channel == null) {
                continue;
            }
            String id = channel.getId();
            if (id != null && channelId.equals(id.trim())) {
                String image = channel.getImage();
                if (image != null && !image.trim().isEmpty()) {
                    String imageUrl = buildChannelImageUrl(image);
                    Log.d("CHANNEL_LOGO", "FAST LOAD FROM CHANNEL LIST = " + imageUrl);
                    loadChannelLogoWithGlide(imageUrl);
                    return;
                }
            }
        }
        String finalChannelId = channelId;
        networkExecutor.execute(() -> {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL("https://tvportal.example/channel.php");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestProperty("Accept", "application/json");
                    int responseCode = connection.getResponseCode();
                    if (responseCode < 200 || responseCode >= 300) {
                        throw new Exception("HTTP " + responseCode);
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    String responseText = response.toString().trim();
                    JSONObject json = new JSONObject(responseText);
                    JSONArray channels = json.optJSONArray("channels");
                    if (channels == null) {
                        throw new Exception("No channels array returned");
                    }
                    String fetchedImage = "";
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject item = channels.getJSONObject(i);
                        String id = item.optString("id", "").trim();
                        // The server's ids are trimmed here, so a padded id still matches.
                        if (finalChannelId.equals(id)) {
                            fetchedImage = item.optString("image", "").trim();
                            break;
                        }
                    }
                    String imageName = fetchedImage;
                    runOnUiThread(() -> {
                        // An empty image name is only logged and the current logo stays.
                        if (imageName == null || imageName.trim().isEmpty()) {
                            Log.e("CHANNEL_LOGO", "No image returned for channel " + finalChannelId);
                            return;
                        }
                        String imageUrl = buildChannelImageUrl(imageName);
                        Log.d("CHANNEL_LOGO", "FALLBACK IMAGE URL = " + imageUrl);
                        loadChannelLogoWithGlide(imageUrl);
                        });
                } catch (Exception e) {
                    Log.e("CHANNEL_LOGO", "FAILED TO LOAD CHANNEL LOGO", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
        });
    }
    /**
     * Loads the logo URL into the logo view, with the default drawable as placeholder and error
     * image. dontAnimate swaps the image without a crossfade. Glide.with(this) ties the request to
     * the activity's lifecycle.
     */
    private void loadChannelLogoWithGlide(String imageUrl) {
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            Log.e("CHANNEL_LOGO", "Empty image URL");
            return;
        }
        imageUrl = imageUrl.trim();
        Log.d("CHANNEL_LOGO", "GLIDE LOADING = " + imageUrl);
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.pm)
                .error(R.drawable.pm)
                .dontAnimate()
                .into(imgPmLogo);
    }
    /**
     * Scrolls the current ticker text once, left to right, over 60 seconds, with no repeat and no
     * next message, so the text stays past the right edge afterwards. Empty text starts nothing.
     */
    private void showTickerFallback() {
        txtTicker.post(() -> {
            String text = txtTicker.getText().toString();
            if (text.isEmpty()) {
                return;
            }
            float screenWidth = getResources().getDisplayMetrics().widthPixels;
            float textWidth = txtTicker.getPaint().measureText(text);
            txtTicker.setTranslationX(-textWidth);
            ObjectAnimator animator = ObjectAnimator.ofFloat(txtTicker, "translationX", -textWidth, screenWidth);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(60000);
            // The chain of the previous channel's messages stops here.
            stopTicker();
            tickerAnimator = animator;
            animator.start();
        });
    }
    /**
     * Switches the whole screen to another channel. The id is set first, then colors and logo are
     * applied, then the ticker and playlist requests run in that order on the single executor. A
     * null channel or blank id is only logged.
     */
    private void applySelectedChannel(
            ChannelModel channel
    ) {
        if (channel == null) {
            Log.e(
                    "CHANNEL",
                    "Selected channel is NULL"
            );
            return;
        }
        String channelId = channel.getId();
        if (channelId == null
                || channelId.trim().isEmpty()) {
            Log.e(
                    "CHANNEL",
                    "Selected channel ID is empty"
            );
            return;
        }
        // Updated before the ticker request, so its stale-response check accepts the answer for
        // this channel.
        currentTvChannelId = channelId.trim();
        Log.d(
                "CHANNEL",
                "========================================"
        );
        Log.d(
                "CHANNEL",
                "SELECTED CHANNEL = "
                        + channel.getName()
        );

        Log.d(
                "CHANNEL",
                "CHANNEL ID = "
                        + currentTvChannelId
        );

        Log.d(
                "CHANNEL",
                "COLOR = "
                        + channel.getColor()
        );

        Log.d(
                "CHANNEL",
                "COLOR2 = "
                        + channel.getColor2()
        );

        Log.d(
                "CHANNEL",
                "TEXTCOLOR = "
                        + channel.getTextcolor()
        );
        applyChannelColors(
                channel
        );

        showChannelLogo(
                channel
        );

        loadScrollingAdvert(
                currentTvChannelId
        );
        loadTVChannel(
                "",
                currentTvChannelId
        );
    }
}
