/*
 * Plays a server-supplied playlist of videos on one screen, choosing for each item between an
 * embedded YouTube iframe player and ExoPlayer. A network thread in loadVideo fetches the list for
 * the requested id and hands it to the UI thread, which sets playlistFeed and the index and calls
 * playCurrentIndexItem. That method shows the item's text and passes its URL to playVideo, which
 * unwraps iframe markup and routes to playYoutube, playGoogleDrive or playMp4. End-of-video events
 * from both players, and YouTube errors, call loadNextVideoFromPlaylist to advance the index. The
 * custom buttons drive whichever player's view is visible, and the seek bar and time text are fed
 * by a repeating runnable for ExoPlayer and by the second callback for YouTube.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ewolesActivity extends AppCompatActivity {

    /**
     * Playback position, in seconds, that a YouTube item must reach before onCurrentSecond reports
     * a view for it; the report is sent once per item.
     */
    private static final int VIEW_COUNT_SECONDS = 15;
    // ===== PLAYER VIEWS =====
    private YouTubePlayerView youtubePlayerView;
    /**
     * Re-entry guard for loadNextVideoFromPlaylist. It is set there and cleared by
     * playCurrentIndexItem, by the end-of-list branch, or when the user presses previous or next.
     */
    private boolean isLoadingNextVideo = false;
    private PlayerView playerView;
    private View youtubeClickOverlay;
    /**
     * YouTube length in seconds, as reported by onVideoDuration. While it is 0,
     * updateYouTubeProgress shows 00:00 as the total and never triggers the near-end advance.
     */
    private float youtubeDuration = 0f;
    /**
     * Set when the YouTube position first comes within one second of the end, so the near-end
     * advance in updateYouTubeProgress fires only once for the current item.
     */
    private boolean nextLoading = false;
    private View touchBlockOverlay;

    // ===== LOADING =====
    private ProgressBar progressBar;

    // ===== VIDEO INFO =====
    private TextView txtChannel;
    private TextView txtDescription;

    // ===== CONTROLS =====
    private SeekBar seekBar;
    private TextView txtTime;

    private ImageView btnLike;
    private ExoPlayer exoPlayer;

    private final Handler handler = new Handler();
    /**
     * Id of the item now playing. onCurrentSecond sends it with the view count.
     */
    private String currentVideoId = "";

    private ImageView btnFullscreen;
    private String currentUrl = "";

    /**
     * Filled only on the UI thread, inside the callback that loadVideo posts; the other methods
     * read it by index.
     */
    private List<LocalVideoItem> playlistFeed = new ArrayList<>();
    /**
     * Index into playlistFeed. After the end of the list is reached it can equal the list size,
     * and playCurrentIndexItem treats that as nothing to play.
     */
    private int currentVideoIndex = 0;

    /**
     * Null until the iframe player reports onReady. The play/pause and fullscreen handlers check
     * for null before using it.
     */
    private YouTubePlayer googleYouTubePlayerInstance;
    private boolean isYouTubeReady = false;
    /** Follows the YouTube player's state, so the play/pause button knows which to do. */
    private boolean isYouTubePlaying = false;
    /**
     * Holds a YouTube id that playYoutube asked for before the player was ready. onReady loads it
     * and clears it, and a newer request overwrites an older one.
     */
    private String pendingYouTubeVideoId = null;
    private ImageView btnVolumeToggle;

    /**
     * Refreshes the seek bar and time text from ExoPlayer in milliseconds while it is set to play.
     * It skips the update while the duration is unknown (not above zero).
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                long currentPosition = exoPlayer.getCurrentPosition();
                long duration = exoPlayer.getDuration();
                if (duration > 0) {
                    seekBar.setMax((int) duration);
                    seekBar.setProgress((int) currentPosition);
                    txtTime.setText(formatTime(currentPosition) + " / " + formatTime(duration));
                }
            }
            // Reschedules itself every second even while paused, so one post in onStart keeps the
            // loop going until onStop removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewoles);

        playerView = findViewById(R.id.playerView);
        youtubePlayerView = findViewById(R.id.youtubePlayerView);

        progressBar = findViewById(R.id.progressLoading);

        txtChannel = findViewById(R.id.txtChannel);
        txtDescription = findViewById(R.id.txtDescription);

        seekBar = findViewById(R.id.videoSeekBar);
        txtTime = findViewById(R.id.txtTime);

        btnLike = findViewById(R.id.btnLike);
        btnFullscreen = findViewById(R.id.btnFullscreen);

        ImageButton btnPlayPause = findViewById(R.id.btnPlayPause);
        ImageButton btnBackward = findViewById(R.id.btnBackward);
        ImageButton btnForward = findViewById(R.id.btnForward);
        ImageButton btnPrevious = findViewById(R.id.btnPrevious);
        ImageButton btnNext = findViewById(R.id.btnNext);

        // A single ExoPlayer serves every non-YouTube item. playMp4 and playExo swap its media
        // item rather than building a new player.
        exoPlayer = new ExoPlayer.Builder(this).build();

        playerView.setPlayer(exoPlayer);

        playerView.setUseController(false);

        // Disable all PlayerView controls
        playerView.setUseController(false);

// OPTIONAL: prevent auto show if enabled elsewhere
        playerView.setControllerAutoShow(false);

// OPTIONAL: disable gesture-based control interaction
        playerView.setControllerHideOnTouch(true);


        touchBlockOverlay = findViewById(R.id.touchBlockOverlay);

        touchBlockOverlay.setVisibility(View.VISIBLE);

// Overlay stays hidden
        touchBlockOverlay.setVisibility(View.GONE);


        // Both engines share this one button. Which engine it controls is decided from which view
        // is visible at click time, and the icon is set here from the state before the toggle.
        btnPlayPause.setOnClickListener(v -> {

            // View visibility decides which engine is active.
            if (playerView.getVisibility() == View.VISIBLE) {

                if (exoPlayer.isPlaying()) {

                    exoPlayer.pause();
                    btnPlayPause.setImageResource(R.drawable.ic_play);

                } else {

                    exoPlayer.play();
                    btnPlayPause.setImageResource(R.drawable.ic_pause);
                }
            } else {
                // For YouTube, the current state comes from isYouTubePlaying, which onStateChange
                // keeps up to date, rather than from a query to the player.
                if (googleYouTubePlayerInstance != null) {
                    if (isYouTubePlaying) {
                        googleYouTubePlayerInstance.pause();
                        btnPlayPause.setImageResource(R.drawable.ic_play);
                    } else {
                        googleYouTubePlayerInstance.play();
                        btnPlayPause.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
        });

        btnBackward.setOnClickListener(v -> {

            if (playerView.getVisibility() == View.VISIBLE && exoPlayer != null) {

                // Rewinds 10 seconds and clamps at the start; for example, a position of 4000 ms
                // gives -6000, which is set to 0.
                long pos = exoPlayer.getCurrentPosition() - 10000;

                if (pos < 0) pos = 0;

                exoPlayer.seekTo(pos);
            }
        });

        btnForward.setOnClickListener(v -> {

            if (playerView.getVisibility() == View.VISIBLE && exoPlayer != null) {

                long pos = exoPlayer.getCurrentPosition() + 10000;

                // While the length is unknown, getDuration is not positive, so the forward jump is
                // left unclamped.
                long duration = exoPlayer.getDuration();

                // Clamps to the end; for example, a position of 55000 ms in a 60000 ms video gives
                // 65000, which becomes 60000.
                if (duration > 0 && pos > duration) pos = duration;

                exoPlayer.seekTo(pos);
            }
        });

        btnPrevious.setOnClickListener(v -> {

            // Previous needs an index above zero. Both flags are reset so that the guards in
            // loadNextVideoFromPlaylist and updateYouTubeProgress do not block the replayed item.
            if (playlistFeed != null && currentVideoIndex > 0) {

                currentVideoIndex--;
                isLoadingNextVideo = false;
                nextLoading = false;
                playCurrentIndexItem();
            }
        });

        btnNext.setOnClickListener(v -> {

            // Next needs an index below size - 1, so it never steps onto the end-of-list position
            // that loadNextVideoFromPlaylist can leave behind.
            if (playlistFeed != null &&
                    currentVideoIndex < playlistFeed.size() - 1) {

                currentVideoIndex++;
                isLoadingNextVideo = false;
                nextLoading = false;
                playCurrentIndexItem();
            }
        });

        if (btnFullscreen != null) {
            btnFullscreen.setOnClickListener(v -> {
                // Only the YouTube player is paused here; ExoPlayer is paused by onPause when the
                // new activity covers this one.
                if (googleYouTubePlayerInstance != null) {
                    googleYouTubePlayerInstance.pause();
                }

                // Open NewsActivity for fullscreen
                Intent intent = new Intent(this, NewsActivity.class);

                // Passes this activity's DEVICE_ID extra through unchanged; it is null if the
                // extra was absent.
                intent.putExtra("DEVICE_ID", getIntent().getStringExtra("DEVICE_ID"));

                startActivity(intent);
            });
        }
        touchBlockOverlay.setOnTouchListener((v, event) -> true);

        // RenderEffect exists only from API 31, so on older devices the glass overlay is shown
        // without blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            View glassOverlay = findViewById(R.id.glassOverlay);

            // Blur radius of 5 pixels on both axes; CLAMP repeats the edge pixels so the blur does
            // not fade at the borders.
            RenderEffect blur = RenderEffect.createBlurEffect(
                    5f,
                    5f,
                    Shader.TileMode.CLAMP
            );

            glassOverlay.setRenderEffect(blur);
        }

        btnVolumeToggle = findViewById(R.id.btnVolumeToggle);
        FrameLayout playerContainer = findViewById(R.id.playerContainer);

        // Disable automatic initialization
        youtubePlayerView.setEnableAutomaticInitialization(false);

        // While the YouTube view is shown, any touch on the container finishes the activity and
        // consumes the event. With ExoPlayer showing, it returns false and the touch passes on to
        // child views.
        playerContainer.setOnTouchListener((v, event) -> {
            if (youtubePlayerView.getVisibility() == View.VISIBLE) {
                finish();
                return true;
            }
            return false;
        });

        // Disable automatic initialization
        youtubePlayerView.setEnableAutomaticInitialization(false);

        // Configure clean player options (telling the iframe not to show controls)
        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
                .controls(0)
                .origin("https://youtube.com")
                .build();

        // Initialize manually with our options and the event listener
        youtubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // Stores the ready player so that later playYoutube calls can load directly
                // instead of going through pendingYouTubeVideoId.
                googleYouTubePlayerInstance = youTubePlayer;
                isYouTubeReady = true;

                // Load a video that was requested before the player was ready
                if (pendingYouTubeVideoId != null) {
                    youTubePlayer.loadVideo(pendingYouTubeVideoId, 0f);
                    pendingYouTubeVideoId = null;
                }
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                isYouTubePlaying = state == PlayerConstants.PlayerState.PLAYING;
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    // Only PLAYING and BUFFERING change the spinner here; playYoutube has already
                    // hidden it before the load request.
                    progressBar.setVisibility(View.GONE);
                } else if (state == PlayerConstants.PlayerState.BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (state == PlayerConstants.PlayerState.ENDED) {
                    // The near-end check in updateYouTubeProgress may already have advanced the
                    // list. The isLoadingNextVideo guard in loadNextVideoFromPlaylist only blocks
                    // a second call made before playCurrentIndexItem runs.
                    youTubePlayer.pause();
                    loadNextVideoFromPlaylist(); // Autoplay the next playlist item
                }
            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                // Both YouTube callbacks forward to the activity's public methods, which hold the
                // progress and view-count logic.
                ewolesActivity.this.onCurrentSecond(youTubePlayer, second);
            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                ewolesActivity.this.onVideoDuration(youTubePlayer, duration);
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                progressBar.setVisibility(View.GONE);
                // A YouTube error advances to the next item instead of leaving the screen stopped
                // on the failed one.
                loadNextVideoFromPlaylist(); // Skip broken links automatically
            }
        }, iFramePlayerOptions);

        // Bind the YouTube player to the activity lifecycle
        getLifecycle().addObserver(youtubePlayerView);

        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {

                switch (playbackState) {

                    // IDLE is reached after stop(), either in onStop or when playMp4 and playExo
                    // swap items, so the spinner is hidden there too.
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;

                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        break;

                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        // End of a direct video moves to the next playlist entry, the same way the
                        // YouTube ENDED state does.
                        loadNextVideoFromPlaylist();
                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {

                // Unlike the YouTube error path, this does not advance the playlist; the failed
                // item stays loaded.
                progressBar.setVisibility(View.GONE);
            }
        });

        btnLike.setOnClickListener(v ->
                Toast.makeText(this, "Liked", Toast.LENGTH_SHORT).show()
        );

        // The requested id seeds the list request. Without this extra nothing is fetched and the
        // screen stays empty.
        String videoId = getIntent().getStringExtra("TARGET_VIDEO_ID");

        if (videoId != null) {

            loadVideo(videoId);
        }
    }

    private void loadVideo(String videoId) {

        currentVideoId = videoId;

        progressBar.setVisibility(View.VISIBLE);

        // The request and JSON parsing run on a new thread. Every view change is posted back with
        // runOnUiThread.
        new Thread(() -> {

            try {

                // The requested id is URL-encoded as the tid query value. The server answers with
                // a JSON array of items, not just the one requested.
                String link =
                        "https://video-host.example/play33.php?tid="
                                + URLEncoder.encode(videoId, "UTF-8");

                HttpURLConnection conn =
                        (HttpURLConnection) new URL(link).openConnection();

                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                StringBuilder response = new StringBuilder();

                try (BufferedReader br =
                        new BufferedReader(
                                new InputStreamReader(
                                        conn.getInputStream()
                                )
                        )) {

                    String line;

                    // readLine drops line breaks, so the body is joined into one string; that is
                    // harmless for the JSON array parsed next.
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                } finally {
                    conn.disconnect();
                }

                JSONArray arr =
                        new JSONArray(response.toString());

                // An empty array ends the load with a toast, and playlistFeed keeps whatever it
                // held before.
                if (arr.length() == 0) {

                    runOnUiThread(() -> {

                        progressBar.setVisibility(View.GONE);

                        Toast.makeText(
                                ewolesActivity.this,
                                "No Video Found",
                                Toast.LENGTH_SHORT
                        ).show();
                    });

                    return;
                }

                // The list is built off the UI thread and handed to it, which alone changes
                // playlistFeed and the index.
                List<LocalVideoItem> loadedFeed = new ArrayList<>();

                int matchedIndex = 0;

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = arr.getJSONObject(i);

                    // optString with a "" fallback turns missing fields into empty strings, so the
                    // items never hold null for these four fields.
                    String id = obj.optString("id", "");

                    LocalVideoItem item =
                            new LocalVideoItem(

                                    id,

                                    obj.optString(
                                            "video_url",
                                            ""
                                    ),

                                    obj.optString(
                                            "channel_name",
                                            ""
                                    ),

                                    obj.optString(
                                            "description",
                                            ""
                                    )
                            );

                    loadedFeed.add(item);

                    // Picks the position of the requested id as the start. If it appears more than
                    // once the last match wins, and if it is absent playback starts at index 0;
                    // for example, ids a, b, c with videoId b start at 1.
                    if (id.equals(videoId)) {
                        matchedIndex = i;
                    }
                }

                // A separate variable is needed because matchedIndex is reassigned in the loop and
                // so cannot be captured by the lambda.
                int startIndex = matchedIndex;

                runOnUiThread(() -> {
                    playlistFeed.clear();
                    playlistFeed.addAll(loadedFeed);
                    currentVideoIndex = startIndex;
                    playCurrentIndexItem();
                });

            } catch (Exception e) {

                // Network, HTTP and JSON errors all land here. The toast shows the exception
                // message, which can be null.
                e.printStackTrace();

                runOnUiThread(() -> {

                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(
                            ewolesActivity.this,
                            e.getMessage(),
                            Toast.LENGTH_LONG
                    ).show();
                });
            }

        }).start();
    }

    private void playCurrentIndexItem() {

        // Returns quietly when the index is past the end, which is the state
        // loadNextVideoFromPlaylist leaves after the last item.
        if (playlistFeed == null ||
                playlistFeed.isEmpty() ||
                currentVideoIndex >= playlistFeed.size()) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        LocalVideoItem item =
                playlistFeed.get(currentVideoIndex);

        txtChannel.setText(item.getChannelTitle());

        txtDescription.setText(item.getVideoDescription());

        currentUrl = item.getVideoUrl();

        currentVideoId = item.getId();

        // Both guards are cleared here, which is what lets the next end-of-video event advance the
        // list again.
        isLoadingNextVideo = false;

        nextLoading = false;

        playVideo(currentUrl);
    }

    // IFRAME URL EXTRACTOR & VIDEO ROUTER
    private void playVideo(String videoUrl) {
        // A playlist answer that arrives after onDestroy finds the player released and nulled.
        if (videoUrl == null || exoPlayer == null) return;

        // Trimming first keeps leading whitespace from hiding an iframe block or a URL.
        String cleanUrl = videoUrl.trim();

        // Intercept and extract the src URL if it is an iframe code block
        if (cleanUrl.contains("<iframe")) {
            // Find the start of the source text
            int srcIndex = cleanUrl.indexOf("src=\"");
            if (srcIndex != -1) {
                int urlStartIndex = srcIndex + 5;
                // Find the closing double quote after the URL starts
                int urlEndIndex = cleanUrl.indexOf("\"", urlStartIndex);

                // The URL is extracted only when a closing quote follows; otherwise the whole text
                // is routed unchanged.
                if (urlEndIndex > urlStartIndex) {
                    cleanUrl = cleanUrl.substring(urlStartIndex, urlEndIndex);
                }
            }
        }

        // Route channel video formats
        if (cleanUrl.contains("youtube.com") || cleanUrl.contains("youtu.be")) {
            // Order matters: YouTube hosts are tested first, then the Google host, and anything
            // else goes to ExoPlayer as a direct media URL.
            playYoutube(cleanUrl);

        } else if (cleanUrl.contains("://google.com")) {
            playGoogleDrive(cleanUrl);

        } else {
            playMp4(cleanUrl);
        }

        nextLoading = false;
    }

    private void playYoutube(String url) {

        playerView.setVisibility(View.GONE);
        youtubePlayerView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);

        if (youtubeClickOverlay != null) {
            youtubeClickOverlay.setVisibility(View.VISIBLE);
            youtubeClickOverlay.bringToFront(); // Pull it to the top layer so it intercepts events
        }

        // Pauses ExoPlayer only if it is playing. Its media item stays loaded, hidden behind the
        // YouTube view.
        if (exoPlayer.isPlaying()) {
            exoPlayer.pause();
        }

        String videoId = "";

        try {

            if (url.contains("watch?v=")) {

                // Takes the text after the first v= and cuts at the first &; for watch?v=abc&t=5
                // the id is abc.
                videoId = url.substring(url.indexOf("v=") + 2);

                int ampIndex = videoId.indexOf("&");

                if (ampIndex != -1) {
                    videoId = videoId.substring(0, ampIndex);
                }

            } else if (url.contains("youtu.be/")) {

                // For short links the id is the last path segment without its query; for
                // youtu.be/abc?si=x the id is abc.
                videoId = url.substring(url.lastIndexOf("/") + 1);

                int qIndex = videoId.indexOf("?");

                if (qIndex != -1) {
                    videoId = videoId.substring(0, qIndex);
                }

            } else if (url.contains("/embed/")) {

                // The embed form is parsed like the short link; for /embed/abc?rel=0 the id is
                // abc.
                videoId = url.substring(url.lastIndexOf("/") + 1);

                int qIndex = videoId.indexOf("?");

                if (qIndex != -1) {
                    videoId = videoId.substring(0, qIndex);
                }
            }

        } catch (Exception e) {

            Toast.makeText(
                    ewolesActivity.this,
                    "Invalid YouTube Link",
                    Toast.LENGTH_SHORT
            ).show();

            progressBar.setVisibility(View.GONE);
            return;
        }

        progressBar.setVisibility(View.GONE);

        // Re-arms the view count for the new YouTube item, so onCurrentSecond can send one report
        // for it.
        youtubeViewCountSent = false;

        // Loads at once if the iframe player is ready; otherwise the id waits in
        // pendingYouTubeVideoId for onReady.
        if (isYouTubeReady && googleYouTubePlayerInstance != null) {
            googleYouTubePlayerInstance.loadVideo(videoId, 0f);
        } else {
            pendingYouTubeVideoId = videoId;
        }
    }

    /**
     * The seek bar runs in whole seconds for YouTube but in milliseconds for ExoPlayer, so its max
     * is reset on every update.
     */
    private void updateYouTubeProgress(float second) {

        if (youtubePlayerView.getVisibility() == View.VISIBLE) {

            float duration = youtubeDuration;

            seekBar.setMax((int) duration);

            seekBar.setProgress((int) second);

            txtTime.setText(
                    formatTime((long) (second * 1000))
                            + " / "
                            + formatTime((long) (duration * 1000))
            );

            // Advances within the last second. For example, with a duration of 120.4 s, a position
            // of 119.5 s meets 119.5 >= 119.4 and sets nextLoading, so later ticks in that second
            // do nothing.
            if (duration > 0 &&
                    second >= duration - 1 &&
                    !isLoadingNextVideo &&
                    !nextLoading) {

                nextLoading = true;

                runOnUiThread(() -> {
                    if (googleYouTubePlayerInstance != null) {
                        googleYouTubePlayerInstance.pause();
                    }

                    loadNextVideoFromPlaylist();
                });
            }
        }
    }

    private void playGoogleDrive(String url) {

        youtubePlayerView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);

        try {

            String fileId = "";

            if (url.contains("/file/d/")) {

                // Skips the 8 characters of /file/d/ and cuts at the next slash; for
                // /file/d/xyz/view the id is xyz.
                fileId = url.substring(url.indexOf("/file/d/") + 8);

                int slashIndex = fileId.indexOf("/");

                if (slashIndex != -1) {
                    fileId = fileId.substring(0, slashIndex);
                }

            } else if (url.contains("id=")) {

                // Skips the 3 characters of id= and cuts at the next &; for ?id=xyz&export=1 the
                // id is xyz.
                fileId = url.substring(url.indexOf("id=") + 3);

                int ampIndex = fileId.indexOf("&");

                if (ampIndex != -1) {
                    fileId = fileId.substring(0, ampIndex);
                }
            }

            // The extracted id is appended directly to this base and played through ExoPlayer by
            // playExo.
            String finalUrl =
                    "https://google.com" + fileId;

            playExo(finalUrl);

        } catch (Exception e) {

            progressBar.setVisibility(View.GONE);

            Toast.makeText(ewolesActivity.this,
                    "Invalid Google Drive URL",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void playMp4(String url) {

        // Blank URLs are rejected with a toast, but the spinner shown by playCurrentIndexItem
        // stays visible, because this branch does not hide it.
        if (url == null || url.trim().isEmpty()) {

            Toast.makeText(
                    ewolesActivity.this,
                    "Video URL is empty.",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        playerView.setVisibility(View.VISIBLE);
        youtubePlayerView.setVisibility(View.GONE);

        if (youtubeClickOverlay != null) {

            // Disable and hide the overlay
            youtubeClickOverlay.setClickable(false);
            youtubeClickOverlay.setEnabled(false);
            youtubeClickOverlay.setVisibility(View.GONE);
        }

        try {

            // stop and clearMediaItems drop the previous item before the new one is set.
            // setPlayWhenReady(true) then starts playback once the player reaches READY, where the
            // listener hides the spinner.
            exoPlayer.stop();

            exoPlayer.clearMediaItems();

            MediaItem mediaItem =
                    MediaItem.fromUri(Uri.parse(url));

            exoPlayer.setMediaItem(mediaItem);

            exoPlayer.prepare();

            exoPlayer.setPlayWhenReady(true);

        } catch (Exception e) {

            progressBar.setVisibility(View.GONE);

            Toast.makeText(
                    ewolesActivity.this,
                    "Unable to play video\n" + e.getMessage(),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Works like playMp4 but builds the MediaItem with a Builder; playGoogleDrive is its only
     * caller.
     */
    private void playExo(String videoUrl) {

        if (videoUrl == null || videoUrl.trim().isEmpty()) {

            Toast.makeText(
                    ewolesActivity.this,
                    "Video URL is empty.",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        playerView.setVisibility(View.VISIBLE);
        youtubePlayerView.setVisibility(View.GONE);

        if (youtubeClickOverlay != null) {
            youtubeClickOverlay.setVisibility(View.GONE);
        }

        try {

            exoPlayer.stop();

            exoPlayer.clearMediaItems();

            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(videoUrl))
                            .build();

            exoPlayer.setMediaItem(mediaItem);

            exoPlayer.prepare();

            exoPlayer.setPlayWhenReady(true);

        } catch (Exception e) {

            progressBar.setVisibility(View.GONE);

            Toast.makeText(ewolesActivity.this,
                    "Playback Error\n" + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows minutes and seconds only, and minutes wrap at 60. For example, 125000 ms gives 02:05,
     * and so does 3725000 ms.
     */
    private String formatTime(long ms) {

        long sec = (ms / 1000) % 60;
        long min = (ms / (1000 * 60)) % 60;

        return String.format("%02d:%02d", min, sec);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the one-second refresh loop. onStop removes the runnable, so repeated starts do
        // not stack copies of it.
        handler.post(progressUpdater);
        // onStop stopped the player; a direct video is prepared again, paused, for the play button.
        if (exoPlayer != null && playerView.getVisibility() == View.VISIBLE
                && exoPlayer.getPlaybackState() == Player.STATE_IDLE && exoPlayer.getMediaItemCount() > 0) {
            exoPlayer.prepare();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (exoPlayer != null) {

            // Pausing both engines keeps audio from playing while the activity is covered, for
            // example by the fullscreen activity.
            exoPlayer.pause();
            exoPlayer.setPlayWhenReady(false);
        }

        // Pause YouTube player in background
        if (googleYouTubePlayerInstance != null) {
            googleYouTubePlayerInstance.pause();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        handler.removeCallbacks(progressUpdater);

        if (exoPlayer != null) {

            exoPlayer.setPlayWhenReady(false);

            exoPlayer.pause();

            // stop moves ExoPlayer to IDLE but keeps its media item, which is exactly the state
            // that onStart checks before preparing again.
            exoPlayer.stop();
        }

        // Pause YouTube player in background
        if (googleYouTubePlayerInstance != null) {
            googleYouTubePlayerInstance.pause();
        }
    }

    @Override
    protected void onDestroy() {

        // Passing null removes every pending callback and message on this handler, including the
        // progress loop.
        handler.removeCallbacksAndMessages(null);

        if (exoPlayer != null) {

            exoPlayer.stop();

            exoPlayer.release();

            // Nulling the player lets playVideo detect a destroyed activity when a late playlist
            // callback arrives.
            exoPlayer = null;
        }

        super.onDestroy();
    }

    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {

        // Stores the length that updateYouTubeProgress uses for the seek bar max and the near-end
        // check.
        youtubeDuration = duration;
    }

    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {

        updateYouTubeProgress(second);

        // Fires the first time the reported second reaches 15. For example, 15.2 sends the report
        // and sets the flag, so later seconds in the same item are ignored.
        if (!youtubeViewCountSent && second >= VIEW_COUNT_SECONDS) {

            youtubeViewCountSent = true;
            // A missing DEVICE_ID extra makes URLEncoder.encode throw inside
            // sendViewCountToServer, and the catch there only prints the trace.
            String deviceId = getIntent().getStringExtra("DEVICE_ID");
            sendViewCountToServer(currentVideoId, deviceId);
        }
    }

    /**
     * Reset by playYoutube for each new YouTube item and set by onCurrentSecond once the view has
     * been sent.
     */
    private boolean youtubeViewCountSent = false;

    /**
     * Fire-and-forget request on its own thread; nothing is reported back to the UI.
     */
    private void sendViewCountToServer(String videoId, String deviceId) {

        new Thread(() -> {

            try {

                String link =
                        "https://video-host.example/viewcount.php?video_id=" +
                                URLEncoder.encode(videoId, "UTF-8") +
                                "&device_id=" +
                                URLEncoder.encode(deviceId, "UTF-8");

                HttpURLConnection conn =
                        (HttpURLConnection)
                                new URL(link).openConnection();

                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                // Reading the response code makes the connection send the GET; the response body
                // is never read.
                conn.getResponseCode();
                conn.disconnect();

            } catch (Exception e) {

                e.printStackTrace();
            }

        }).start();
    }

    // =========================
// LOCAL CLASS
// =========================

    private static class LocalVideoItem {

        /**
         * Holds one playlist entry as parsed in loadVideo, where each field is an empty string if
         * the JSON lacked it.
         */
        private String id;
        private String videoUrl;
        private String channelTitle;
        private String videoDescription;

        /**
         * Stores the four values in the order id, URL, channel title, description; loadVideo
         * passes them in that order.
         */
        public LocalVideoItem(String id,
                              String videoUrl,
                              String channelTitle,
                              String videoDescription) {

            this.id = id;
            this.videoUrl = videoUrl;
            this.channelTitle = channelTitle;
            this.videoDescription = videoDescription;
        }

        public String getId() {
            return id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getVideoDescription() {
            return videoDescription;
        }
    }

    private void playNextVideo() {

        if (isLoadingNextVideo) return;

        isLoadingNextVideo = true;

        new Thread(() -> {

            try {

                String link =
                        "https://video-host.example/play33.php?tid=" +
                                URLEncoder.encode(currentVideoId, "UTF-8") +
                                "&next=1";

                HttpURLConnection conn =
                        (HttpURLConnection) new URL(link).openConnection();

                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                BufferedReader br =
                        new BufferedReader(
                                new InputStreamReader(conn.getInputStream())
                        );

                StringBuilder response = new StringBuilder();

                String line;

                while ((line = br.readLine()) != null) {
                    response.append(line);
                }

                br.close();

                JSONArray arr = new JSONArray(response.toString());

                if (arr.length() == 0) {

                    isLoadingNextVideo = false;
                    return;
                }

                JSONObject obj = arr.getJSONObject(0);

                currentVideoId = obj.optString("id");

                currentUrl = obj.optString("video_url");

                String channelName =
                        obj.optString("channel_name");

                String description =
                        obj.optString("description");

                runOnUiThread(() -> {

                    txtChannel.setText(channelName);
                    txtDescription.setText(description);

                    isLoadingNextVideo = false;
                    nextLoading = false;

                    playVideo(currentUrl);
                });

            } catch (Exception e) {

                isLoadingNextVideo = false;

                runOnUiThread(() ->
                        Toast.makeText(
                                ewolesActivity.this,
                                e.getMessage(),
                                Toast.LENGTH_LONG
                        ).show()
                );
            }

        }).start();
    }

    private void loadNextVideoFromPlaylist() {

        // Drops calls made while an advance is in flight, such as the near-end check and the ENDED
        // state arriving close together.
        if (isLoadingNextVideo) return;

        isLoadingNextVideo = true;

        // The index is incremented before the bounds check, so at the end of the list it stays one
        // past the last item, however often the end is reached; the previous button still works
        // from there because it only requires an index above zero.
        currentVideoIndex++;

        // Example: with three items and an index of 2, the increment gives 3, which is not below
        // 3, so the end-of-list toast is shown.
        if (playlistFeed != null &&
                currentVideoIndex < playlistFeed.size()) {

            // The index is already updated, so playCurrentIndexItem loads the next entry and
            // clears isLoadingNextVideo.
            runOnUiThread(() -> playCurrentIndexItem());

        } else {

            currentVideoIndex = playlistFeed.size();

            runOnUiThread(() -> {

                // The guard is cleared on the UI thread together with the toast, so a later end
                // event can show the end message again.
                isLoadingNextVideo = false;

                progressBar.setVisibility(View.GONE);

                Toast.makeText(
                        ewolesActivity.this,
                        "End of Playlist Reached",
                        Toast.LENGTH_SHORT
                ).show();
            });
        }
    }
}
