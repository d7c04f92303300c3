/*
 * Builds a multipart/form-data body for a Volley request from the text fields of getParams and the
 * file parts of getByteData, which subclasses override, and passes the raw network response to the
 * listener without parsing it. The boundary is fixed per instance, so the content type header and
 * the body written by getBody name the same delimiter for the receiver to split the parts.
 */
package com.example.pstvcm;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request that sends its params and files as a multipart/form-data body.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /** One file part: its name, bytes and type. */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String mimeType;

        public DataPart(String fileName, byte[] content, String mimeType) {
            this.fileName = fileName;
            this.content = content;
            this.mimeType = mimeType;
        }
    }

    /**
     * Set once from the clock when the request is created; getBodyContentType and getBody both
     * read this field, so they stay in step for the life of this object.
     */
    private final String boundary = "pstvcm-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send, by field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Null means no file parts, which getBody skips; subclasses return their files keyed by
        // form field name.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Volley's default getParams returns null, which gives a body with no text parts.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each text part is a delimiter line, a disposition naming the field, a blank
                // line, then the value and a CRLF; key and value are written as given, encoded as
                // UTF-8.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
        }
        Map<String, DataPart> files = getByteData();
        if (files != null) {
            for (Map.Entry<String, DataPart> file : files.entrySet()) {
                DataPart part = file.getValue();
                // File parts add filename and Content-Type headers before the blank line; the raw
                // bytes follow and a CRLF closes the part, so null content yields an empty file
                // part.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.mimeType + "\r\n\r\n");
                if (part.content != null) {
                    body.write(part.content, 0, part.content.length);
                }
                write(body, "\r\n");
            }
        }
        // The closing delimiter, with two trailing dashes, tells the server no parts follow; it is
        // written even when both maps are null, so the body is then just this line.
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // The byte-range write of ByteArrayOutputStream declares no IOException, so this helper
        // needs no try block.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response object is delivered as received; parseCacheHeaders derives the cache entry
        // from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
