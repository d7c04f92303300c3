/*
 * Plays a list of videos fetched for a target id from the launching Intent. Direct media URLs play
 * in a VideoView and YouTube links play in an embedded YouTube player. fetchAndPlayStreamUrl loads
 * the first list on a single background executor and applies it on the UI thread. playVideoAtIndex
 * then plays currentVideoIndex, and completion, errors or the Next button move the index on.
 * loadNextVideosFromPlayPhp replaces the list once it runs out. While a VideoView item plays, a
 * one-second Handler loop updates the seek bar and time text. Once per video, after 45 seconds,
 * the loop pauses the item for a fetched advert; after up to ten seconds the main item reloads at
 * its saved position. The same executor also loads a scrolling ticker message.
 */
package com.example.pstvcm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pstvcm.MainActivity.VideoItem;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ewoleActivity extends AppCompatActivity {

    private ViewPager2 viewPagerVideos;
    private MainActivity.VideoAdapter videoAdapter;
    private TextView btnvCategory;

    String deviceId;
    private VideoView simpleVideoView;
    private ProgressBar bufferProgressBar;
    private TextView txtChannel, txtVideoDescription, txtVideoTime;
    private SeekBar videoSeekBar;

    /**
     * True from the moment a mid-roll starts until resumeMainVideoPlayback runs; while it is set,
     * the progress loop neither updates the seek bar nor checks the advert threshold.
     */
    private boolean isAdCurrentlyPlaying = false;
    /**
     * Limits mid-roll adverts to one per video. It is set when the advert fires and cleared only
     * by playVideoAtIndex's prepared listener, so reloading the same item after the advert does
     * not clear it.
     */
    private boolean hasAdTriggeredForCurrentVideo = false;
    /**
     * Position of the main item in milliseconds when the advert paused it; resumeMainVideoPlayback
     * seeks back to it.
     */
    private int savedVideoPlaybackPosition = 0;

    /**
     * Compared with whole elapsed seconds (position / 1000), so a position of 45 000 ms triggers
     * the advert while 44 999 ms gives 44 and does not.
     */
    private static final int AD_TRIGGER_SECONDS = 45;
    /**
     * Delay after the advert is prepared before the main item is reloaded, whatever the advert's
     * own length.
     */
    private static final int AD_PLAY_DURATION_MS = 10000;
    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread's looper; the progress loop runs here.
     */
    private final Handler adTimerHandler = new Handler();
    private Runnable adTimerRunnable;
    /**
     * A single thread, so the feed, next-feed, advert and ticker requests run one at a time in the
     * order they were submitted.
     */
    private final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();
    private final Handler progressHandler = new Handler();
    private Runnable progressRunnable;

    ImageView btnLike, btnFullscreen;

    private TextView txtTicker;
    /**
     * Null until the player's onReady callback stores it.
     */
    private YouTubePlayer youtubePlayer;
    private YouTubePlayerView youtubePlayerView;
    private boolean youtubeReady = false;

    /**
     * Id requested before the player was ready; an empty value means nothing is waiting. onReady
     * loads it and clears it, and a later request overwrites an earlier one.
     */
    private String pendingYoutubeId = "";
    /**
     * Video length in seconds as reported by onVideoDuration; it stays 0 until the player reports
     * it.
     */
    private float youtubeDuration = 0f;
    /**
     * Replaced as a whole on the UI thread each time a feed arrives; the network tasks fill their
     * own local lists.
     */
    private final List<VideoItem> playlistFeed = new ArrayList<>();
    /**
     * Can equal playlistFeed.size() after playNextVideoTrack steps past the last item while the
     * next feed loads, which is why the fullscreen and like handlers check the range.
     */
    private int currentVideoIndex = 0;


    @SuppressLint({"MissingInflatedId", "SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewole);

        simpleVideoView = findViewById(R.id.tiktokVideoView);
        bufferProgressBar = findViewById(R.id.videoProgressBar);

        txtChannel = findViewById(R.id.txtChannel);
        txtVideoDescription = findViewById(R.id.txtVideoDescription);
        txtVideoTime = findViewById(R.id.txtVideoTime);
        videoSeekBar = findViewById(R.id.videoSeekBar);

        View bottomNavigationView = findViewById(R.id.bottomNavigationView);
        btnvCategory = findViewById(R.id.btnvCategory);

        // Footer upload button
        View btnFooterUpload = findViewById(R.id.btnFooterUpload);

        TextView btnvHome = findViewById(R.id.btnvHome); // Refresh Feed
        TextView btnvVideo = findViewById(R.id.btnvVideo);


        final ImageButton btnPlayPause = findViewById(R.id.btnPlayPause);
         final ImageButton btnBackward = findViewById(R.id.btnBackward);
         final ImageButton btnForward = findViewById(R.id.btnForward);
         final ImageButton btnPrevious = findViewById(R.id.btnPrevious);
         final ImageButton btnNext = findViewById(R.id.btnNext);

        txtTicker = findViewById(R.id.txtTicker);
        youtubePlayerView = findViewById(R.id.youtubePlayerView);
        // Turned off because the view is initialized by hand below with custom options, which the
        // library only allows when automatic initialization is disabled.
        youtubePlayerView.setEnableAutomaticInitialization(false);

        btnFullscreen = findViewById(R.id.btnFullscreen);
        btnFullscreen.setOnClickListener(v -> {
            // Fullscreen needs a current item; with an empty playlist, or past its end while the
            // next feed loads, the tap is ignored.
            if (currentVideoIndex >= playlistFeed.size()) return;

            VideoItem current = playlistFeed.get(currentVideoIndex);
            Intent fullIntent = new Intent(this, FullscreenVideoActivity.class);

            fullIntent.putExtra("VIDEO_ID", current.getVideoId());
            fullIntent.putExtra("VIDEO_URL", current.getVideoUrl());
            fullIntent.putExtra("CHANNEL_NAME", current.getChannelName());
            fullIntent.putExtra("DESCRIPTION", current.getDescription());

            startActivity(fullIntent);
        });

        // controls(0) hides the embedded player's own controls, so this screen's buttons and seek
        // bar are the only controls.
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(0)
                .origin("https://youtube.com")
                .build();
        youtubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer ytPlayer) {
                youtubePlayer = ytPlayer;
                youtubeReady = true;

                // Plays any id that playYoutube stored while the player was not yet ready.
                if (!pendingYoutubeId.isEmpty()) {
                    ytPlayer.loadVideo(pendingYoutubeId, 0f);
                    pendingYoutubeId = "";
                }
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer ytPlayer, @NonNull PlayerConstants.PlayerState state) {
                // Mirrors the VideoView callbacks: buffering shows the spinner, playing hides it,
                // and the end of a video advances the list just as VideoView completion does.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);
                }
                else if (state == PlayerConstants.PlayerState.BUFFERING) {
                    if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.VISIBLE);
                }
                else if (state == PlayerConstants.PlayerState.ENDED) {
                    playNextVideoTrack();
                }
            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer ytPlayer, float duration) {
                youtubeDuration = duration;
            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer ytPlayer, float second) {
                if (videoSeekBar != null) {
                    // In YouTube mode the seek bar counts whole seconds. For example, a 125.7 s
                    // video at second 30.4 gives max 125, progress 30 and the text "00:30 /
                    // 02:05".
                    videoSeekBar.setMax((int) youtubeDuration);
                    videoSeekBar.setProgress((int) second);
                }
                if (txtVideoTime != null) {
                    txtVideoTime.setText(formatTime((int) (second * 1000)) +
                            " / " +
                            formatTime((int) (youtubeDuration * 1000)));
                }
            }
        }, playerOptions);

        // Lets the player view follow the activity's lifecycle events.
        getLifecycle().addObserver(youtubePlayerView);

       if(txtTicker != null) {
           // A marquee TextView only scrolls while selected.
           txtTicker.setSelected(true);
           String currentValue = txtTicker.getText().toString();
           Log.d("TEXTVIEW_VALUE", currentValue);
       }
       loadScrollTicker();

        // Acts on the VideoView only and swaps the icon to match the new state.
        btnPlayPause.setOnClickListener(v -> {
            if (simpleVideoView.isPlaying()) {
                simpleVideoView.pause();
                btnPlayPause.setImageResource(R.drawable.ic_play);
            } else {
                simpleVideoView.start();
                btnPlayPause.setImageResource(R.drawable.ic_pause);
            }
        });

        btnBackward.setOnClickListener(v -> {
            // Clamped at zero, so at 7 000 ms the rewind goes to 0 rather than -3 000.
            int currentPos = simpleVideoView.getCurrentPosition() - 10000; // 10-second rewind
            if (currentPos < 0) currentPos = 0;
            simpleVideoView.seekTo(currentPos);
        });

        btnForward.setOnClickListener(v -> {
            int currentPos = simpleVideoView.getCurrentPosition() + 10000; // 10-second forward
            // Clamped at the reported duration, so a jump near the end lands on the last position.
            if (currentPos > simpleVideoView.getDuration()) currentPos = simpleVideoView.getDuration();
            simpleVideoView.seekTo(currentPos);
        });

        // Previous and Next stay inside the current list; at either end the tap does nothing and,
        // unlike playNextVideoTrack, never fetches a new feed.
        btnPrevious.setOnClickListener(v -> {
            if (currentVideoIndex > 0) {
                currentVideoIndex--;
                playVideoAtIndex(currentVideoIndex);
            }
        });

        btnNext.setOnClickListener(v -> {
            if (currentVideoIndex < playlistFeed.size() - 1) {
                currentVideoIndex++;
                playVideoAtIndex(currentVideoIndex);
            }
        });

        // Target video id passed by the calling screen; without it the screen closes
        Intent incomingIntent = getIntent();
        String targetVideoId = incomingIntent.getStringExtra("TARGET_VIDEO_ID");

        // A null or blank id closes the screen; otherwise the trimmed id is used for the request.
        if (targetVideoId != null && !targetVideoId.trim().isEmpty()) {
            fetchAndPlayStreamUrl(targetVideoId.trim());
        } else {
            finish();
        }

        // Left navigation button (Refresh Feed)
        if (btnvHome != null) {
            // Reloads the feed for the same target id, which resets the list and playback to its
            // first item.
            btnvHome.setOnClickListener(v -> {
                Toast.makeText(this, "Refreshing Home Feed...", Toast.LENGTH_SHORT).show();
                if (videoAdapter != null && viewPagerVideos != null) {
                    viewPagerVideos.setCurrentItem(0, false);
                }
                fetchAndPlayStreamUrl(targetVideoId.trim());
            });
        }

        ImageView btnLike = findViewById(R.id.btnLike);

        if (btnLike != null) {
            // Clear any default tint from the XML layout
            btnLike.setColorFilter(null);
            // Every tap sets the tint and sends another like request; the tint is not cleared by
            // this handler.
            btnLike.setOnClickListener(v -> {
                // Tint the like icon
                btnLike.setColorFilter(Color.parseColor("#FF2C55"));

                // Android ID of this device
                String deviceIdentifier = android.provider.Settings.Secure.getString(
                        getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID
                );

                // The like goes to the item that is playing; past the end of the list, to the one
                // the screen opened with.
                String cleanId = currentVideoIndex < playlistFeed.size()
                        ? playlistFeed.get(currentVideoIndex).getVideoId() : targetVideoId.trim();

                // Report the like to the server
                sendLikeToServer(cleanId, deviceIdentifier);

            });
        }

        // Pauses the VideoView held by the current ViewPager2 page before leaving. The page's view
        // holder is found through the pager's inner RecyclerView and its videoView field is read
        // by reflection. Any reflection failure is ignored, so the category screen still opens
        // with the device's ANDROID_ID as DEVICE_ID.
        if (btnvCategory != null) {
            btnvCategory.setOnClickListener(v -> {
                // 1. Pause current video playback before leaving
                if (viewPagerVideos != null) {
                    View child = viewPagerVideos.getChildAt(0);
                    if (child instanceof RecyclerView) {
                        RecyclerView rv = (RecyclerView) child;
                        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(viewPagerVideos.getCurrentItem());
                        if (holder != null) {
                            try {
                                java.lang.reflect.Field videoViewField = holder.getClass().getDeclaredField("videoView");
                                videoViewField.setAccessible(true);
                                VideoView currentPlayer = (VideoView) videoViewField.get(holder);
                                if (currentPlayer != null && currentPlayer.isPlaying()) {
                                    currentPlayer.pause();
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }

                // 2. Open Category Activity
                Intent intent = new Intent(ewoleActivity.this, SearchCategoryVideoActivity.class);
                intent.putExtra("DEVICE_ID", android.provider.Settings.Secure.getString(
                        getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                startActivity(intent);
            });
        }

        if (btnvVideo != null) {
            // Same pause-then-navigate steps as the category button, but opens the video search
            // screen.
            btnvVideo.setOnClickListener(v -> {

                // 1. Pause current video playback before leaving
                if (viewPagerVideos != null) {
                    View child = viewPagerVideos.getChildAt(0);
                    if (child instanceof RecyclerView) {
                        RecyclerView rv = (RecyclerView) child;
                        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(viewPagerVideos.getCurrentItem());
                        if (holder != null) {
                            try {
                                java.lang.reflect.Field videoViewField = holder.getClass().getDeclaredField("videoView");
                                videoViewField.setAccessible(true);
                                VideoView currentPlayer = (VideoView) videoViewField.get(holder);
                                if (currentPlayer != null && currentPlayer.isPlaying()) {
                                    currentPlayer.pause();
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }

                // 2. Open Video Search Activity
                Intent intent = new Intent(ewoleActivity.this, SearchVideoActivity.class);
                intent.putExtra("DEVICE_ID", android.provider.Settings.Secure.getString(
                        getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                startActivity(intent);

            });
        }

        if (bottomNavigationView != null) {
            // Draws the navigation bar above sibling views such as the video players that share
            // its parent.
            bottomNavigationView.bringToFront();

        }

        if (btnFooterUpload != null) {
            // Only shows a toast; no gallery is opened here.
            btnFooterUpload.setOnClickListener(v -> {
                Toast.makeText(this, "Opening video gallery...", Toast.LENGTH_SHORT).show();
            });
        }

        setupSeekBarTrackingLoop();

    }
    /**
     * Shows the spinner, then on the executor makes a GET request to play3.php with the id as tid
     * and reads the whole body. Each element of the JSON array becomes a VideoItem with the fixed
     * type "play2_locked". Drive or Docs links are rewritten and spaces are encoded. On the UI
     * thread the list is replaced and its first item played, or a "No records found." toast shows
     * for an empty array. Any exception, including an HTTP error status raised by getInputStream
     * or a body that is not an array, hides the spinner and shows the message in a toast.
     */
    private void fetchAndPlayStreamUrl(String videoId) {
        if (bufferProgressBar != null) {
            bufferProgressBar.setVisibility(View.VISIBLE);
        }

        networkExecutor.execute(() -> {

            try {
                // GET play3.php?tid=videoId
                String endpoint = "https://videofeed.example/play3.php?tid=" + java.net.URLEncoder.encode(videoId, "UTF-8");
                Log.d("EwolePlayer", "Connecting to endpoint: " + endpoint);

                URL url = new URL(endpoint);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                StringBuilder result = new StringBuilder();
                // The reader is closed by try-with-resources and the connection is released in
                // finally, whether reading succeeds or fails.
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()))) {
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                } finally {
                    conn.disconnect();
                }

                // The body must be a JSON array; a JSON object or plain text throws here and
                // reaches the error toast.
                JSONArray jsonArray = new JSONArray(result.toString());

                // The playlist is built on the network thread, then handed to the UI thread, which
                // replaces the shown list and starts playback.
                List<VideoItem> loadedFeed = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // Missing fields fall back to empty strings, except channel_name, which falls
                    // back to "@unknown_channel".
                    String videoUrl = obj.optString("video_url", "");

                    if (videoUrl.contains("drive.google.com") || videoUrl.contains("docs.google.com")) {
                        videoUrl = convertGoogleDriveUrl(videoUrl);
                    }

                    // A literal space is the only character escaped, so "my clip.mp4" becomes
                    // "my%20clip.mp4".
                    videoUrl = videoUrl.replaceAll(" ", "%20");

                    String channel = obj.optString("channel_name", "@unknown_channel");
                    String desc    = obj.optString("description", "");
                    String pic     = obj.optString("pictures", "");
                    String id  = obj.optString("id", "");
                    String liveshow = obj.optString("liveshow", "");
                    String sponsor     = obj.optString("sponsor", "");

                    String types = "play2_locked";

                    loadedFeed.add(new VideoItem(types, id, videoUrl, channel, desc, pic,liveshow,sponsor));
                }

                runOnUiThread(() -> {
                    playlistFeed.clear();
                    playlistFeed.addAll(loadedFeed);
                    currentVideoIndex = 0;
                    if (!playlistFeed.isEmpty()) {
                        playVideoAtIndex(currentVideoIndex);
                    } else {
                        if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);

                        Toast.makeText(ewoleActivity.this,
                                "No records found.", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

                runOnUiThread(() -> {
                    if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);

                    Toast.makeText(ewoleActivity.this,
                            "Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                });
            }
        });
    }
    /**
     * Updates the seek bar and time text in whole seconds, the same way as the player listener's
     * onCurrentSecond; youtubeDuration must already hold the length or the total shows 00:00.
     */
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
        if (videoSeekBar != null) {
            videoSeekBar.setMax((int) youtubeDuration);
            videoSeekBar.setProgress((int) second);
        }
        if (txtVideoTime != null) {
            txtVideoTime.setText(
                    formatTime((int) (second * 1000)) + " / " +
                            formatTime((int) (youtubeDuration * 1000))
            );
        }
    }

    /**
     * Defaults to VideoView mode and pauses any YouTube playback, then checks the index and shows
     * the item's channel and description. YouTube URLs are handed to playYoutube. Any other URL is
     * loaded into the VideoView with custom headers, and listeners are registered so that
     * completion or an error moves to the next item. The prepared listener starts playback, allows
     * a new mid-roll for this item and restarts the progress loop.
     */
    private void playVideoAtIndex(int index) {
        youtubePlayerView.setVisibility(View.GONE);
        simpleVideoView.setVisibility(View.VISIBLE);

        if (youtubePlayer != null) {
            youtubePlayer.pause();
        }

        // An empty list or an out-of-range index, such as 3 in a list of 3, stops here with a
        // toast and leaves the previous text on screen.
        if (playlistFeed == null || index < 0 || index >= playlistFeed.size()) {
            Toast.makeText(this, "End of playlist video reached.", Toast.LENGTH_SHORT).show();
            return;
        }

        VideoItem current = playlistFeed.get(index);
        String url = current.getVideoUrl();

        // UI feedback
        if (txtChannel != null)
            txtChannel.setText(current.getChannelName());

        if (txtVideoDescription != null)
            txtVideoDescription.setText(current.getDescription());

        // A plain substring test, so any URL containing youtube.com or youtu.be, even in its
        // query, takes the YouTube path.
        if (url.contains("youtube.com") || url.contains("youtu.be")) {
            playYoutube(url);
            return;
        }

        if (bufferProgressBar != null)
            bufferProgressBar.setVisibility(View.VISIBLE);

        try {
            if (simpleVideoView != null) {
                // Stops the old stream and drops its listeners before the new URI is set, so a
                // late callback from the previous item cannot fire against the new one.
                simpleVideoView.stopPlayback();
                simpleVideoView.setOnPreparedListener(null);
                simpleVideoView.setOnErrorListener(null);
                simpleVideoView.setOnCompletionListener(null);
                simpleVideoView.setVideoURI(null);
            }

            Uri uri = Uri.parse(current.getVideoUrl());

            Map<String, String> headers = new HashMap<>();

            // These headers are sent with the media requests made for this URI.
            headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");

            headers.put("Connection", "Keep-Alive");

            // Ask for the raw, uncompressed bytes
            headers.put("Accept-Encoding", "identity");

            headers.put("android-allow-cross-domain-redirect", "1");

            // Request from byte zero
            headers.put("Range", "bytes=0-");

            // On a playback error skip to the next track
            simpleVideoView.setOnErrorListener((mp, what, extra) -> {
                Log.e("EwolePlayer", "Codec drop occurred. Moving to next video track automatically.");
                playNextVideoTrack();
                return true;
            });

            // Runs once the stream is ready; the ad flag and the loop are reset here, so they
            // follow each new item, not each call.
            simpleVideoView.setOnPreparedListener(mp -> {
                if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);
                mp.setVolume(1f, 1f);
                mp.setLooping(false);
                simpleVideoView.start();
                // Each video drives the seek bar and time, and may show its own mid-roll.
                hasAdTriggeredForCurrentVideo = false;
                startProgressTrackerLoop();
            });

            simpleVideoView.setOnCompletionListener(mp -> {
                Log.d("EwolePlayer", "Video track complete. Triggering continuous autoplay routing.");
                playNextVideoTrack();
            });

            simpleVideoView.setVideoURI(uri, headers);
            simpleVideoView.requestFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Swaps the VideoView for the YouTube view and pulls the video id from three URL forms. For
     * example, "watch?v=abc123&t=10" gives "abc123" by cutting at "&", and "youtu.be/abc123?si=x"
     * gives "abc123" by cutting at "?". Any other form leaves the id empty. An empty pending id is
     * skipped by onReady.
     */
    private void playYoutube(String url) {

        simpleVideoView.stopPlayback();
        simpleVideoView.setVisibility(View.GONE);

        youtubePlayerView.setVisibility(View.VISIBLE);
        if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.VISIBLE);

        String id = "";

        if (url.contains("watch?v=")) {
            id = url.substring(url.indexOf("v=") + 2);
            int amp = id.indexOf("&");
            if (amp != -1) id = id.substring(0, amp);
        }
        else if (url.contains("youtu.be/")) {
            id = url.substring(url.lastIndexOf("/") + 1);
            int q = id.indexOf("?");
            if (q != -1) id = id.substring(0, q);
        }
        else if (url.contains("/embed/")) {
            id = url.substring(url.lastIndexOf("/") + 1);
            int q = id.indexOf("?");
            if (q != -1) id = id.substring(0, q);
        }

        // Loads at once when the player is ready; otherwise the id waits in pendingYoutubeId until
        // onReady.
        if (youtubeReady && youtubePlayer != null) {
            youtubePlayer.loadVideo(id, 0f);
        } else {
            // Loaded once the player reports ready
            pendingYoutubeId = id;
        }
    }

    /**
     * The index is advanced before the check, so stepping past the end leaves it equal to the list
     * size. For example, a list of 3 at index 2 becomes index 3 and triggers a fetch of the next
     * feed.
     */
    private void playNextVideoTrack() {
        currentVideoIndex++;
        if (currentVideoIndex < playlistFeed.size()) {
            playVideoAtIndex(currentVideoIndex);
        } else {
            loadNextVideosFromPlayPhp();
        }
    }

    /**
     * Makes a GET request to play.php on the executor and builds a VideoItem for each array
     * element, taking the type from the server. Missing fields become empty strings, and URLs are
     * used exactly as sent. On success the list is replaced and playback restarts at index 0,
     * where an empty array ends in playVideoAtIndex's end-of-playlist toast. On failure only a
     * toast shows and the index stays past the end.
     */
    private void loadNextVideosFromPlayPhp() {
        networkExecutor.execute(() -> {
            try {
                URL url = new URL("https://videofeed.example/play.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
                br.close();

                JSONArray array = new JSONArray(result.toString());

                List<VideoItem> loadedFeed = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    loadedFeed.add(new VideoItem(
                            obj.optString("types"),
                            obj.optString("id"),
                            obj.optString("video_url"),
                            obj.optString("channel_name"),
                            obj.optString("description"),
                            obj.optString("pictures"),
                            obj.optString("liveshow"),
                            obj.optString("sponsor")
                    ));
                }
                // The new feed replaces the old list on the UI thread and restarts from its first
                // item.
                runOnUiThread(() -> {
                    playlistFeed.clear();
                    playlistFeed.addAll(loadedFeed);
                    currentVideoIndex = 0;
                    playVideoAtIndex(0);
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(ewoleActivity.this,
                        "Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Starts a new thread for each like and sends both ids URL-encoded in the query string of a
     * POST with no body. getResponseCode is what actually sends the request. Only a 200 response
     * is logged as success; any exception is logged and never shown to the user.
     */
    private void sendLikeToServer(String videoId, String deviceId) {
        new Thread(() -> {
            try {
                String encodedVideoId = java.net.URLEncoder.encode(videoId, "UTF-8");
                String encodedDeviceId = java.net.URLEncoder.encode(deviceId, "UTF-8");

                URL url = new URL("https://videofeed.example/like.php?video_id=" + encodedVideoId +
                        "&device_id=" + encodedDeviceId);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(5000);

                int responseCode = conn.getResponseCode();
                if(responseCode == 200) {
                    Log.d("EngagementMetrics", "Like metrics updated securely on remote node.");
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("EngagementMetrics", "Failed to dispatch network data profile packet logs", e);
            }
        }).start();
    }

    /**
     * Loads a single stream into the VideoView with the same headers as playVideoAtIndex, but
     * loops it. An error here only hides the spinner. It neither clears the mid-roll flag nor sets
     * a completion listener.
     */
    private void initializeHardwareCodecPlayback(String filePath) {
        try {
            Uri uri = Uri.parse(filePath);


            Map<String, String> headers = new HashMap<>();

            headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");

            headers.put("Connection", "Keep-Alive");

            // Ask for the raw, uncompressed bytes
            headers.put("Accept-Encoding", "identity");

            headers.put("android-allow-cross-domain-redirect", "1");

            // Request from byte zero
            headers.put("Range", "bytes=0-");

            simpleVideoView.setOnErrorListener((mp, what, extra) -> {
                if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);
                return true;
            });

            simpleVideoView.setOnPreparedListener(mp -> {
                if (bufferProgressBar != null) {
                    bufferProgressBar.setVisibility(View.GONE);
                }

                mp.setVolume(1f, 1f);
                mp.setLooping(true);

                simpleVideoView.start();

                startProgressTrackerLoop();
            });

            simpleVideoView.setVideoURI(uri, headers);
            simpleVideoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks only on user drags, so the progress updates made by the loop and the YouTube callback
     * do not seek back into the stream. In YouTube mode the progress is taken as seconds. In
     * VideoView mode it is read as a percentage: a 200 000 ms video dragged to 25 seeks to 50 000
     * ms, and a duration of 0 or less skips the seek.
     */
    private void setupSeekBarTrackingLoop() {
        if (videoSeekBar == null) return;

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!fromUser) return;

                //  YOUTUBE MODE
                if (youtubePlayerView != null && youtubePlayerView.getVisibility() == View.VISIBLE) {

                    if (youtubePlayer != null) {
                        youtubePlayer.seekTo(progress);
                    }

                    return;
                }

                //  VIDEO MODE
                if (simpleVideoView != null) {

                    int max = simpleVideoView.getDuration();

                    if (max > 0) {
                        int seekPosition = (max * progress) / 100;
                        simpleVideoView.seekTo(seekPosition);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }


    /**
     * The runnable reposts itself every 1000 ms whether or not anything is playing, so it picks up
     * again after a pause or an advert. It stops only when it is removed here or in onDestroy. The
     * seek bar shows a percentage: 30 000 ms of 120 000 ms gives 25.
     */
    private void startProgressTrackerLoop() {
        // One loop at a time: the loop of the previous video stops here.
        adTimerHandler.removeCallbacks(adTimerRunnable);
        adTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the tick while nothing is playing or while the advert owns the VideoView,
                // so an advert's own position never drives the main seek bar.
                if (simpleVideoView != null && simpleVideoView.isPlaying() && !isAdCurrentlyPlaying) {

                    int currentPos = simpleVideoView.getCurrentPosition();
                    int duration = simpleVideoView.getDuration();

                    // 1. Mid-roll advert trigger
                    int elapsedSeconds = currentPos / 1000;
                    // Setting the flag before the call keeps the next tick from starting a second
                    // advert while this one is being fetched.
                    if (elapsedSeconds >= AD_TRIGGER_SECONDS && !hasAdTriggeredForCurrentVideo) {
                        Log.d("AdEngine", "Threshold reached (45s). Launching mid-roll ad campaign.");
                        hasAdTriggeredForCurrentVideo = true;
                        playMidRollAd();
                    }

                    //  Progress bar and time display
                    if (duration > 0) {
                        int percent = (currentPos * 100) / duration;

                        if (videoSeekBar != null)
                            videoSeekBar.setProgress(percent);

                        String formattedCurrent = formatTime(currentPos);
                        String formattedTotal = formatTime(duration);
                        String timeDisplay = formattedCurrent + " / " + formattedTotal;

                        if (txtVideoTime != null)
                            txtVideoTime.setText(timeDisplay);
                    }
                }
                adTimerHandler.postDelayed(this, 1000);
            }
        };
        adTimerHandler.post(adTimerRunnable);
    }

    /**
     * Called from the progress loop on the UI thread. It saves and pauses the main item, shows the
     * overlay and the spinner, then fetches get_ad.php on the executor. The advert URL comes only
     * from the first array element. Every way out returns to the UI thread: a usable http(s) URL
     * plays the advert, while an empty array, an unusable URL or an exception resumes the main
     * item.
     */
    private void playMidRollAd() {
        isAdCurrentlyPlaying = true;

        // Save main stream position and pause it
        if (simpleVideoView != null) {
            savedVideoPlaybackPosition = simpleVideoView.getCurrentPosition();
            simpleVideoView.pause();
        }

        // Show the advert overlay
        View adOverlay = findViewById(R.id.txtAdvertOverlay);
        if (adOverlay != null) adOverlay.setVisibility(View.VISIBLE);
        if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.VISIBLE);

        // Fetch the advert on the network thread
        networkExecutor.execute(() -> {
            try {
                URL url = new URL("https://videofeed.example/get_ad.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) { result.append(line); }
                reader.close();

                JSONArray jsonArray = new JSONArray(result.toString());
                if (jsonArray.length() > 0) {
                    JSONObject obj = jsonArray.getJSONObject(0);
                    String advertFileStreamUrl = obj.optString("video_url", "");

                    // Convert Google links to direct download links
                    if (advertFileStreamUrl.contains("://google.com") || advertFileStreamUrl.contains("://google.com")) {
                        advertFileStreamUrl = convertGoogleDriveUrl(advertFileStreamUrl);
                    }
                    advertFileStreamUrl = advertFileStreamUrl.replaceAll(" ", "%20");
                    String finalUrl = advertFileStreamUrl;

                    runOnUiThread(() -> {
                        // startsWith("http") accepts both http and https URLs and rejects relative
                        // or empty values.
                        if (!finalUrl.isEmpty() && finalUrl.startsWith("http")) {
                            playAdVideoUrlTrack(finalUrl);
                        } else {
                            resumeMainVideoPlayback(); // Resume if the advert URL is unusable
                        }
                    });
                } else {
                    runOnUiThread(this::resumeMainVideoPlayback); // No advert available
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(this::resumeMainVideoPlayback); // Resume on network errors
            }
        });
    }

    /**
     * Plays the advert in the same VideoView. The completion listener is cleared so the advert
     * ending does not advance the list. The error listener from playVideoAtIndex stays in place,
     * so an advert that fails to play moves the list on. Once prepared, the advert is cut off
     * after AD_PLAY_DURATION_MS; a shorter advert leaves its last frame until the timer fires.
     */
    private void playAdVideoUrlTrack(String adUrl) {
        try {
            Uri uri = Uri.parse(adUrl);
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");
            headers.put("Connection", "Keep-Alive");
            headers.put("Range", "bytes=0-");

            simpleVideoView.setOnCompletionListener(null);
            simpleVideoView.setOnPreparedListener(mp -> {
                if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);
                mp.setLooping(false);
                simpleVideoView.start();

                // Cap advert playback time
                simpleVideoView.postDelayed(() -> {
                    Log.d("AdEngine", "10 seconds advert limit reached. Resuming main content.");
                    resumeMainVideoPlayback();
                }, AD_PLAY_DURATION_MS);
            });

            simpleVideoView.setVideoURI(uri, headers);
            simpleVideoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
            resumeMainVideoPlayback();
        }
    }

    /**
     * Ends the advert state and hides the overlay, then reloads the current item's URL from the
     * start. Its prepared listener seeks to the saved position before starting. The ad flag is not
     * reset, so the item plays on without another mid-roll, and the still-running progress loop
     * resumes updating once playback starts.
     */
    private void resumeMainVideoPlayback() {
        isAdCurrentlyPlaying = false;

        // Hide the advert overlay
        View adOverlay = findViewById(R.id.txtAdvertOverlay);
        if (adOverlay != null) adOverlay.setVisibility(View.GONE);
        if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.VISIBLE);

        // When the index is past the end of the list there is no item to reload, so the method
        // returns after hiding the overlay.
        if (playlistFeed == null || currentVideoIndex >= playlistFeed.size()) return;
        VideoItem current = playlistFeed.get(currentVideoIndex);

        try {
            simpleVideoView.stopPlayback();
            Uri uri = Uri.parse(current.getVideoUrl());
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 11; DisplayApp) AppleWebKit/537.36");
            headers.put("Connection", "Keep-Alive");
            headers.put("Range", "bytes=0-");

            simpleVideoView.setOnPreparedListener(mp -> {
                if (bufferProgressBar != null) bufferProgressBar.setVisibility(View.GONE);
                mp.setLooping(false);

                // Resume from the position saved when the advert started
                simpleVideoView.seekTo(savedVideoPlaybackPosition);
                simpleVideoView.start();
            });

            simpleVideoView.setOnCompletionListener(mp -> playNextVideoTrack());
            // Forces VideoView mode, because the advert only ever plays in the VideoView.
            youtubePlayerView.setVisibility(View.GONE);
            simpleVideoView.setVisibility(View.VISIBLE);
            simpleVideoView.setVideoURI(uri, headers);
            simpleVideoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Minutes wrap at 60, so hours are dropped: 3 725 000 ms is 62 min 5 s and shows as "02:05".
     */
    private String formatTime(int millis) {
        int seconds = (millis / 1000) % 60;
        int minutes = (millis / (1000 * 60)) % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Takes the text after "/file/d/" up to the next "/" as the file id and builds a download URL
     * from it. For example, ".../file/d/XYZ/view" gives the id "XYZ". URLs without that segment
     * are returned unchanged.
     */
    private String convertGoogleDriveUrl(String originalUrl) {
        if (originalUrl.contains("/file/d/")) {
            String[] parts = originalUrl.split("/file/d/");
            if (parts.length > 1) {
                String fileId = parts[1].split("/")[0];
                return "https://://google.com/uc?export=download&id=" + fileId;
            }
        }
        return originalUrl;
    }


    /**
     * Clears every pending callback on adTimerHandler, which stops the progress loop, and stops
     * the stream. shutdown lets tasks already queued on the executor finish but accepts no new
     * ones.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        adTimerHandler.removeCallbacksAndMessages(null);
        if (simpleVideoView != null) simpleVideoView.stopPlayback();
        networkExecutor.shutdown();
    }
    /**
     * Makes a GET request to scrolls.php on the executor and expects a JSON object; its "message"
     * field, or "No News" when the field is missing, becomes the ticker text. Any failure,
     * including a body that is not an object, sets a fallback line instead. The reader and
     * connection are released in finally on both paths.
     */
    private void loadScrollTicker() {

        networkExecutor.execute(() -> {

            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {

                URL url = new URL("https://videofeed.example/scrolls.php");

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream())
                );

                StringBuilder response = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                JSONObject json = new JSONObject(response.toString());

                String message = json.optString("message", "No News");

                Log.d("SCROLL_RESPONSE", response.toString());

                runOnUiThread(() -> {
                    if(txtTicker != null) {
                        txtTicker.setText(message);
                         // Selected again after the text changes so the marquee keeps scrolling
                         // the new message.
                         txtTicker.setSelected(true);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

                runOnUiThread(() -> {
                    if(txtTicker != null) {
                        txtTicker.setText("Unable to load breaking news.");
                    }
                });

            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (Exception ignored) {}

                if (conn != null) {
                    conn.disconnect();
                }
            }

        });
    }

}
