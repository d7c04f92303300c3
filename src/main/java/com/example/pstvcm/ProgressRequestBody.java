/*
 * Supplies an OkHttp request body that streams a file in 8 KB chunks and reports the whole-number
 * percentage sent so far to an optional callback. contentLength and the progress divisor both use
 * file.length(). The callback runs on whatever thread OkHttp uses to write the body.
 */
package com.example.pstvcm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private final File file;
    private final String contentType;
    private final UploadCallbacks listener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // File.length() returns 0 for a file that does not exist.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        // In OkHttp 3, MediaType.parse returns null for a string it cannot parse.
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        long fileLength = file.length();

        byte[] buffer = new byte[8192];

        FileInputStream in = new FileInputStream(file);

        long uploaded = 0;

        try {

            int read;

            while ((read = in.read(buffer)) != -1) {

                uploaded += read;

                sink.write(buffer, 0, read);

                // Multiplying before dividing keeps integer precision: after the first 8192 bytes
                // of a 20000-byte file, 819200 / 20000 gives 40. A zero-length file never enters
                // the loop, so this never divides by zero.
                int progress = (int) (uploaded * 100 / fileLength);

                if (listener != null) {

                    listener.onProgressUpdate(progress);

                }

            }

        } finally {
            // Closes the stream even when sink.write throws partway through.
            in.close();
        }

    }

}
