/*
 * Lets the user pick any document, copies it into the app's cache directory, then posts it as a
 * multipart form to a fixed endpoint with OkHttp, showing progress and the server's verdict. The
 * upload button does double duty: when no copy is held it opens the picker, otherwise it sends the
 * copy held in selectedFile. The picker callback fills selectedFile, uploadFile reads it, and a
 * successful response clears it, so the screen cycles through pick, upload, pick again. OkHttp's
 * callbacks run off the main thread, so every view change they make is posted back with
 * runOnUiThread.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadActivity extends AppCompatActivity {

    /**
     * The cache copy made from the picked document; null means the next button tap opens the
     * picker instead of uploading. It stays set after a failed upload, so tapping again retries
     * the same file.
     */
    private File selectedFile;

    private final String UPLOAD_URL = "https://backend.example/fileupload.php";

    private ProgressBar uploadProgressBar;
    private TextView txtProgressRate;
    private TextView txtStatus;
    private Button btnUpload;
    private ImageView btnBack;

    private ActivityResultLauncher<Intent> filePickerLauncher;
    private Uri selectedFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        uploadProgressBar = findViewById(R.id.uploadProgressBar);
        txtProgressRate = findViewById(R.id.txtProgressRate);
        txtStatus = findViewById(R.id.txtStatus);
        btnUpload = findViewById(R.id.btnUpload);
        btnBack = findViewById(R.id.btnBack);


        btnBack.setOnClickListener(v -> finish());

        // Registered in onCreate because the Activity Result API requires launchers to be
        // registered before the activity is started.
        filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker returns a non-OK code or no Intent, which leaves any
                    // earlier selection in place.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {

                        selectedFileUri = result.getData().getData();

                        try {
                            // If copying throws, selectedFile keeps its old value and the
                            // exception message is shown as a toast.
                            File tempFile = createTempFileFromUri(selectedFileUri);
                            selectedFile = tempFile;
                            txtStatus.setText(getFileName(selectedFileUri));
                        } catch (Exception e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        btnUpload.setOnClickListener(v -> {

            if (selectedFile == null) {
                openFilePicker();
            } else {
                uploadFile(selectedFile);
            }

        });
    }

    private void openFilePicker() {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        filePickerLauncher.launch(intent);
    }

    /**
     * Resets the progress views, wraps the file in ProgressRequestBody inside a multipart form and
     * enqueues the call, so the method returns at once and results arrive through the callback.
     */
    private void uploadFile(File file) {

        txtStatus.setText("Uploading...");
        txtProgressRate.setText("0%");
        uploadProgressBar.setProgress(0);

        ProgressRequestBody fileBody = new ProgressRequestBody(
                file,
                "*/*",
                progress -> runOnUiThread(() -> {
                    uploadProgressBar.setProgress(progress);
                    txtProgressRate.setText(progress + "%");
                })
        );

        // The form carries fixed values for userid, tid and sponsor, the file name as title, and
        // the file itself under the field "file".
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userid", "1")
                .addFormDataPart("tid", "1")
                .addFormDataPart("title", file.getName())
                .addFormDataPart("sponsor", "0")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        OkHttpClient client = new OkHttpClient.Builder().build();

        Request request = new Request.Builder()
                .url(UPLOAD_URL)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures land here; an HTTP error status still reaches onResponse
                // with whatever body the server sent.
                runOnUiThread(() -> txtStatus.setText("Upload Failed"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string on the callback thread before switching to
                // the UI thread.
                String result = response.body().string();

                runOnUiThread(() -> {
                    boolean success;
                    JSONObject json;
                    // A body that is not JSON, or lacks a boolean "success", shows "Server Error"
                    // and stops.
                    try {
                        json = new JSONObject(result);
                        success = json.getBoolean("success");
                    } catch (Exception e) {
                        txtStatus.setText("Server Error");
                        return;
                    }
                    try {
                        if (success) {
                            txtStatus.setText("Upload Complete");
                            uploadProgressBar.setProgress(100);
                            txtProgressRate.setText("100%");
                            // The next tap picks another file.
                            selectedFile = null;
                        } else {
                            // For a reply such as {"success":false,"message":"Too large"} the
                            // status shows "Too large"; if "message" is missing, getString throws
                            // and the catch below shows "Server Error".
                            txtStatus.setText(json.getString("message"));
                        }
                    } catch (Exception e) {
                        txtStatus.setText("Server Error");
                    }
                });
            }
        });
    }

    /**
     * Queries the content resolver for the document's DISPLAY_NAME; "Unknown" is returned only
     * when the query yields no cursor.
     */
    private String getFileName(Uri uri) {
        String result = "Unknown";

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            result = cursor.getString(nameIndex);
            cursor.close();
        }

        return result;
    }

    /**
     * Copies the document into the cache directory in 8 KB chunks under its display name, so a
     * later pick with the same name overwrites the earlier copy.
     */
    private File createTempFileFromUri(Uri uri) throws Exception {

        String fileName = getFileName(uri);

        // Keep only the last path segment so the copy stays inside the cache directory
        File tempFile = new File(getCacheDir(), new File(fileName).getName());

        InputStream is = getContentResolver().openInputStream(uri);

        FileOutputStream fos = new FileOutputStream(tempFile);

        byte[] buffer = new byte[8192];
        int read;

        while ((read = is.read(buffer)) > 0) {
            fos.write(buffer, 0, read);
        }

        fos.close();
        is.close();

        return tempFile;
    }

}
