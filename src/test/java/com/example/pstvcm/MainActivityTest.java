/*
 * Drives MainActivity under Robolectric against the server field inherited from AppTestBase. It
 * checks the swipeable video feed, likes, view counts, comments, sharing, the channel panel,
 * category filtering, search targets, announcements and the footer buttons. Each test builds the
 * activity through open or openFeed, which register dev-1 with the server before setup. It then
 * reads page views out of the ViewPager2's inner RecyclerView with page and text. Asynchronous
 * results are awaited through waitUntil conditions, traffic is read back with server.calls, and
 * started screens are taken from the activity shadow with nextStarted.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkManager;

import com.example.pstvcm.stub.StartApp;
import com.example.pstvcm.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Set by open and reassigned in searchStartAndNewIntentShowTheTargetVideo; every helper below
     * reads views from whichever activity this holds last.
     */
    private MainActivity activity;

    private MainActivity open(Intent intent) {
        // Registration comes first so that dev-1 is known to the server before setup() runs
        // create, start and resume.
        server.register("dev-1");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    private MainActivity openFeed() {
        open(new Intent().putExtra("DEVICE_ID", "dev-1"));
        // Returns only once page 0 has a holder, so callers can read the first page straight away.
        waitUntil(() -> page(0) != null);
        return activity;
    }

    private View page(int position) {
        ViewPager2 pager = activity.findViewById(R.id.viewPagerVideos);
        // ViewPager2 hosts its pages in an internal RecyclerView as child 0, so holders are looked
        // up there by adapter position.
        RecyclerView recycler = (RecyclerView) pager.getChildAt(0);
        // Null while that position has not been laid out, which is what the waitUntil conditions
        // in the tests poll for.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if id names a view that is not a TextView, and
        // NullPointerException if root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int itemCount() {
        return ((ViewPager2) activity.findViewById(R.id.viewPagerVideos)).getAdapter().getItemCount();
    }

    private Intent nextStarted() {
        // The shadow consumes the intent it returns, so repeated calls never see the same started
        // intent twice.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedBindsEachPageAndPlaysFilesInTheVideoView() {
        openFeed();
        // Six pages: as the checks below show, page 0 plays a file, page 1 carries the advert
        // overlay and page 2 is a YouTube item.
        assertEquals(6, itemCount());
        View first = page(0);
        assertEquals("@PSTV Movies", text(first, R.id.txtChannel));
        assertEquals("The River, part one", text(first, R.id.txtVideoDescription));
        assertEquals("Next: PSTV Movies", text(first, R.id.txtNextChannel));
        assertEquals("The River, part two", text(first, R.id.txtNextDescription));
        // A file-backed page hides the live badge and shows the VideoView; the URI is read from
        // VideoView's private mUri field because the view has no getter for it.
        assertEquals(View.GONE, first.findViewById(R.id.liveshow).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tiktokVideoView).getVisibility());
        assertEquals("https://videohub.example/uploads/the_river.mp4", ReflectionHelpers.getField(
                first.findViewById(R.id.tiktokVideoView), "mUri").toString());

        VideoView video = first.findViewById(R.id.tiktokVideoView);
        // Robolectric plays nothing, so the prepared and completion callbacks are fired directly
        // from the shadow; after 16 s of main-looper time the pager must have moved on to page 1.
        shadowOf(video).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewPagerVideos)).getCurrentItem());
        // This condition is expected to stay false: runUntil gives the app a bounded chance to
        // send a view count, and the assert then checks that none was sent for the first page,
        // which completed before the count.
        StartApp.runUntil(() -> !server.calls("/viewcount.php").isEmpty(), 1000);
        assertTrue(server.calls("/viewcount.php").isEmpty());

        ((ViewPager2) activity.findViewById(R.id.viewPagerVideos)).setCurrentItem(1, false);
        waitUntil(() -> page(1) != null);
        // Page 1 is the advert, so its overlay text is visible.
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.txtAdvertOverlay).getVisibility());

        ((ViewPager2) activity.findViewById(R.id.viewPagerVideos)).setCurrentItem(2, false);
        waitUntil(() -> page(2) != null);
        View youtube = page(2);
        // A YouTube page swaps the VideoView for the YouTube player view and shows the live badge.
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.liveshow).getVisibility());
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.youtubePlayerView).getVisibility());
        assertEquals(View.GONE, youtube.findViewById(R.id.tiktokVideoView).getVisibility());
    }

    @Test
    public void emptyFeedSaysSo() {
        // Emptying the server's video list before launch makes the feed come back with no items,
        // and the toast is the only visible result.
        server.videos.clear();
        open(new Intent().putExtra("DEVICE_ID", "dev-1"));
        waitUntil(() -> "No video items found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeAndViewCountReachTheServer() {
        openFeed();
        // The like for video 101 is sent from dev-1; waitUntil polls the server's like count for
        // it.
        page(0).findViewById(R.id.btnLike).performClick();
        waitUntil(() -> server.videos.likes("101") == 1);

        VideoView video = page(0).findViewById(R.id.tiktokVideoView);
        // Preparation is followed by 16 s of main-looper time without completion; that is when one
        // view count for 101 is expected, carrying dev-1.
        shadowOf(video).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitUntil(() -> server.videos.views("101") == 1);
        assertEquals("dev-1", server.calls("/viewcount.php").get(0).get("device_id"));

        // The second launch has no DEVICE_ID extra, so it has to use dev-2 from setDeviceId; the
        // count reaching 2 shows that this like adds to the first.
        setDeviceId("dev-2");
        open(new Intent());
        waitUntil(() -> page(0) != null);
        page(0).findViewById(R.id.btnLike).performClick();
        waitUntil(() -> server.videos.likes("101") == 2);
    }

    @Test
    public void commentsOpenLoadPostAndRefuse() {
        openFeed();
        // Tapping the comment count opens the in-activity comment panel and fetches the comments
        // of video 101 in exactly one call.
        page(0).findViewById(R.id.txtCommentCount).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commentLayout).getVisibility());
        waitUntil(() -> server.calls("/comment.php").size() == 1);
        assertEquals("101", server.calls("/comment.php").get(0).get("tid"));

        // An empty comment only sets the field error and sends nothing, which is why get(1) below
        // is the real post.
        activity.findViewById(R.id.btnPostComment).performClick();
        assertEquals("Enter a comment", ((EditText) activity.findViewById(R.id.edtComment)).getError().toString());

        ((EditText) activity.findViewById(R.id.edtComment)).setText("Great film");
        activity.findViewById(R.id.btnPostComment).performClick();
        RecyclerView comments = activity.findViewById(R.id.recyclerComments);
        waitUntil(() -> comments.getAdapter().getItemCount() == 1);
        // The second comment call is the post; its fields carry the video id, the device, the name
        // Guest and the typed text.
        StubServer.Call posted = server.calls("/comment.php").get(1);
        assertEquals("101 dev-1 Guest Great film", posted.get("tid") + " " + posted.get("device_id")
                + " " + posted.get("username") + " " + posted.get("comment"));

        // After server.reset() the same kind of post is refused, and the app shows the
        // registration toast.
        server.reset();
        ((EditText) activity.findViewById(R.id.edtComment)).setText("Again");
        activity.findViewById(R.id.btnPostComment).performClick();
        waitUntil(() -> "Register this device to comment.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareCarriesTheBoundVideosLink() {
        openFeed();
        page(0).findViewById(R.id.share).performClick();
        // The share intent arrives wrapped in a chooser under EXTRA_INTENT, and its text ends with
        // the link for video 101.
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("movie.php?id=101"));
    }

    @Test
    public void fullscreenOpensThePlayerWithTheVideo() {
        openFeed();
        // The fullscreen screen receives the video id, its file URL and the device id as extras.
        page(0).findViewById(R.id.btnFullscreen).performClick();
        Intent intent = nextStarted();
        assertEquals(FullscreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("VIDEO_ID"));
        assertEquals("https://videohub.example/uploads/the_river.mp4", intent.getStringExtra("VIDEO_URL"));
        assertEquals("dev-1", intent.getStringExtra("DEVICE_ID"));
    }

    @Test
    public void channelPanelOpensTheChosenChannel() {
        openFeed();
        activity.findViewById(R.id.btnChannelList).performClick();
        RecyclerView channels = activity.findViewById(R.id.recyclerChannelList);
        // Two channel rows are expected; the row at index 1 is tapped, and its id 8 is passed to
        // the player as TV_CHANNEL_ID.
        waitUntil(() -> channels.getAdapter() != null && channels.getChildCount() == 2);
        assertEquals("Lions TV", text(channels.getChildAt(1), R.id.txtChannelName));
        channels.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(FullscreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("TV_CHANNEL_ID"));
        // Lions TV has no textcolor: the player opens with the default one.
        ShadowChoreographer.setPaused(true);
        // The player is only built, not inspected: setup() finishing without an exception is the
        // check, and the Choreographer was paused just before so that frame callbacks do not run
        // during it.
        Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup();
    }

    @Test
    public void tappingFiltersByCategoryAndSwipingRightGoesHome() {
        openFeed();
        // A tap on the video filters the feed by the tapped video's category, giving one play2
        // call for 101 and two resulting items.
        page(0).findViewById(R.id.tiktokVideoView).performClick();
        waitUntil(() -> itemCount() == 2);
        assertEquals("101", server.calls("/play2.php").get(0).get("tid"));
        waitUntil(() -> page(0) != null);

        // A second tap on the filtered feed sends no further play2 request.
        page(0).findViewById(R.id.tiktokVideoView).performClick();
        assertEquals(1, server.calls("/play2.php").size());

        View video = page(0).findViewById(R.id.tiktokVideoView);
        long now = SystemClock.uptimeMillis();
        // A right swipe goes down at (10, 300) and up at (300, 310) 100 ms later, so it moves 290
        // px across and 10 px down, and the feed returns to its six home items.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 310, 0));
        waitUntil(() -> itemCount() == 6);
    }

    @Test
    public void searchStartAndNewIntentShowTheTargetVideo() {
        Intent search = new Intent().putExtra("IS_FROM_SEARCH", true).putExtra("TARGET_VIDEO_ID", "301");
        open(search);
        // A search launch without a DEVICE_ID extra shows only the target video 301, and its
        // comments still open.
        waitUntil(() -> itemCount() == 1 && page(0) != null);
        assertEquals("Derby highlights", text(page(0), R.id.txtVideoDescription));
        page(0).findViewById(R.id.txtCommentCount).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commentLayout).getVisibility());

        // A fresh feed activity then gets a new search intent for 201 through onNewIntent, which
        // replaces the six-item feed with that single live item.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("DEVICE_ID", "dev-1")).setup().get();
        waitUntil(() -> itemCount() == 6);
        activity.onNewIntent(new Intent(search).putExtra("TARGET_VIDEO_ID", "201"));
        waitUntil(() -> itemCount() == 1);
        waitUntil(() -> page(0) != null && text(page(0), R.id.txtVideoDescription).equals("Makossa live session"));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.liveshow).getVisibility());
    }

    @Test
    public void announcementShowsDialogAndNotificationUntilAcknowledged() throws Exception {
        // The announcement is queued on the server before launch, so the first notice fetch
        // returns it as both a dialog and a notification.
        server.notices.announce("Derby tonight at 8");
        openFeed();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Derby tonight at 8", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent is read from its PendingIntent shadow and must carry the
        // device id.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("dev-1", tap.getStringExtra("DEVICE_ID"));

        // The dialog's close control is found by its label in the decor view, and clicking it must
        // record an acknowledgement for dev-1.
        View close = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CLOSE WINDOW");
        close.performClick();
        waitUntil(() -> server.notices.acknowledgedBy("dev-1"));

        ((View) ReflectionHelpers.getField(activity, "btnNotification")).performClick();
        // The notification button causes a second notice fetch by dev-1. Exactly one work entry
        // must be registered under system_notifications; get() on the returned future is why the
        // test declares throws Exception.
        waitUntil(() -> server.calls("/notification.php").stream().filter(c -> c.get("deviceid").equals("dev-1")).count() == 2);
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("system_notifications")
                .get().size());
    }

    @Test
    public void bottomBarAndNewsButtonsOpenTheirScreens() {
        openFeed();
        // Parallel arrays: buttons[i] must open screens[i], so both arrays must keep the same
        // length and order; both news buttons open NewsActivity.
        int[] buttons = {R.id.fun, R.id.btnvCategory, R.id.btnvVideo, R.id.btnFooterUpload, R.id.btnNews, R.id.anews};
        Class<?>[] screens = {SearchCategoryVideoActivity.class, SearchDriveActivity.class, SearchVideoActivity.class,
                UploadActivity.class, NewsActivity.class, NewsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    private static View findButton(View root, String label) {
        // Depth-first search that returns the first TextView, in child order, whose text equals
        // label. contentEquals compares against any CharSequence, including styled text, and null
        // comes back when nothing matches.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
