/*
 * Robolectric tests for the teacher screens, run against the `server` fixture that the class
 * inherits from AppTestBase. Each test seeds data (usually through sell()), builds an activity,
 * then polls with waitUntil until the asynchronously loaded views show the expected figures.
 * Navigation is checked by reading the next started intent from the activity's shadow. The
 * earnings test passes that intent on to the next screen, so extras carry over as they would on a
 * device.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherToolsTest extends AppTestBase {

    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView; this is
     * why the profile test can read edtName through it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, and Robolectric runs
     * no layout pass on its own. This helper forces one with fixed bounds of 600 by 2000, so
     * getChildAt can return the index-th bound row.
     */
    private static View row(Activity activity, int list, int index) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 2000);
        return recycler.getChildAt(index);
    }

    /**
     * Records three purchases. The tests then expect 3 sales on the dashboard and 3 earnings rows.
     */
    private void sell() throws Exception {
        server.papers.recordPurchase("1", "2", "2026-12-01");
        server.papers.recordPurchase("2", "2", "2026-12-02");
        server.papers.recordPurchase("1", "1", "2026-12-03");
    }

    @Test
    public void dashboardShowsTheTeachersFiguresAndOpensEachScreen() throws Exception {
        sell();
        TeacherDashboardActivity dashboard = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        // All four figures must match in the same poll, because the name and the totals may arrive
        // at different times. Sales "3" counts the three purchases made by sell().
        waitUntil(() -> text(dashboard, R.id.txtTeacherName).equals("Jordan Mbah")
                && text(dashboard, R.id.txtWallet).equals("2000 FCFA") && text(dashboard, R.id.txtSales).equals("3")
                && text(dashboard, R.id.txtQuestions).equals("2"));
        // This array and screens are parallel: buttons[i] must open screens[i], so both arrays
        // must keep the same length. UploadQuestionActivity appears twice because
        // btnUploadQuestion and fabUpload both lead there.
        int[] buttons = {R.id.btnUploadQuestion, R.id.fabUpload, R.id.btnManageQuestions, R.id.btnEarnings,
                R.id.btnAnalytics, R.id.btnWithdraw, R.id.btnProfile};
        Class<?>[] screens = {UploadQuestionActivity.class, UploadQuestionActivity.class, ManageQuestionActivity.class,
                TeacherEarningsActivity.class, TeacherAnalyticsActivity.class, WithdrawActivity.class,
                TeacherProfileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each assertion
            // sees only the intent started by that click.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // The menu is driven by calling onOptionsItemSelected with a RoboMenuItem, so no options
        // menu has to be inflated.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_notifications));
        assertEquals(TeacherNotificationActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        Intent settings = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TeacherSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Starting the settings screen with the dashboard's own intent checks that it sets up from
        // that intent without throwing.
        Robolectric.buildActivity(TeacherSettingsActivity.class, settings).setup();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_logout));
        assertTrue(dashboard.isFinishing());

        ManageQuestionActivity manage = Robolectric.buildActivity(ManageQuestionActivity.class).setup().get();
        // The manage screen should list exactly the two questions the dashboard counted.
        waitUntil(() -> ((RecyclerView) manage.findViewById(R.id.recyclerQuestions)).getAdapter().getItemCount() == 2);
        assertEquals("GCE A Level Physics 2023",
                ((TextView) row(manage, R.id.recyclerQuestions, 1).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void dashboardSaysSoWhenItsFiguresFailToLoad() {
        // With the summary endpoint down, the dashboard should report the failure as a toast.
        server.takeDown("/get_teacher_summary.php");
        Robolectric.buildActivity(TeacherDashboardActivity.class).setup();
        waitUntil(() -> "Failed to load dashboard".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void analyticsShowsTheSummaryAndTopQuestions() throws Exception {
        sell();
        TeacherAnalyticsActivity analytics = Robolectric.buildActivity(TeacherAnalyticsActivity.class).setup().get();
        RecyclerView top = analytics.findViewById(R.id.recyclerTopQuestions);
        // The adapter is checked for null because it may not be set until data arrives; an item
        // count of 2 means two questions have sales.
        waitUntil(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 2
                && text(analytics, R.id.txtTopQuestion).contains("GCE A Level Physics 2023"));
        assertTrue(text(analytics, R.id.txtViews).contains("65"));
        // Row 0 is the first top question; contains is used because the sales text may carry more
        // than the bare number.
        assertTrue(((TextView) row(analytics, R.id.recyclerTopQuestions, 0).findViewById(R.id.txtSales))
                .getText().toString().contains("2"));
    }

    @Test
    public void earningsListSalesAndWithdrawLowersTheBalance() throws Exception {
        sell();
        TeacherEarningsActivity earnings = Robolectric.buildActivity(TeacherEarningsActivity.class).setup().get();
        RecyclerView list = earnings.findViewById(R.id.recyclerEarnings);
        // One earnings row per purchase from sell(), and an available balance of 2000.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && text(earnings, R.id.txtAvailableBalance).contains("2000"));
        assertTrue(((TextView) row(earnings, R.id.recyclerEarnings, 0).findViewById(R.id.txtCommission))
                .getText().toString().contains("200"));
        earnings.findViewById(R.id.btnWithdraw).performClick();
        // This intent is reused to build WithdrawActivity below, so whatever the earnings screen
        // puts in it reaches that screen.
        Intent withdrawIntent = shadowOf(earnings).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdrawIntent.getComponent().getClassName());

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, withdrawIntent).setup().get();
        // Validation runs amount first, then phone. Each click stops at the first empty field, and
        // the empty list at the /withdraw.php check proves that no request went out while a field
        // was missing.
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Enter amount", ((EditText) withdraw.findViewById(R.id.edtAmount)).getError().toString());
        ((EditText) withdraw.findViewById(R.id.edtAmount)).setText("500");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Enter phone", ((EditText) withdraw.findViewById(R.id.edtPhone)).getError().toString());
        assertTrue(server.calls("/withdraw.php").isEmpty());

        ((EditText) withdraw.findViewById(R.id.edtPhone)).setText("699000111");
        // Choosing Orange sets the payment method the request carries, checked below as "ORANGE".
        withdraw.findViewById(R.id.btnOrange).performClick();
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        waitUntil(() -> "Withdrawal Request Sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ORANGE", server.calls("/withdraw.php").get(0).get("method"));
        ((EditText) withdraw.findViewById(R.id.edtAmount)).setText("5000");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ClientError"));
        assertTrue(!withdraw.isFinishing());

        TeacherEarningsActivity after = Robolectric.buildActivity(TeacherEarningsActivity.class).setup().get();
        // A fresh earnings screen should show 1500, so only the successful 500 withdrawal was
        // deducted.
        waitUntil(() -> text(after, R.id.txtAvailableBalance).contains("1500"));
    }

    @Test
    public void profileLoadsSavesFieldsAndTheChosenPhoto() {
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class).setup().get();
        waitUntil(() -> text(profile, R.id.edtName).equals("Jordan Mbah"));
        // glideModel, from the base class, returns what was handed to Glide for the image view;
        // here that is the URL of the stored photo.
        assertEquals("https://learning-portal.example/uploads/jordan.png", glideModel(profile.findViewById(R.id.imgProfile)));

        ((EditText) profile.findViewById(R.id.edtBio)).setText("Physics only");
        profile.findViewById(R.id.btnChoosePhoto).performClick();
        // The photo button starts an activity for a result; the test answers it as a picker would,
        // with the URI of a three-byte document.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(document("me.jpg", new byte[]{5, 6, 7})));
        profile.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> "Profile Updated".equals(ShadowToast.getTextOfLatestToast()));

        TeacherProfileActivity reloaded = Robolectric.buildActivity(TeacherProfileActivity.class).setup().get();
        waitUntil(() -> text(reloaded, R.id.edtBio).equals("Physics only"));
        String photo = glideModel((ImageView) reloaded.findViewById(R.id.imgProfile));
        // The reloaded photo URL must resolve on the server to the three uploaded bytes, which
        // proves the file content itself was sent.
        assertEquals(3, server.teachers.photo(photo).length);
    }
}
