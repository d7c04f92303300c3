/*
 * Lets a user write a news item, optionally attach one image or video from a picker, and upload it
 * as a multipart form with OkHttp. The picker result sets mediaUri and isVideo and shows the
 * matching preview. On submit, validateForm requires text or media, and uploadNews copies any
 * media into a cache temp file through getFileFromUri before enqueueing the request. OkHttp
 * callbacks run off the main thread, so both outcomes switch back to the UI thread to dismiss the
 * dialog, show the server text or the error, and delete the temp file. After a successful post,
 * clearPreview resets mediaUri and isVideo, which the picker and the upload both share.
 */
package com.example.pstvcm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostNewsActivity extends AppCompatActivity {

    private EditText edtTitle, edtNews;
    private ImageView imgPreview;
    private VideoView videoPreview;
    private LinearLayout btnSelectImage;
    private Button btnPostNews;

    /**
     * Content URI of the selected media, or null when nothing is attached; it decides whether a
     * file part is sent.
     */
    private Uri mediaUri;
    private String deviceId;

    private ProgressDialog progressDialog;

    /**
     * Set from the picker's MIME type. It chooses the temp file extension, the fallback MIME type
     * and the form field name, video or image.
     */
    private boolean isVideo = false;

    /**
     * Enqueued calls run and call back on OkHttp's own threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    private static final String POST_URL =
            "https://news-app.example/postnews.php";

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> imagePicker =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {

                        if (result.getResultCode() == RESULT_OK &&
                                result.getData() != null) {

                            // Replaces any earlier selection; a cancelled pick leaves the previous
                            // one in place.
                            mediaUri = result.getData().getData();

                            if (mediaUri == null) return;

                            String mimeType = getContentResolver().getType(mediaUri);

                            try {

                                // A type starting with "video" selects the video preview; anything
                                // else, including an unknown type, is decoded as an image.
                                if (mimeType != null && mimeType.startsWith("video")) {

                                    isVideo = true;

                                    imgPreview.setVisibility(View.GONE);

                                    videoPreview.setVisibility(View.VISIBLE);
                                    videoPreview.setVideoURI(mediaUri);

                                    // Moves to 100 ms without starting playback.
                                    videoPreview.seekTo(100);

                                } else {

                                    isVideo = false;

                                    videoPreview.setVisibility(View.GONE);

                                    imgPreview.setVisibility(View.VISIBLE);

                                    Bitmap bitmap;

                                    // ImageDecoder exists only from API 28; older versions use the
                                    // MediaStore call.
                                    if (Build.VERSION.SDK_INT >= 28) {

                                        ImageDecoder.Source source =
                                                ImageDecoder.createSource(
                                                        getContentResolver(),
                                                        mediaUri
                                                );

                                        bitmap =
                                                ImageDecoder.decodeBitmap(source);

                                    } else {

                                        bitmap =
                                                MediaStore.Images.Media.getBitmap(
                                                        getContentResolver(),
                                                        mediaUri
                                                );
                                    }

                                    imgPreview.setImageBitmap(bitmap);
                                }

                            } catch (Exception e) {

                                // A decoding failure only shows the message; mediaUri and isVideo
                                // keep the new selection, so it can still be uploaded.
                                Toast.makeText(
                                        this,
                                        e.getMessage(),
                                        Toast.LENGTH_LONG
                                ).show();
                            }
                        }
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_news);

        edtTitle = findViewById(R.id.edtTitle);

        edtNews = findViewById(R.id.edtNews);

        edtNews.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after
            ) {}

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count
            ) {

                // Posting defers the change past the current text event; unlimited max lines let
                // the field grow with its content.
                edtNews.post(() -> {

                    edtNews.setMaxLines(Integer.MAX_VALUE);

                    edtNews.requestLayout();
                });
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        imgPreview = findViewById(R.id.imgPreview);

        videoPreview = findViewById(R.id.videoPreview);

        btnSelectImage = findViewById(R.id.btnSelectImage);

        btnPostNews = findViewById(R.id.btnPostNews);

        progressDialog = new ProgressDialog(this);

        // May be null when the caller passed no DEVICE_ID; it is sent as the device_id form part.
        deviceId = getIntent().getStringExtra("DEVICE_ID");

        progressDialog.setCancelable(false);

        imgPreview.setVisibility(View.GONE);

        videoPreview.setVisibility(View.GONE);

        ImageView btnClose = findViewById(R.id.btnClose);

        // Returns to NewsActivity, forwarding DEVICE_ID only when one was supplied.
        btnClose.setOnClickListener(v -> {

            Intent intent = new Intent(
                    PostNewsActivity.this,
                    NewsActivity.class
            );

            String deviceId = getIntent().getStringExtra("DEVICE_ID");

            if (deviceId != null) {
                intent.putExtra("DEVICE_ID", deviceId);
            }

            startActivity(intent);

            finish();
        });

        btnSelectImage.setOnClickListener(v -> openGallery());

        btnPostNews.setOnClickListener(v -> {

            if (validateForm()) {
                uploadNews();
            }
        });
    }

    /**
     * Picks any type but narrows the choice to images and videos through EXTRA_MIME_TYPES; the
     * result arrives in imagePicker.
     */
    private void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("*/*");

        intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                new String[]{"image/*", "video/*"}
        );

        imagePicker.launch(intent);
    }

    /**
     * The media copy runs on the main thread before the request; only the network call is
     * asynchronous.
     */
    private void uploadNews() {

        progressDialog.setMessage("Posting News...");

        // The dialog cannot be cancelled, so it stays up until a callback or a copy error
        // dismisses it.
        progressDialog.show();

        String title = edtTitle.getText().toString().trim();

        String news = edtNews.getText().toString().trim();

        File mediaFile = null;

        if (mediaUri != null) {

            try {

                // A copy failure dismisses the dialog and aborts before any request is built.
                mediaFile = getFileFromUri(mediaUri);

            } catch (Exception e) {

                progressDialog.dismiss();

                Toast.makeText(
                        this,
                        e.getMessage(),
                        Toast.LENGTH_LONG
                ).show();

                return;
            }
        }

        MultipartBody.Builder bodyBuilder =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("title", title)
                        .addFormDataPart("device_id", deviceId)
                        .addFormDataPart("news", news);

        if (mediaFile != null) {

            // Prefers the resolver's type; when that is unknown, falls back to video/mp4 or
            // image/jpeg according to isVideo.
            String mimeType = getContentResolver().getType(mediaUri);

            if (mimeType == null) {

                mimeType = isVideo
                        ? "video/mp4"
                        : "image/jpeg";
            }

            RequestBody fileBody =
                    RequestBody.create(
                            mediaFile,
                            MediaType.parse(mimeType)
                    );

            if (isVideo) {

                bodyBuilder.addFormDataPart(
                        "video",
                        mediaFile.getName(),
                        fileBody
                );

            } else {

                bodyBuilder.addFormDataPart(
                        "image",
                        mediaFile.getName(),
                        fileBody
                );
            }
        }

        Request request = new Request.Builder()
                .url(POST_URL)
                .post(bodyBuilder.build())
                .build();

        // Effectively final copy that the callback lambdas can capture.
        File finalMediaFile = mediaFile;

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(
                    Call call,
                    IOException e
            ) {

                runOnUiThread(() -> {

                    progressDialog.dismiss();

                    Toast.makeText(
                            PostNewsActivity.this,
                            e.getMessage(),
                            Toast.LENGTH_LONG
                    ).show();

                    if (finalMediaFile != null
                            && finalMediaFile.exists()) {

                        finalMediaFile.delete();
                    }
                });
            }

            // Runs on an OkHttp thread, so string() reads the whole body here, off the main
            // thread.
            @Override
            public void onResponse(
                    Call call,
                    Response response
            ) throws IOException {

                // The toast shows the server's text verbatim as the user's confirmation or error.
                String responseText = "No response from server.";

                if (response.body() != null) {
                    responseText = response.body().string();
                }

                final String finalResponse = responseText;

                // An error status keeps the form, so the post can be sent again.
                final boolean posted = response.isSuccessful();

                runOnUiThread(() -> {

                    progressDialog.dismiss();

                    Toast.makeText(
                            PostNewsActivity.this,
                            finalResponse,
                            Toast.LENGTH_LONG
                    ).show();

                    if (posted) {

                        edtTitle.setText("");

                        edtNews.setText("");

                        clearPreview();
                    }

                    // The temp file is removed after either outcome; a retry copies the media
                    // again from mediaUri.
                    if (finalMediaFile != null
                            && finalMediaFile.exists()) {

                        finalMediaFile.delete();
                    }
                });
            }
        });
    }

    /**
     * Fails only when both the news text and the media are missing; the title is never checked.
     */
    private boolean validateForm() {

        String news = edtNews.getText().toString().trim();

        if (news.isEmpty() && mediaUri == null) {

            edtNews.setError(
                    "Write something or select a photo/video"
            );

            edtNews.requestFocus();

            return false;
        }

        return true;
    }

    /**
     * Copies the picked content into a cache temp file named upload_ with .jpg or .mp4 chosen by
     * isVideo, because the request body is built from a File; uploadNews's callbacks delete it.
     */
    private File getFileFromUri(Uri uri) throws IOException {

        InputStream inputStream =
                getContentResolver().openInputStream(uri);

        if (inputStream == null) {

            throw new IOException(
                    "Cannot open selected file."
            );
        }

        String extension = isVideo ? ".mp4" : ".jpg";

        File file = File.createTempFile(
                "upload_",
                extension,
                getCacheDir()
        );

        // Try-with-resources closes both streams even when the copy throws.
        try (InputStream input = inputStream;
             FileOutputStream outputStream =
                     new FileOutputStream(file)) {

            byte[] buffer = new byte[8192];

            int read;

            // read returns -1 at end of stream; the loop also stops on a zero-length read.
            while ((read = input.read(buffer)) > 0) {

                outputStream.write(
                        buffer,
                        0,
                        read
                );
            }

            outputStream.flush();
        }

        return file;
    }

    /**
     * Clears the selection, so the next post sends no file unless new media is picked.
     */
    private void clearPreview() {

        mediaUri = null;

        isVideo = false;

        imgPreview.setImageDrawable(null);

        imgPreview.setVisibility(View.GONE);

        if (videoPreview != null) {

            videoPreview.stopPlayback();
        }

        videoPreview.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        // Stops any video playback as the screen is destroyed.
        super.onDestroy();

        if (videoPreview != null) {

            videoPreview.stopPlayback();
        }
    }
}
