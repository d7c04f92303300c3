/*
 * Shows one past-paper question from string Intent extras and controls its answer button with the
 * purchased flag. onCreate runs in order: views, extras, fill the screen, then click handlers.
 * Preview always tries the question PDF. View Answer is enabled, and opens the answer, only while
 * purchased is true. Buy Now opens PaymentActivity with the question id, price and the device's
 * ANDROID_ID. updatePurchaseStatus runs from populateUI and again from onResume, so the buttons
 * reflect the flag whenever the screen comes back into view.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public class QuestionDetailsActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;

    private ImageView imgCover;

    private TextView txtTitle;
    private TextView txtSubject;
    private TextView txtClass;
    private TextView txtExam;
    private TextView txtYear;
    private TextView txtSchool;
    private TextView txtPrice;

    private MaterialButton btnPreviewQuestion;
    private MaterialButton btnViewAnswer;
    private MaterialButton btnBuyNow;

    /**
     * Read by updatePurchaseStatus and by the View Answer click handler; it starts as false.
     */
    private boolean purchased = false;
    private String questionId;
    private String title;
    private String subject;
    private String className;
    private String exam;
    private String year;
    private String school;
    private String price;
    private String cover;
    private String questionPdf;
    private String answerPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        initializeViews();
        loadIntentData();
        populateUI();
        setupClicks();
    }
    /**
     * Every later step uses these fields, so onCreate calls this before anything else.
     */
    private void initializeViews() {

        toolbar = findViewById(R.id.toolbar);

        imgCover = findViewById(R.id.imgCover);

        txtTitle = findViewById(R.id.txtTitle);
        txtSubject = findViewById(R.id.txtSubject);
        txtClass = findViewById(R.id.txtClass);
        txtExam = findViewById(R.id.txtExam);
        txtYear = findViewById(R.id.txtYear);
        txtSchool = findViewById(R.id.txtSchool);
        txtPrice = findViewById(R.id.txtPrice);

        btnPreviewQuestion = findViewById(R.id.btnPreviewQuestion);
        btnViewAnswer = findViewById(R.id.btnViewAnswer);
        btnBuyNow = findViewById(R.id.btnBuyNow);

        // setSupportActionBar throws if the activity's theme already supplies an action bar, so
        // the theme must be one without one.
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * getStringExtra gives null for any key the caller did not send, or sent as something other
     * than a String.
     */
    private void loadIntentData() {

        Intent intent = getIntent();

        questionId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        subject = intent.getStringExtra("subject");
        className = intent.getStringExtra("class");
        exam = intent.getStringExtra("exam");
        year = intent.getStringExtra("year");
        school = intent.getStringExtra("school");
        price = intent.getStringExtra("price");
        cover = intent.getStringExtra("cover");
        questionPdf = intent.getStringExtra("question_pdf");
        answerPdf = intent.getStringExtra("answer_pdf");
    }

    private void populateUI() {

        txtTitle.setText(title);

        txtSubject.setText("Subject: " + subject);

        txtClass.setText("Class: " + className);

        txtExam.setText("Exam: " + exam);

        txtYear.setText("Year: " + year);

        txtSchool.setText("School: " + school);

        // A price of "1500" shows as "1500 FCFA".
        txtPrice.setText(price + " FCFA");

        // Load Cover Image
        Glide.with(this)
                .load(cover)
                .placeholder(R.drawable.ic_image)
                .into(imgCover);

        // Check if purchased

        updatePurchaseStatus();
    }

    /**
     * The enabled state of View Answer follows the flag. Only the purchased branch touches Buy
     * Now, disabling it and relabelling it "Purchased".
     */
    private void updatePurchaseStatus() {

        if (purchased) {

            btnViewAnswer.setEnabled(true);
            btnViewAnswer.setText("View Answer");

            btnBuyNow.setText("Purchased");
            btnBuyNow.setEnabled(false);

        } else {

            btnViewAnswer.setEnabled(false);

            // The text shows the answer as locked while the button is disabled.
            btnViewAnswer.setText("🔒 Locked Answer");
        }
    }

    private void setupClicks() {

        btnPreviewQuestion.setOnClickListener(v -> {

            openPdf(questionPdf);

        });

        btnViewAnswer.setOnClickListener(v -> {

            // Checked again at click time, so the answer opens only while the flag is true,
            // whatever state the button is in.
            if (purchased) {

                openPdf(answerPdf);

            }
        });

        btnBuyNow.setOnClickListener(v -> {

            // Navigate to Payment Page
            Intent intent = new Intent(QuestionDetailsActivity.this, PaymentActivity.class);

            // The three extras are keyed for PaymentActivity. ANDROID_ID is read from
            // Settings.Secure at tap time; on Android 8.0 and later its value is scoped to the app
            // signing key, the user and the device.
            intent.putExtra("question_id", questionId);
            intent.putExtra("price", price);
            intent.putExtra("DEVICE_ID", android.provider.Settings.Secure.getString(
                    getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));

            startActivity(intent);
        });
    }

    /**
     * Uri.parse throws on a null URL, and startActivity throws if no viewer exists; both are
     * caught, logged and told to the user.
     */
    private void openPdf(String url) {

        try {

            // Only data is set on the Intent, with no MIME type, so the handler is chosen from the
            // URI alone.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(url));

            startActivity(intent);

        } catch (Exception e) {

            e.printStackTrace();

            Toast.makeText(this, "Cannot open this PDF", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display the status is applied
        // twice. After the user returns from PaymentActivity, this call refreshes the buttons from
        // the current flag.
        updatePurchaseStatus();
    }
}
