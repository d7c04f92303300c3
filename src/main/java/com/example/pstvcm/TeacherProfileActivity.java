/*
 * Lets a teacher view and edit their profile: name, email, phone, bio, the mtn and orange numbers,
 * and a photo. onCreate creates the queue, binds views, registers the image picker, starts a GET
 * that fills the form, and wires the photo and save buttons. Picking a photo shows it at once and
 * keeps its Uri. Saving sends a form POST of all field values and adds the picked photo as Base64
 * text. Both requests share one queue, which is stopped when the screen is destroyed.
 */
package com.example.pstvcm;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeacherProfileActivity extends AppCompatActivity {

    private MaterialToolbar toolbar;

    private ShapeableImageView imgProfile;

    private TextInputEditText edtName;
    private TextInputEditText edtEmail;
    private TextInputEditText edtPhone;
    private TextInputEditText edtBio;
    private TextInputEditText edtMtn;
    private TextInputEditText edtOrange;

    private MaterialButton btnChoosePhoto;
    private MaterialButton btnSave;

    /**
     * Null until a photo is picked; updateProfile sends a photo only when this is set.
     */
    private Uri selectedImageUri;

    private ActivityResultLauncher<String> imagePicker;

    /**
     * Used in the profile URL and as the teacher_id form value.
     */
    private String teacherId = "1";

    /** One queue serves the screen's requests and stops with it. */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.activity_teacher_profile
        );

        queue = Volley.newRequestQueue(this);

        initializeViews();

        setupToolbar();

        // Must run in onCreate, because an activity result launcher has to be registered before
        // the activity is started or registration throws.
        registerImagePicker();

        loadProfile();

        // Opens the system content picker, filtered to image MIME types.
        btnChoosePhoto.setOnClickListener(
                view -> imagePicker.launch("image/*")
        );

        btnSave.setOnClickListener(
                view -> updateProfile()
        );
    }

    private void initializeViews() {

        toolbar = findViewById(
                R.id.toolbar
        );

        imgProfile = findViewById(
                R.id.imgProfile
        );

        edtName = findViewById(
                R.id.edtName
        );

        edtEmail = findViewById(
                R.id.edtEmail
        );

        edtPhone = findViewById(
                R.id.edtPhone
        );

        edtBio = findViewById(
                R.id.edtBio
        );

        edtMtn = findViewById(
                R.id.edtMtn
        );

        edtOrange = findViewById(
                R.id.edtOrange
        );

        btnChoosePhoto = findViewById(
                R.id.btnChoosePhoto
        );

        btnSave = findViewById(
                R.id.btnSave
        );
    }

    private void setupToolbar() {

        setSupportActionBar(
                toolbar
        );

        toolbar.setNavigationOnClickListener(
                view -> finish()
        );
    }

    private void registerImagePicker() {

        // GetContent returns the chosen item's Uri, or null when the user backs out.
        imagePicker =
                registerForActivityResult(

                        new ActivityResultContracts.GetContent(),

                        uri -> {

                            // A cancelled pick keeps the earlier choice and its preview.
                            if (uri != null) {

                                selectedImageUri = uri;

                                imgProfile.setImageURI(
                                        selectedImageUri
                                );
                            }
                        }
                );
    }

    private void loadProfile() {

        String url =
                "https://learning-portal.example/get_teacher_profile.php?teacher_id="
                        + teacherId;

        StringRequest request =
                new StringRequest(

                        Request.Method.GET,

                        url,

                        response -> {

                            try {

                                // The body must be a JSON object; otherwise the catch shows the
                                // parse message.
                                JSONObject object =
                                        new JSONObject(
                                                response
                                        );

                                // getString throws on a missing key. A response without "phone"
                                // fills name and email, then stops before bio, the numbers and the
                                // photo.
                                edtName.setText(

                                        object.getString(
                                                "name"
                                        )
                                );

                                edtEmail.setText(

                                        object.getString(
                                                "email"
                                        )
                                );

                                edtPhone.setText(

                                        object.getString(
                                                "phone"
                                        )
                                );

                                edtBio.setText(

                                        object.getString(
                                                "bio"
                                        )
                                );

                                // optString returns an empty string when the key is absent, so
                                // these two fields never stop the fill.
                                edtMtn.setText(

                                        object.optString(
                                                "mtn_number"
                                        )
                                );

                                edtOrange.setText(

                                        object.optString(
                                                "orange_number"
                                        )
                                );

                                // Glide loads the photo URL asynchronously into the image view,
                                // tied to this activity's lifecycle.
                                Glide.with(this)

                                        .load(

                                                object.getString(
                                                        "profile_photo"
                                                )
                                        )

                                        .into(
                                                imgProfile
                                        );

                            } catch (Exception e) {

                                e.printStackTrace();

                                Toast.makeText(

                                        this,

                                        e.getMessage(),

                                        Toast.LENGTH_LONG

                                ).show();
                            }

                        },

                        error -> Toast.makeText(

                                this,

                                error.toString(),

                                Toast.LENGTH_LONG

                        ).show()
                );

        queue
                .add(
                        request
                );
    }

    /** The photo chosen with the picker, Base64-encoded for the update form. */
    private String encodeSelectedPhoto() {
        // Any failure, such as an unreadable Uri, is caught and yields an empty string, which is
        // then sent as the photo value.
        try (java.io.InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            // Copies in 8192-byte chunks, so a 20000-byte image takes reads of 8192, 8192 and 3616
            // bytes before read returns -1.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            // NO_WRAP leaves out line breaks, so the 20000-byte example becomes one string of
            // 26668 characters.
            return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private void updateProfile() {

        // Any successful HTTP response shows "Profile Updated"; the response body is not
        // inspected.
        StringRequest request =

                new StringRequest(

                        Request.Method.POST,

                        "https://learning-portal.example/update_teacher_profile.php",

                        response -> Toast.makeText(

                                this,

                                "Profile Updated",

                                Toast.LENGTH_LONG

                        ).show(),

                        error -> Toast.makeText(

                                this,

                                error.toString(),

                                Toast.LENGTH_LONG

                        ).show()
                ) {

                    // Volley calls this when it builds the request body and sends the map
                    // form-URL-encoded, so the field values are read at send time, not at click
                    // time.
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params =
                                new HashMap<>();

                        params.put(
                                "teacher_id",
                                teacherId
                        );

                        params.put(
                                "name",
                                edtName.getText().toString()
                        );

                        params.put(
                                "email",
                                edtEmail.getText().toString()
                        );

                        params.put(
                                "phone",
                                edtPhone.getText().toString()
                        );

                        params.put(
                                "bio",
                                edtBio.getText().toString()
                        );

                        params.put(
                                "mtn_number",
                                edtMtn.getText().toString()
                        );

                        params.put(
                                "orange_number",
                                edtOrange.getText().toString()
                        );
                        // Without a picked photo the key is left out entirely rather than sent
                        // empty.
                        if (selectedImageUri != null) {
                            params.put("profile_photo", encodeSelectedPhoto());
                        }

                        return params;
                    }
                };

        queue
                .add(
                        request
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers once the screen is gone.
        queue.stop();
    }
}
