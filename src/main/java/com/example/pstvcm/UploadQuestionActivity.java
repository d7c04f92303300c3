/*
 * Collects the details of a question paper plus three files, a cover image and question and answer
 * PDFs, and publishes them in one multipart POST through Volley. onCreate binds the views, fills
 * three dropdowns from fixed string arrays, registers one content picker per file and wires the
 * buttons. Each picker stores its Uri in a field; validateForm checks those fields and the
 * required text inputs, and uploadQuestion turns them into form params and file parts read fully
 * into memory. The publish button stays disabled while a request is in flight, and a successful
 * reply clears the form for the next paper.
 */
package com.example.pstvcm;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UploadQuestionActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;

    private ImageView imgCover;

    private MaterialButton btnChooseImage;
    private MaterialButton btnQuestionPdf;
    private MaterialButton btnAnswerPdf;
    private MaterialButton btnPublish;

    private ProgressBar progressUpload;

    private TextInputEditText edtTitle;
    private TextInputEditText edtYear;
    private TextInputEditText edtSchool;
    private TextInputEditText edtPrice;
    private TextInputEditText edtDescription;

    private AutoCompleteTextView spSubject;
    private AutoCompleteTextView spClass;
    private AutoCompleteTextView spExam;

    private Uri coverUri;
    private Uri questionPdfUri;
    private Uri answerPdfUri;

    private ActivityResultLauncher<String> imagePicker;
    private ActivityResultLauncher<String> questionPdfPicker;
    private ActivityResultLauncher<String> answerPdfPicker;

    /** One queue serves the screen's requests and stops with it. */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_question);

        queue = Volley.newRequestQueue(this);

        // initializeViews must run first, since every later step dereferences the view fields it
        // assigns; registerPickers must stay inside onCreate because activity result launchers
        // have to be registered before the activity is started.
        initializeViews();
        setupToolbar();
        setupDropdowns();
        registerPickers();
        setupClicks();
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        imgCover = findViewById(R.id.imgCover);
        btnChooseImage = findViewById(R.id.btnChooseImage);
        btnQuestionPdf = findViewById(R.id.btnQuestionPdf);
        btnAnswerPdf = findViewById(R.id.btnAnswerPdf);
        btnPublish = findViewById(R.id.btnPublish);
        progressUpload = findViewById(R.id.progressUpload);
        edtTitle = findViewById(R.id.edtTitle);
        edtYear = findViewById(R.id.edtYear);
        edtSchool = findViewById(R.id.edtSchool);
        edtPrice = findViewById(R.id.edtPrice);
        edtDescription = findViewById(R.id.edtDescription);
        spSubject = findViewById(R.id.spSubject);
        spClass = findViewById(R.id.spClass);
        spExam = findViewById(R.id.spExam);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Upload Question");
        }

        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * These arrays only feed the suggestions; validateForm checks just that each dropdown's text
     * is non-empty.
     */
    private void setupDropdowns() {
        String[] subjects = {
                "Mathematics",
                "English Language",
                "Physics",
                "Chemistry",
                "Biology",
                "Economics",
                "Geography",
                "History",
                "Computer Science",
                "Literature"
        };

        String[] classes = {
                "Form 1",
                "Form 2",
                "Form 3",
                "Form 4",
                "Form 5",
                "Lower Sixth",
                "Upper Sixth",
                "HND 1",
                "HND 2",
                "University"
        };

        String[] exams = {
                "GCE Ordinary Level",
                "GCE Advanced Level",
                "HND",
                "BTS",
                "University",
                "Mid-Term",
                "Mock Exam",
                "Final Exam"
        };

        spSubject.setAdapter(new ArrayAdapter<>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                subjects
        ));

        spClass.setAdapter(new ArrayAdapter<>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                classes
        ));

        spExam.setAdapter(new ArrayAdapter<>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                exams
        ));
    }

    private void registerPickers() {

        // GetContent returns null when the user backs out, so each callback ignores null and keeps
        // any earlier choice.
        imagePicker = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) {
                        coverUri = uri;
                        // The preview shows the chosen cover at once; the stored Uri is what the
                        // upload later reads.
                        imgCover.setImageURI(uri);
                    }
                }
        );

        questionPdfPicker = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) {
                        questionPdfUri = uri;
                        // The button label is the only visible sign that a PDF was chosen;
                        // clearForm restores the original label.
                        btnQuestionPdf.setText("✓ Question PDF Selected");
                    }
                }
        );

        answerPdfPicker = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) {
                        answerPdfUri = uri;
                        btnAnswerPdf.setText("✓ Answer PDF Selected");
                    }
                }
        );
    }

    private void setupClicks() {

        btnChooseImage.setOnClickListener(v ->
                imagePicker.launch("image/*")
        );

        btnQuestionPdf.setOnClickListener(v ->
                questionPdfPicker.launch("application/pdf")
        );

        btnAnswerPdf.setOnClickListener(v ->
                answerPdfPicker.launch("application/pdf")
        );

        // Nothing is sent unless every check passes; startUploading shows the spinner again and
        // disables this button.
        btnPublish.setOnClickListener(v -> {
            if (validateForm()) {
                progressUpload.setVisibility(View.VISIBLE);
                uploadQuestion();
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first gap, so only one problem is reported
     * per tap: title, subject, class, exam, price, then the cover, question PDF and answer PDF.
     * Year, school and description may be left empty. Text fields get an inline error, missing
     * files a snackbar.
     */
    private boolean validateForm() {

        if (TextUtils.isEmpty(edtTitle.getText())) {
            edtTitle.setError("Enter title");
            return false;
        }

        if (TextUtils.isEmpty(spSubject.getText())) {
            spSubject.setError("Select subject");
            return false;
        }

        if (TextUtils.isEmpty(spClass.getText())) {
            spClass.setError("Select class");
            return false;
        }

        if (TextUtils.isEmpty(spExam.getText())) {
            spExam.setError("Select exam");
            return false;
        }

        if (TextUtils.isEmpty(edtPrice.getText())) {
            edtPrice.setError("Enter price");
            return false;
        }

        if (coverUri == null) {
            showMessage("Choose a cover image.");
            return false;
        }

        if (questionPdfUri == null) {
            showMessage("Select the Question PDF.");
            return false;
        }

        if (answerPdfUri == null) {
            showMessage("Select the Answer PDF.");
            return false;
        }

        return true;
    }

    /**
     * Disables publish before queueing, so repeated taps cannot send a second upload; both
     * listeners below call uploadFinished to re-enable it.
     */
    private void uploadQuestion() {

        startUploading();

        VolleyMultipartRequest request =
                new VolleyMultipartRequest(
                        Request.Method.POST,
                        "https://backend.example/upload_question.php",
                        response -> {
                            uploadFinished();
                            showMessage("Question uploaded successfully");
                            // Success clears every field and Uri, so publishing again requires
                            // picking all three files anew.
                            clearForm();
                        },
                        error -> {
                            uploadFinished();
                            showMessage("Upload failed: " + error.getMessage());
                        }
                ) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        params.put("title", edtTitle.getText().toString());
                        params.put("subject", spSubject.getText().toString());
                        params.put("class", spClass.getText().toString());
                        params.put("exam", spExam.getText().toString());
                        params.put("year", edtYear.getText().toString());
                        params.put("school", edtSchool.getText().toString());
                        params.put("price", edtPrice.getText().toString());
                        params.put("description", edtDescription.getText().toString());

                        return params;
                    }

                    @Override
                    protected Map<String, DataPart> getByteData() {

                        Map<String, DataPart> files = new HashMap<>();

                        // The provider's MIME type is used for the cover when it reports one,
                        // otherwise "image/jpeg"; the PDFs are always labelled "application/pdf",
                        // the type their pickers requested.
                        String coverType = getContentResolver().getType(coverUri);

                        files.put(
                                "cover",
                                new DataPart(
                                        getFileName(coverUri),
                                        getFileData(coverUri),
                                        coverType != null ? coverType : "image/jpeg"
                                )
                        );

                        files.put(
                                "question_pdf",
                                new DataPart(
                                        getFileName(questionPdfUri),
                                        getFileData(questionPdfUri),
                                        "application/pdf"
                                )
                        );

                        files.put(
                                "answer_pdf",
                                new DataPart(
                                        getFileName(answerPdfUri),
                                        getFileData(answerPdfUri),
                                        "application/pdf"
                                )
                        );

                        return files;
                    }
                };

        queue.add(request);
    }

    /**
     * Returns the provider's DISPLAY_NAME, falling back to "file" for a null Uri, a failed query,
     * an empty result or a missing column; the finally block closes the cursor on every path.
     */
    private String getFileName(Uri uri) {

        if (uri == null) {
            return "file";
        }

        String result = "file";
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index != -1) {
                    result = cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Copies the stream into memory in 4 KB chunks until read returns -1, then returns all the
     * bytes at once.
     */
    private byte[] getFileData(Uri uri) {

        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            byte[] buffer = new byte[4096];
            int len;

            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
            // Volley hands this to the request's error listener, so the upload is not sent.
            throw new IllegalStateException("Cannot read " + getFileName(uri), e);
        }
    }

    /**
     * Every message that is not an inline field error, from validation and from both upload
     * listeners, goes through this long snackbar.
     */
    private void showMessage(String message) {

        Snackbar.make(
                findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_LONG
        ).show();
    }

    /**
     * Returns the screen to its starting state: empty inputs, the placeholder cover, the original
     * PDF button labels and null Uris, so validateForm will demand new files.
     */
    private void clearForm() {

        edtTitle.setText("");
        edtYear.setText("");
        edtSchool.setText("");
        edtPrice.setText("");
        edtDescription.setText("");

        spSubject.setText("");
        spClass.setText("");
        spExam.setText("");

        imgCover.setImageResource(R.drawable.ic_image);

        btnQuestionPdf.setText("📄 Select Question PDF");
        btnAnswerPdf.setText("🔒 Select Answer PDF");

        coverUri = null;
        questionPdfUri = null;
        answerPdfUri = null;
    }

    /**
     * Called from both upload listeners; undoes what startUploading set.
     */
    private void uploadFinished() {

        progressUpload.setVisibility(View.GONE);
        btnPublish.setEnabled(true);
    }

    /**
     * Resets progress to 0 and disables publish before the request is queued.
     */
    private void startUploading() {

        progressUpload.setVisibility(View.VISIBLE);
        progressUpload.setProgress(0);
        btnPublish.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
}
