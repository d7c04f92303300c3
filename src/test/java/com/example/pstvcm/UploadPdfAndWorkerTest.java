/*
 * Tests video upload through UploadActivity, the PDF viewer and NotificationWorker, all against
 * the inherited fake server. pickAndUpload drives the two-step upload flow on one button: the
 * first click opens the document picker, the picker result supplies a file, and the second click
 * uploads it. The tests then poll the status text or posted notifications, because the work
 * finishes asynchronously.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class UploadPdfAndWorkerTest extends AppTestBase {

    private UploadActivity pickAndUpload(String name, byte[] content) {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        activity.findViewById(R.id.btnUpload).performClick();
        // Because no file has been chosen yet, the first click opens the system document picker
        // instead of uploading.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        // document() comes from the base class and supplies a content URI that serves the given
        // name and bytes.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document(name, content)));

        activity.findViewById(R.id.btnUpload).performClick();
        return activity;
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void uploadedVideoJoinsItsCategory() throws Exception {
        UploadActivity activity = pickAndUpload("clip.mp4", new byte[]{1, 2, 3, 4});
        waitUntil(() -> status(activity).equals("Upload Complete"));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.txtProgressRate)).getText().toString());
        // The new video is expected at index 2 of category "1", after the two entries already
        // there, with the file name as its description.
        assertEquals("clip.mp4", server.videos.inCategory("1").getJSONObject(2).optString("description"));
        // After a completed upload, the same button is expected to open the picker again rather
        // than send the file a second time.
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void failedUploadShowsTheServersMessage() {
        UploadActivity activity = pickAndUpload("empty.mp4", new byte[0]);
        // An empty file should be rejected, and the server's message should be shown as the
        // status.
        waitUntil(() -> status(activity).equals("The file is empty."));
    }

    @Test
    public void pdfViewerShowsTheFilesPagesAndStaysEmptyWithoutOne() throws Exception {
        // Builds a small PDF-like text that declares a page tree with Count 3 and three Page
        // dictionaries; the test expects the viewer to report 3 pages.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count 3 >> endobj\n");
        for (int i = 0; i < 3; i++) pdf.append("<< /Type /Page /MediaBox [0 0 300 400] >>\n");
        File file = File.createTempFile("paper", ".pdf");
        // ISO_8859_1 writes each character as exactly one byte.
        Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.ISO_8859_1));

        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class,
                new Intent().putExtra("file", file.getPath())).setup().get();
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        // The view is given a size by hand, because Robolectric runs no layout pass and the test
        // waits on getPageCount after this.
        pdfView.measure(800, 1200);
        pdfView.layout(0, 0, 800, 1200);
        waitUntil(() -> pdfView.getPageCount() == 3);

        // With no "file" extra, the viewer should load nothing and report 0 pages.
        PDFViewerActivity empty = Robolectric.buildActivity(PDFViewerActivity.class).setup().get();
        assertEquals(0, ((PDFView) empty.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void workerShowsTheServersAnnouncementAsNotification() {
        // The worker sends this device id to the server, which holds the announcement set on the
        // next line.
        setDeviceId("dev-9");
        server.notices.announce("New episodes tonight");
        Context context = RuntimeEnvironment.getApplication();
        // doWork is called directly on the test thread; the single-thread executor only satisfies
        // the builder.
        NotificationWorker worker = TestWorkerBuilder.from(context, NotificationWorker.class,
                Executors.newSingleThreadExecutor()).build();
        assertTrue(worker.doWork() instanceof ListenableWorker.Result.Success);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is polled for, because it may be posted after doWork has already
        // returned.
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episodes tonight", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
