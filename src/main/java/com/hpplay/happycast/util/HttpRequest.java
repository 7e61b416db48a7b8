/*
 * Sends one multipart/form-data POST built by hand. Each map entry becomes a text part, an
 * existing file becomes a binary part streamed in 4096-byte chunks, and a closing boundary ends
 * the body. The single shared instance holds one listener, so setListener must come before upload
 * to hear that upload's events, and every caller of getInstance shares that listener. During an
 * upload the listener hears onProgress for each chunk written, then onError or onFinish. upload
 * itself returns the response text on HTTP 200 and null otherwise.
 */
package com.hpplay.happycast.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Multipart form upload: the fields of a map and, when the file exists, the file, posted to a URL;
 * the server's answer comes back as text, null on failure.
 */
public class HttpRequest {
    /**
     * The same boundary is named in the Content-Type header, written as "--" plus it before each
     * part, and written with a trailing "--" after the last part.
     */
    private static final String BOUNDARY = "----HappyCastFormBoundary";
    private static HttpRequest instance;
    private UploadListener listener;

    public interface UploadListener {
        void onProgress(int step);

        void onError(int code, String msg);

        void onFinish(int size);
    }

    public static synchronized HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public Object upload(String filePath, String fileKey, String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read timeout throws and ends in the catch as onError(-1, message).
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            // Counts only file bytes, not field or header bytes, and stays 0 when no file is sent.
            int size = 0;
            File file = filePath == null ? null : new File(filePath);
            // A null path or a missing file is not an error: only the fields go out.
            if (file != null && file.exists()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        // onProgress gets a running byte total, not a percentage: a 10000-byte
                        // file reports 4096, 8192, then 10000.
                        size += len;
                        if (listener != null) {
                            listener.onProgress(size);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes());
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes());
            out.flush();
            out.close();
            int code = conn.getResponseCode();
            // Any status but 200, even another 2xx, is reported through onError with the server's
            // code and message.
            if (code != HttpURLConnection.HTTP_OK) {
                if (listener != null) {
                    listener.onError(code, conn.getResponseMessage());
                }
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            conn.disconnect();
            if (listener != null) {
                listener.onFinish(size);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
