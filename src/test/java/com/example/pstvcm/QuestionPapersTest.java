/*
 * Covers the question-paper screens against the base class's test server: the dashboard link, the
 * purchased library, the marketplace, the paper details page and the upload form. Small helpers
 * count adapter items, or lay out a RecyclerView to reach one of its rows. The next helper pops
 * the latest intent an activity started, so successive calls see successive launches. Several
 * tests chain screens by feeding one screen's intent or stored paper into another; for example, an
 * upload later appears as a marketplace row.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionPapersTest extends AppTestBase {

    /**
     * Measures and lays out the list in a 600 by 2000 box so the RecyclerView creates child views;
     * without a layout pass, getChildAt returns null. Only rows that fit in that box can be
     * reached.
     */
    private static View row(Activity activity, int list, int index) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 600, 2000);
        return recycler.getChildAt(index);
    }

    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row give two
     * different launches, or null once none remain.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardCardOpensTheLibrary() {
        StudentDashboardActivity dashboard = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.cardLibrary).performClick();
        assertEquals(StudentLibraryActivity.class.getName(), next(dashboard).getComponent().getClassName());
    }

    @Test
    public void libraryListsPurchasesAndOpensTheirPdfs() throws Exception {
        StudentLibraryActivity empty = Robolectric.buildActivity(StudentLibraryActivity.class).setup().get();
        // The library asks the server on creation; with no purchase recorded, the list stays
        // empty.
        waitUntil(() -> server.calls("/get_purchased_questions.php").size() == 1);
        assertEquals(0, count(empty, R.id.recyclerLibrary));

        // After a purchase is recorded, a newly built library screen lists that one paper.
        server.papers.recordPurchase("1", "2", "2026-12-01");
        StudentLibraryActivity library = Robolectric.buildActivity(StudentLibraryActivity.class).setup().get();
        waitUntil(() -> count(library, R.id.recyclerLibrary) == 1);
        View paper = row(library, R.id.recyclerLibrary, 0);
        assertEquals("GCE A Level Physics 2023", ((TextView) paper.findViewById(R.id.txtTitle)).getText().toString());

        // The question and answer buttons hand their PDF URLs to ACTION_VIEW intents, while
        // tapping the row itself opens the details screen.
        paper.findViewById(R.id.btnQuestion).performClick();
        Intent question = next(library);
        assertEquals(Intent.ACTION_VIEW, question.getAction());
        assertEquals("https://backend.example/uploads/physics_q.pdf", question.getDataString());
        paper.findViewById(R.id.btnAnswer).performClick();
        assertEquals("https://backend.example/uploads/physics_a.pdf", next(library).getDataString());
        paper.performClick();
        assertEquals(QuestionDetailsActivity.class.getName(), next(library).getComponent().getClassName());
    }

    @Test
    public void marketplaceListsPapersAndViewOpensTheirDetails() {
        StudentMarketplaceActivity market = Robolectric.buildActivity(StudentMarketplaceActivity.class).setup().get();
        waitUntil(() -> count(market, R.id.recyclerQuestions) == 2);
        View first = row(market, R.id.recyclerQuestions, 0);
        // Prices are shown with an FCFA suffix.
        assertEquals("500 FCFA", ((TextView) first.findViewById(R.id.txtPrice)).getText().toString());
        first.findViewById(R.id.btnView).performClick();
        Intent details = next(market);
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The two arrays are parallel: the extra named at index i must carry values[i], so the
        // View button forwards all eleven fields of the first paper.
        String[] extras = {"id", "title", "subject", "class", "exam", "year", "school", "price", "cover",
                "question_pdf", "answer_pdf"};
        String[] values = {"1", "GCE O Level Mathematics 2024", "Mathematics", "Form 5", "GCE Ordinary Level",
                "2024", "GBHS Bamenda", "500", "https://backend.example/uploads/math_cover.png",
                "https://backend.example/uploads/math_q.pdf", "https://backend.example/uploads/math_a.pdf"};
        for (int i = 0; i < extras.length; i++) assertEquals(values[i], details.getStringExtra(extras[i]));
    }

    @Test
    public void detailsShowThePaperPreviewAndBuyWithTheDevice() {
        setDeviceId("dev-11");
        // Only some extras are given, and there is no answer_pdf. The exam label gains an Exam:
        // prefix, and the answer button is expected to start disabled.
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class, new Intent()
                .putExtra("id", "1").putExtra("title", "Maths").putExtra("exam", "GCE").putExtra("price", "500")
                .putExtra("question_pdf", "https://backend.example/uploads/math_q.pdf")).setup().get();
        assertEquals("Exam: GCE", ((TextView) details.findViewById(R.id.txtExam)).getText().toString());
        assertFalse(details.findViewById(R.id.btnViewAnswer).isEnabled());

        details.findViewById(R.id.btnPreviewQuestion).performClick();
        assertEquals("https://backend.example/uploads/math_q.pdf", next(details).getDataString());
        // Buy now passes the device id stored above as DEVICE_ID, and the payment screen built
        // from that intent must stay open.
        details.findViewById(R.id.btnBuyNow).performClick();
        Intent payment = next(details);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("dev-11", payment.getStringExtra("DEVICE_ID"));
        PaymentActivity paymentActivity = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        assertFalse(paymentActivity.isFinishing());
    }

    @Test
    public void uploadRefusesAMissingFileThenPostsEverythingAndClears() {
        UploadQuestionActivity upload = Robolectric.buildActivity(UploadQuestionActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.edtTitle)).setText("BEPC Chemistry 2025");
        AutoCompleteTextView subject = upload.findViewById(R.id.spSubject);
        // The subject dropdown offers ten choices; setText with false fills it without running the
        // filter popup.
        assertEquals(10, subject.getAdapter().getCount());
        subject.setText("Chemistry", false);
        ((AutoCompleteTextView) upload.findViewById(R.id.spClass)).setText("Form 3", false);
        ((AutoCompleteTextView) upload.findViewById(R.id.spExam)).setText("Mock Exam", false);
        ((EditText) upload.findViewById(R.id.edtPrice)).setText("300");
        ((EditText) upload.findViewById(R.id.edtSchool)).setText("Lycée de Ngaoundéré");

        // Pickers and file names are paired by index. Each pick is answered through the activity's
        // result path with a document whose last byte is i, so the two files differ.
        int[] pickers = {R.id.btnChooseImage, R.id.btnQuestionPdf};
        String[] names = {"cover.png", "questions.pdf"};
        for (int i = 0; i < pickers.length; i++) {
            upload.findViewById(pickers[i]).performClick();
            Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(document(names[i], new byte[]{1, 2, (byte) i})));
        }
        // With the answer PDF still missing, publishing must send nothing.
        upload.findViewById(R.id.btnPublish).performClick();
        assertTrue(server.calls("/upload_question.php").isEmpty());

        upload.findViewById(R.id.btnAnswerPdf).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(document("answers.pdf", new byte[]{7, 7})));
        upload.findViewById(R.id.btnPublish).performClick();
        // A successful publish clears the form, so an empty title marks completion; the stored
        // paper keeps the chosen class.
        waitUntil(() -> ((EditText) upload.findViewById(R.id.edtTitle)).getText().length() == 0);
        assertEquals("Form 3", server.papers.withTitle("BEPC Chemistry 2025").optString("class"));

        // The new upload becomes the third marketplace row, and its accented school name reaches
        // the details intent intact.
        StudentMarketplaceActivity market = Robolectric.buildActivity(StudentMarketplaceActivity.class).setup().get();
        waitUntil(() -> count(market, R.id.recyclerQuestions) == 3);
        row(market, R.id.recyclerQuestions, 2).findViewById(R.id.btnView).performClick();
        assertEquals("Lycée de Ngaoundéré", next(market).getStringExtra("school"));
    }
}
