/*
 * Exercises the three search screens and the two players against the base class's test server.
 * Search tests swap each screen's video list for MainThreadOnly before setup. They then check
 * loading, query filtering and the player launch, and finally that the list was changed only on
 * the main thread. The ewoleActivity test walks a VideoView playlist through navigation, likes,
 * playback controls, launches, a feed outage with recovery, and an ad request. The ewolesActivity
 * test feeds YouTube player events to count a view, pause, and move on to an ExoPlayer entry, then
 * checks launches that lack a full intent.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.example.pstvcm.stub.StartApp;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class SearchAndPlayersTest extends AppTestBase {

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.searchRecyclerView)).getAdapter().getItemCount();
    }

    private static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the short class name of the next started activity, such as .ewoleActivity, with one
     * string extra, so a single assertion checks both the target and its payload.
     */
    private static String started(Activity activity, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra(extra);
    }

    /** A screen's video list that notes a change made off the main thread, where the filter reads it. */
    private static final class MainThreadOnly extends ArrayList<MainActivity.VideoItem> {
        boolean changedElsewhere;

        private void check() {
            // The flag is sticky: one change from any other thread keeps it true even if later
            // changes happen on the main thread.
            changedElsewhere |= Looper.myLooper() != Looper.getMainLooper();
        }

        /**
         * Only add, addAll and clear are watched; any other mutator passes through unchecked.
         */
        @Override public boolean add(MainActivity.VideoItem item) { check(); return super.add(item); }
        @Override public boolean addAll(Collection<? extends MainActivity.VideoItem> items) { check(); return super.addAll(items); }
        @Override public void clear() { check(); super.clear(); }
    }

    /** Sets up the screen with a MainThreadOnly video list. */
    private static <T extends Activity> T watched(ActivityController<T> controller, MainThreadOnly videos) {
        // The field is replaced after the activity is constructed but before setup runs onCreate,
        // so every load the screen makes goes into the watched list.
        ReflectionHelpers.setField(controller.get(), "allVideosList", videos);
        return controller.setup().get();
    }

    @Test
    public void videoSearchListsFiltersAndOpensThePlayer() {
        MainThreadOnly videos = new MainThreadOnly();
        SearchVideoActivity activity = watched(Robolectric.buildActivity(SearchVideoActivity.class), videos);
        // Six videos load, and the first row's image is requested from Glide with the server's
        // upload URL.
        waitUntil(() -> rows(activity) == 6);
        assertEquals("https://videohub.example/uploads/river.png",
                glideModel(row(activity, 0).findViewById(R.id.searchProfileImage)));

        SearchView search = activity.findViewById(R.id.videoSearchView);
        // Queries filter immediately, without a submit: river keeps two rows and an unknown title
        // keeps none.
        search.setQuery("river", false);
        assertEquals(2, rows(activity));
        search.setQuery("no such film", false);
        assertEquals(0, rows(activity));

        // Clicking the only derby match opens ewoleActivity with that video's id.
        search.setQuery("derby", false);
        row(activity, 0).performClick();
        assertEquals(".ewoleActivity 301", started(activity, "TARGET_VIDEO_ID"));
        // Loads finishing on a worker thread must hand their results back to the main thread
        // before touching the list.
        assertFalse(videos.changedElsewhere);
    }

    @Test
    public void categorySearchLoadsCategoriesShortcutsAndOpensThePlayer() {
        MainThreadOnly videos = new MainThreadOnly();
        SearchCategoryVideoActivity activity = watched(Robolectric.buildActivity(SearchCategoryVideoActivity.class,
                new Intent().putExtra("DEVICE_ID", "dev-5")), videos);
        // The dropdown lists ten categories and starts on Movies.
        waitUntil(() -> rows(activity) == 2);
        MaterialAutoCompleteTextView dropdown = activity.findViewById(R.id.spinnerCategory);
        assertEquals(10, dropdown.getAdapter().getCount());
        assertEquals("Movies", dropdown.getText().toString());

        // Call 0 was the initial load, so call 1 is the Movies chip's request and call 2 is the
        // live shortcut's; each carries the asserted tid.
        activity.findViewById(R.id.chipMovies).performClick();
        waitUntil(() -> rows(activity) == 1);
        assertEquals("78", server.calls("/plays.php").get(1).get("tid"));

        activity.findViewById(R.id.lives).performClick();
        waitUntil(() -> rows(activity) == 0);
        assertEquals("15", server.calls("/plays.php").get(2).get("tid"));

        // The Sports chip only has to reach the server, as the fourth plays.php call; the dropdown
        // text is then emptied before Movies is picked again.
        activity.findViewById(R.id.chipSports).performClick();
        waitUntil(() -> server.calls("/plays.php").size() == 4);
        dropdown.setText("");
        activity.findViewById(R.id.chipMovies).performClick();
        waitUntil(() -> rows(activity) == 1);
        ((SearchView) activity.findViewById(R.id.videoSearchView)).setQuery("chief", false);
        assertEquals(1, rows(activity));
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ewolesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("401 dev-5", intent.getStringExtra("TARGET_VIDEO_ID") + " " + intent.getStringExtra("DEVICE_ID"));
        assertFalse(videos.changedElsewhere);
    }

    @Test
    public void driveSearchUsesItsSpinnerAndOpensTheDrivePlayer() {
        MainThreadOnly videos = new MainThreadOnly();
        SearchDriveActivity activity = watched(Robolectric.buildActivity(SearchDriveActivity.class,
                new Intent().putExtra("DEVICE_ID", "dev-5")), videos);
        waitUntil(() -> rows(activity) == 2);
        // setSelection alone does not notify the listener; the spinner reports the change during
        // layout, which triggers the reload.
        Spinner spinner = activity.findViewById(R.id.spinnerCategory);
        spinner.setSelection(1);
        spinner.layout(0, 0, 400, 100);
        // The initial list also has two rows, so waiting on the first row's description, not only
        // the count, is what tells the reloaded list apart.
        waitUntil(() -> rows(activity) == 2 && ((TextView) row(activity, 0).findViewById(R.id.searchTxtDescription))
                .getText().toString().equals("Makossa live session"));
        // Call 1 is the spinner's reload.
        assertEquals("2", server.calls("/play34.php").get(1).get("tid"));
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ewolesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201 dev-5", intent.getStringExtra("TARGET_VIDEO_ID") + " " + intent.getStringExtra("DEVICE_ID"));
        assertFalse(videos.changedElsewhere);
    }

    @Test
    public void ewolePlaysThePlaylistWithControlsLikeTickerAndNavigation() {
        setDeviceId("dev-6");
        ewoleActivity activity = Robolectric.buildActivity(ewoleActivity.class,
                new Intent().putExtra("TARGET_VIDEO_ID", "101")).setup().get();
        // Both the channel name and the ticker text must be filled before playback is checked;
        // VideoView keeps its source in the private mUri field.
        waitUntil(() -> text(activity, R.id.txtChannel).equals("PSTV Movies")
                && text(activity, R.id.txtTicker).startsWith("Welcome to PSTV"));
        VideoView video = activity.findViewById(R.id.tiktokVideoView);
        assertEquals("https://videohub.example/uploads/the_river.mp4",
                ReflectionHelpers.getField(video, "mUri").toString());

        // Next and previous step through the playlist, and the like goes to the video on screen,
        // which is 102 at that moment.
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("The River, part two", text(activity, R.id.txtVideoDescription));
        activity.findViewById(R.id.btnLike).performClick();
        waitUntil(() -> server.videos.likes("102") == 1);
        activity.findViewById(R.id.btnPrevious).performClick();
        assertEquals("The River, part one", text(activity, R.id.txtVideoDescription));

        video.start();
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(!video.isPlaying());
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(video.isPlaying());
        // From 30000 ms, the backward button lands at 20000, a 10-second step.
        video.seekTo(30000);
        activity.findViewById(R.id.btnBackward).performClick();
        assertEquals(20000, video.getCurrentPosition());

        // Fullscreen passes the current video id, while the category and video search buttons pass
        // the stored device id.
        activity.findViewById(R.id.btnFullscreen).performClick();
        assertEquals(".FullscreenVideoActivity 101", started(activity, "VIDEO_ID"));
        activity.findViewById(R.id.btnvCategory).performClick();
        assertEquals(".SearchCategoryVideoActivity dev-6", started(activity, "DEVICE_ID"));
        activity.findViewById(R.id.btnvVideo).performClick();
        assertEquals(".SearchVideoActivity dev-6", started(activity, "DEVICE_ID"));

        // With play.php taken down, the completion triggers a feed request that fails. The like
        // still reaches the server for 101, but fullscreen starts nothing.
        activity.findViewById(R.id.btnNext).performClick();
        server.takeDown("/play.php");
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitUntil(() -> server.calls("/play.php").size() == 1);
        activity.findViewById(R.id.btnLike).performClick();
        waitUntil(() -> server.videos.likes("101") == 1);
        activity.findViewById(R.id.btnFullscreen).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After reset the feed answers again: the next completion's request goes to
        // videofeed.example and playback returns to part one.
        server.reset();
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitUntil(() -> server.calls("/play.php").size() == 1);
        waitUntil(() -> text(activity, R.id.txtVideoDescription).equals("The River, part one")
                && server.calls("/play.php").get(0).host.equals("videofeed.example"));
        // Preparing the player and seeking to 46 seconds is expected to trigger one ad request.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        video.seekTo(46000);
        waitUntil(() -> server.calls("/get_ad.php").size() == 1);

        // Without TARGET_VIDEO_ID, the screen finishes at once.
        ewoleActivity empty = Robolectric.buildActivity(ewoleActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void ewolesPlaysTheEntryGoesOnAndCountsTheView() {
        ActivityController<ewolesActivity> screen = Robolectric.buildActivity(ewolesActivity.class, new Intent()
                .putExtra("TARGET_VIDEO_ID", "201").putExtra("DEVICE_ID", "dev-5")).setup();
        ewolesActivity activity = screen.get();
        // The first entry plays in the YouTube player, so that view is shown.
        waitUntil(() -> text(activity, R.id.txtDescription).equals("Makossa live session"));
        View root = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.youtubePlayerView).getVisibility());

        // youtubeEvent delivers listener calls to the embedded player. A progress report at second
        // 16 is expected to count one view, tagged with the device id.
        youtubeEvent(root, (l, p) -> l.onCurrentSecond(p, 16f));
        waitUntil(() -> server.videos.views("201") == 1);
        assertEquals("dev-5", server.calls("/viewcount.php").get(0).get("device_id"));
        // The player must be ready and playing before play/pause sends pauseVideo to the WebView.
        youtubeEvent(root, (l, p) -> {
            l.onReady(p);
            l.onStateChange(p, PlayerConstants.PlayerState.PLAYING);
        });
        activity.findViewById(R.id.btnPlayPause).performClick();
        waitUntil(() -> "javascript:pauseVideo()".equals(
                shadowOf(find(root, WebViewYouTubePlayer.class)).getLastLoadedUrl()));

        // When the YouTube entry ends, the next entry plays in ExoPlayer instead, and its media
        // item carries the file URL.
        youtubeEvent(root, (l, p) -> l.onStateChange(p, PlayerConstants.PlayerState.ENDED));
        waitUntil(() -> text(activity, R.id.txtDescription).equals("Makossa night"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerView).getVisibility());
        ExoPlayer player = ReflectionHelpers.getField(activity, "exoPlayer");
        assertEquals("https://videohub.example/uploads/makossa_night.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Stopping and restarting the screen must leave the player prepared rather than idle.
        screen.pause().stop().start();
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());

        // Without extras, the screen still requests play33.php once and stays open.
        ewolesActivity empty = Robolectric.buildActivity(ewolesActivity.class).setup().get();
        assertTrue(server.calls("/play33.php").size() == 1 && !empty.isFinishing());

        // Destroying right after create still sends the screen's request, which shows up as the
        // second play33.php call.
        Robolectric.buildActivity(ewolesActivity.class, new Intent().putExtra("TARGET_VIDEO_ID", "201"))
                .create().destroy();
        waitUntil(() -> server.calls("/play33.php").size() == 2);
        StartApp.runUntil(() -> false, 1000);
    }
}
