/*
 * Exercises the fullscreen player screen against the test server: playing a file or a YouTube
 * link, a TV channel's programme list with reload on end and on error, the on-screen controls, the
 * searchable video list, the channel picker, comments and the contact panel. Most tests open the
 * screen for channel 7 and wait until the description shows the expected programme, because the
 * data arrives through server calls answered off the main thread. The helpers read texts, the
 * video URI and rows of a laid-out RecyclerView.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pstvcm.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoActivityTest extends AppTestBase {

    /**
     * The ticker animates without end, so frames come only as the test clock moves on; and every
     * video the screen opens can be played.
     */
    @Before
    public void pauseFramesAndPlayAnyVideo() {
        // With the choreographer paused, frames, and so the ticker animation's steps, run only
        // when the test clock advances.
        ShadowChoreographer.setPaused(true);
        // Every data source reports a 60000 ms duration and no preparation delay, so the VideoView
        // can prepare whatever URL the screen gives it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static FullscreenVideoActivity open(Intent intent) {
        return Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup().get();
    }

    private static Intent channel(String id) {
        // Channel 7 is the channel whose programme the tests below expect to start with The River,
        // part one; dev-8 is the device id sent along.
        return new Intent().putExtra("TV_CHANNEL_ID", id).putExtra("DEVICE_ID", "dev-8");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String uri(Activity activity) {
        // Reads the URI last handed to the VideoView through its Robolectric shadow, without
        // playing anything.
        return shadowOf((VideoView) activity.findViewById(R.id.fullscreenVideoView)).getVideoURIString();
    }

    private static View row(Activity activity, int list, int index) {
        RecyclerView recycler = activity.findViewById(list);
        // A RecyclerView creates rows only during layout; measuring and laying it out at 600 by
        // 2000 makes the first rows exist so getChildAt can return them.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 2000);
        return recycler.getChildAt(index);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void playsOneVideoFileOrYoutubeLinkWithItsText() {
        // A registered and paid device makes Splash open this screen directly, and the test reuses
        // the intent Splash built; sw600dp selects the tablet resources.
        server.register("tablet");
        server.markPaid("tablet");
        setDeviceId("tablet");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(splash::isFinishing);
        FullscreenVideoActivity activity = open(shadowOf(splash).getNextStartedActivity());
        assertEquals("welcome back", text(activity, R.id.txtDescription));
        // Only the end of the file URL from Splash's intent is checked, so the host part is free
        // to vary.
        assertTrue(uri(activity).endsWith("/uploads/id_1785460930264_276_1098428.mp4"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fullscreenVideoView).getVisibility());

        FullscreenVideoActivity youtube = open(new Intent()
                .putExtra("VIDEO_URL", "https://www.youtube.com/watch?v=dQw4w9WgXcQ")
                .putExtra("CHANNEL_NAME", "Douala Beats").putExtra("DESCRIPTION", "Makossa live session"));
        // Delivers onReady to each player listener as if the iframe API had loaded; the checks
        // then expect the YouTube view shown and the VideoView hidden.
        youtubeEvent(youtube.getWindow().getDecorView(), (l, p) -> l.onReady(p));
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.fullscreenYoutubePlayer).getVisibility());
        assertEquals(View.GONE, youtube.findViewById(R.id.fullscreenVideoView).getVisibility());
        assertEquals("Douala Beats", text(youtube, R.id.txtChannel));
    }

    @Test
    public void tvChannelPlaysItsProgrammeAndReloadsWhenItEnds() {
        FullscreenVideoActivity activity = open(channel("7"));
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part one"));
        // The first programme request carries the channel id in its tvchannel field.
        assertEquals("7", server.calls("/play3y.php").get(0).get("tvchannel"));

        VideoView video = activity.findViewById(R.id.fullscreenVideoView);
        // Calling the completion listener stands for part one ending; the screen then loads and
        // shows part two with its URL.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part two"));
        assertEquals("https://videohub.example/uploads/the_river_2.mp4", uri(activity));

        // An error from the player also advances, here to the third programme, and the latest
        // play3y.php request carries tid 102.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        waitUntil(() -> text(activity, R.id.txtDescription).equals("Makossa live session"));
        List<StubServer.Call> requests = server.calls("/play3y.php");
        assertEquals("102", requests.get(requests.size() - 1).get("tid"));
    }

    @Test
    public void aFailingOpenedVideoGoesOnWithTheChannelsNextOne() {
        // With play3y.php down, loading the channel fails with a toast starting Unable to load TV
        // channel, while the screen keeps the video named in the intent.
        server.takeDown("/play3y.php");
        FullscreenVideoActivity activity = open(channel("7").putExtra("TV_CHANNEL_COLOR", "#abc")
                .putExtra("VIDEO_ID", "101").putExtra("VIDEO_URL", "https://videohub.example/uploads/the_river.mp4"));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Unable to load TV channel"));
        // The server is restored before the error so the following channel fetch can succeed.
        server.reset();
        VideoView video = activity.findViewById(R.id.fullscreenVideoView);
        // Preparing and then failing the opened video 101 makes the screen continue with the
        // channel's next programme, part two.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part two"));
    }

    @Test
    public void controlsShowHidePlayPauseSeekAndMoveThroughThePlaylist() {
        FullscreenVideoActivity activity = open(channel("7"));
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part one"));
        VideoView video = activity.findViewById(R.id.fullscreenVideoView);
        View controls = activity.findViewById(R.id.videoControls);
        // The first tap shows the controls and the second hides them; the hidden state is awaited
        // rather than asserted at once.
        video.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        video.performClick();
        waitUntil(() -> controls.getVisibility() == View.GONE);

        // Playback is started first so the play/pause button's first press pauses it and its
        // second press resumes it.
        video.start();
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(!video.isPlaying());
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(video.isPlaying());
        video.seekTo(5000);
        // From 5000 ms, one press of the backward button leaves the position at 0.
        activity.findViewById(R.id.btnBackward).performClick();
        assertEquals(0, video.getCurrentPosition());

        // Next and previous each move one step through the channel's programme list.
        activity.findViewById(R.id.btnNext).performClick();
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part two"));
        activity.findViewById(R.id.btnPrevious).performClick();
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part one"));
    }

    @Test
    public void videoListSearchesTitlesAndPlaysThePickedVideo() {
        FullscreenVideoActivity activity = open(channel("7"));
        waitUntil(() -> text(activity, R.id.txtDescription).equals("The River, part one"));
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        waitUntil(() -> text(activity, R.id.txtDescription).equals("Makossa live session"));
        // On the last of the three programmes the Next button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
        activity.findViewById(R.id.btnVideoList).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerVideoList);
        // Opening the list makes one play5.php request and fills the adapter with four entries.
        waitUntil(() -> server.calls("/play5.php").size() == 1 && list.getAdapter().getItemCount() == 4);

        ((EditText) activity.findViewById(R.id.edtVideoSearch)).setText("night session");
        // Typing filters the adapter before any waiting, and the lower-case query matches the
        // title Night Session, so matching ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        View picked = row(activity, R.id.recyclerVideoList, 0);
        assertEquals("Night Session", ((TextView) picked.findViewById(R.id.txtVideoTitle)).getText().toString());
        picked.performClick();
        waitUntil(() -> text(activity, R.id.txtDescription).equals("Makossa night"));
        assertEquals("https://videohub.example/uploads/makossa_night.mp4", uri(activity));
        // After a video is picked from the list, Next is visible again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void channelPickerAppliesTheChannel() {
        FullscreenVideoActivity activity = open(channel("7"));
        // The channel's ticker text is awaited first so the picker opens on a fully loaded
        // channel.
        waitUntil(() -> text(activity, R.id.txtTicker).equals("Coffee at half price today"));
        activity.findViewById(R.id.btnFullscreenChannels).performClick();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerFullscreenChannels)).getAdapter() != null);
        // Row 1 is the picker's second channel, Lions TV.
        View lions = row(activity, R.id.recyclerFullscreenChannels, 1);
        assertEquals("Lions TV", ((TextView) lions.findViewById(R.id.txtChannelName)).getText().toString());
        lions.performClick();
        waitUntil(() -> text(activity, R.id.txtDescription).equals("Derby highlights"));
        waitUntil(() -> text(activity, R.id.txtTicker).equals("Welcome to Lumen Television"));
        // Picking a channel applies its colour to the promotion label and its logo through Glide,
        // and leaves exactly one animation on the ticker, so the previous channel's ticker
        // animation is not still running.
        assertEquals(0xFF0B6623, ((ColorDrawable) activity.findViewById(R.id.txtPromotionLabel).getBackground()).getColor());
        assertEquals("https://videohub.example/uploads/lions.png", glideModel(activity.findViewById(R.id.imgPmLogo)));
        assertEquals(1, tickerAnimations(activity.findViewById(R.id.txtTicker)));
    }

    /** The animations now running on the ticker. */
    private static int tickerAnimations(View ticker) {
        // AnimationHandler is a hidden platform class, so it is loaded and its singleton fetched
        // by reflection.
        Object handler = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(View.class.getClassLoader(), "android.animation.AnimationHandler"), "getInstance");
        int count = 0;
        // mAnimationCallbacks lists the animations this thread is running; only ObjectAnimators
        // targeting the ticker view are counted.
        for (Object running : ReflectionHelpers.<List<Object>>getField(handler, "mAnimationCallbacks")) {
            if (running instanceof ObjectAnimator && ((ObjectAnimator) running).getTarget() == ticker) count++;
        }
        return count;
    }

    @Test
    public void commentsLoadForThePlayingVideoAndPostingAddsOne() {
        // This intent names a video and a device but no channel.
        FullscreenVideoActivity activity = open(new Intent().putExtra("VIDEO_ID", "101")
                .putExtra("VIDEO_URL", "https://videohub.example/uploads/the_river.mp4").putExtra("DEVICE_ID", "dev-8"));
        activity.findViewById(R.id.btnComments).performClick();
        waitUntil(() -> server.calls("/loadmessage.php").size() == 1);
        // Opening the comments loads them for the playing video, sending its id 101 as tid.
        assertEquals("101", server.calls("/loadmessage.php").get(0).get("tid"));

        activity.findViewById(R.id.btnSendComment).performClick();
        // An empty comment is refused on the device with a toast, before anything is posted.
        assertEquals("Enter a comment", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtComment)).setText("Nice");
        activity.findViewById(R.id.btnSendComment).performClick();
        RecyclerView comments = activity.findViewById(R.id.recyclerComments);
        // Posting reloads the comments, so a second loadmessage.php call is awaited along with a
        // list holding the one new comment.
        waitUntil(() -> server.calls("/loadmessage.php").size() == 2 && comments.getAdapter().getItemCount() == 1);
        assertEquals("Nice", ((TextView) row(activity, R.id.recyclerComments, 0).findViewById(R.id.txtComment)).getText().toString());
    }

    @Test
    public void contactPanelAndSponsorTicker() {
        FullscreenVideoActivity activity = open(channel("7"));
        waitUntil(() -> text(activity, R.id.txtTicker).equals("Coffee at half price today"));
        // The contact panel fills from the server; only the end of the phone text is checked.
        activity.findViewById(R.id.btnContact).performClick();
        waitUntil(() -> text(activity, R.id.txtContactCompany).equals("PSTV One"));
        assertTrue(text(activity, R.id.txtContactPhone).endsWith("+237 670 000 001"));
    }
}
