/*
 * Exercises the news screens against the AppTestBase server: the paged feed with its slider and
 * pull-to-refresh, per-row edit rights, posting with media, editing, and endpoint failures.
 * openFeed launches NewsActivity for a device id and returns once rows are both in the adapter and
 * laid out. Tests then compare the server's recorded /newss.php calls and stored news with what
 * the screens show.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pstvcm.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    private NewsActivity openFeed(String deviceId) {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("DEVICE_ID", deviceId)).setup().get();
        RecyclerView list = activity.findViewById(R.id.newsRecycler);
        // Waiting for child views as well as the item count lets callers read row 0 at once.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int pageRequests(StubServer server) {
        int count = 0;
        // Counts only feed calls with a non-empty page parameter, so a load sent without a page
        // value is left out.
        for (StubServer.Call call : server.calls("/newss.php")) if (!call.get("page").isEmpty()) count++;
        return count;
    }

    @Test
    public void feedSliderPagingRefreshAndAddButton() {
        NewsActivity activity = openFeed("dev-3");
        RecyclerView list = activity.findViewById(R.id.newsRecycler);
        // The first load gives 10 rows and 4 slider items, and the slider's first image is the
        // newest story's picture.
        assertEquals(10, list.getAdapter().getItemCount());
        ViewPager2 slider = activity.findViewById(R.id.sliderPager);
        assertEquals(4, slider.getAdapter().getItemCount());
        waitUntil(() -> ((RecyclerView) slider.getChildAt(0)).getChildCount() > 0);
        assertEquals("https://media-site.example/uploads/news12.jpg",
                glideModel((ImageView) ((RecyclerView) slider.getChildAt(0)).getChildAt(0)));

        // Scrolling to the end loads one more page and brings the list to 12; a second scroll
        // sends no new request, so 12 is the whole feed.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        assertEquals(1, pageRequests(server));
        Set<String> ids = new HashSet<>();
        // Twelve distinct ids prove that the appended page repeats none of the first ten; the
        // slider stays at 4.
        for (NewsModel news : ReflectionHelpers.<List<NewsModel>>getField(activity, "newsList")) ids.add(news.getId());
        assertEquals(12, ids.size());
        assertEquals(4, slider.getAdapter().getItemCount());

        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, instead of simulating a pull.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(
                activity.findViewById(R.id.swipeRefresh), "mListener");
        refresh.onRefresh();
        // Refresh drops back to the first 10 and resets paging, so the next scroll asks for page 2
        // again.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitUntil(() -> pageRequests(server) == 2);
        assertEquals("2", server.calls("/newss.php").get(server.calls("/newss.php").size() - 1).get("page"));

        // The add button opens the post screen with the feed's device id.
        activity.findViewById(R.id.fabAddNews).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostNewsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("dev-3", add.getStringExtra("DEVICE_ID"));

        // With the feed endpoint down, a refresh shows an error toast containing ServerError and
        // leaves the list with no rows.
        server.takeDown("/newss.php");
        refresh.onRefresh();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ServerError"));
        waitUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void rowsShowTheirNewsAndOnlyThePostersHaveEdit() {
        // reporter-1 posted story 12, so its row shows the edit button, while a different device
        // sees the button hidden.
        NewsActivity activity = openFeed("reporter-1");
        RecyclerView list = activity.findViewById(R.id.newsRecycler);
        View first = list.getChildAt(0);
        assertEquals("Headline 12", text(first, R.id.txtTitle));
        assertEquals("2026-12-12", text(first, R.id.txtTime));
        assertEquals("Story number 12 from Douala.", text(first, R.id.txtNews));
        assertEquals("Ada Reporter", text(first, R.id.txtFullnames));
        assertEquals("https://media-site.example/uploads/news12.jpg", glideModel(first.findViewById(R.id.imgNews)));
        assertEquals("https://media-site.example/uploads/reporter.png", glideModel(first.findViewById(R.id.imgDevice)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnEditNews).getVisibility());

        // Edit opens the editor with the story's id as NEWS_ID.
        first.findViewById(R.id.btnEditNews).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditNewsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("12", edit.getStringExtra("NEWS_ID"));

        NewsActivity other = openFeed("dev-3");
        View row = ((RecyclerView) other.findViewById(R.id.newsRecycler)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.btnEditNews).getVisibility());
    }

    @Test
    public void postSendsTextAndMediaAndRefusesAnEmptyPost() {
        server.register("dev-3");
        PostNewsActivity activity = Robolectric.buildActivity(PostNewsActivity.class,
                new Intent().putExtra("DEVICE_ID", "dev-3")).setup().get();
        // A post with neither text nor media is refused in place, with an error on the text field
        // and no postnews call.
        activity.findViewById(R.id.btnPostNews).performClick();
        assertEquals("Write something or select a photo/video",
                ((EditText) activity.findViewById(R.id.edtNews)).getError().toString());
        assertTrue(server.calls("/postnews.php").isEmpty());

        // The picker is answered through the activity-result shadow with a three-byte document.
        activity.findViewById(R.id.btnSelectImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(document("goal.mp4", new byte[]{9, 8, 7})));
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Match day");
        ((EditText) activity.findViewById(R.id.edtNews)).setText("Lions win 2-0");
        // With the endpoint down the post fails with a toast, and the typed title stays in place
        // for a retry.
        server.takeDown("/postnews.php");
        activity.findViewById(R.id.btnPostNews).performClick();
        waitUntil(() -> "Service unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Match day", ((EditText) activity.findViewById(R.id.edtTitle)).getText().toString());
        server.reset();
        // dev-3 is registered again after reset, before the retry succeeds.
        server.register("dev-3");
        activity.findViewById(R.id.btnPostNews).performClick();
        waitUntil(() -> "News posted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The new story gets id 13, the next after the 12 in the feed, and keeps the text, the
        // device and all 3 media bytes.
        assertEquals("Lions win 2-0", server.news.find("13").optString("news"));
        assertEquals("dev-3", server.news.find("13").optString("deviceid"));
        assertEquals(3, server.news.file(server.news.find("13").optString("media")).length);

        // Close returns to the feed screen.
        activity.findViewById(R.id.btnClose).performClick();
        assertEquals(NewsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editLoadsSavesAndTheFeedShowsIt() {
        EditNewsActivity edit = Robolectric.buildActivity(EditNewsActivity.class, new Intent()
                .putExtra("NEWS_ID", "12").putExtra("DEVICE_ID", "reporter-1")).setup().get();
        EditText title = edit.findViewById(R.id.edtTitle);
        // The editor first loads story 12 into the fields; after the update it finishes, and a
        // fresh feed then shows the new title.
        waitUntil(() -> title.getText().toString().equals("Headline 12"));
        title.setText("Headline 12, updated");
        edit.findViewById(R.id.btnUpdateNews).performClick();
        waitUntil(edit::isFinishing);

        NewsActivity feed = openFeed("reporter-1");
        View first = ((RecyclerView) feed.findViewById(R.id.newsRecycler)).getChildAt(0);
        assertEquals("Headline 12, updated", text(first, R.id.txtTitle));

        // The oldest story, id 1, loads as well, so the editor is not limited to the first page of
        // the feed.
        EditNewsActivity older = Robolectric.buildActivity(EditNewsActivity.class, new Intent()
                .putExtra("NEWS_ID", "1").putExtra("DEVICE_ID", "reporter-1")).setup().get();
        EditText olderTitle = older.findViewById(R.id.edtTitle);
        waitUntil(() -> olderTitle.getText().toString().equals("Headline 1"));
        assertEquals("Story number 1 from Douala.", ((EditText) older.findViewById(R.id.edtNews)).getText().toString());

        // An unknown id with no device id ends in the not-found toast.
        Robolectric.buildActivity(EditNewsActivity.class, new Intent().putExtra("NEWS_ID", "99")).setup();
        waitUntil(() -> "News not found".equals(ShadowToast.getTextOfLatestToast()));

        // A feed launched with no extras while the endpoint is down also reports ServerError.
        server.takeDown("/newss.php");
        Robolectric.buildActivity(NewsActivity.class).setup();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ServerError"));
    }
}
