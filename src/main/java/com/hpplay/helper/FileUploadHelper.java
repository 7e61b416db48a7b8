/*
 * Posts a single file to a given URL on a background thread and reports the parsed answer back on
 * the main thread. upload queues work on one single-thread executor, so uploads run one at a time
 * in call order. post writes the request body and returns the response text, which upload parses
 * into a FileBean. Any exception, or a parse without data, is turned into onFailure through fail.
 */
package com.hpplay.helper;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.net.base.FileBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads one file as multipart/form-data (part "file") with the signed-in user's token, and
 * hands the server's FileBean answer back on the main thread.
 */
public class FileUploadHelper {
    private static final String TAG = "FileUploadHelper";
    /**
     * Eagerly created singleton, so all callers share one executor and one handler.
     */
    private static final FileUploadHelper INSTANCE = new FileUploadHelper();

    /**
     * A single worker thread: a second upload starts only after the first has finished or failed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posting through the main looper's handler makes both callbacks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileUploadHelper getInstance() {
        return INSTANCE;
    }

    public void upload(final String url, final File file, final RequestCallBack callBack) {
        executor.execute(() -> {
            try {
                String response = post(url, file);
                FileBean bean = GsonUtil.fromJson(response, FileBean.class);
                // A response that parses but has no data counts as a failure, and the raw response
                // text goes into the error message.
                if (bean == null || bean.data == null) {
                    fail(callBack, "upload failed: " + response);
                } else {
                    mainHandler.post(() -> callBack.onSuccess(bean));
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                // Reached for network errors, the HTTP status exception thrown by post, and parse
                // exceptions; getMessage can be null.
                fail(callBack, e.getMessage());
            }
        });
    }

    private void fail(RequestCallBack callBack, String error) {
        mainHandler.post(() -> callBack.onFailure(error));
    }

    private static String post(String url, File file) throws Exception {
        // A random UUID in the boundary makes it unlikely that the boundary also occurs inside the
        // file bytes.
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // The stored token is read on each upload; when none is stored, the header is sent
            // empty.
            connection.setRequestProperty("token", SpUtils.getString("token", ""));
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Try-with-resources closes the request stream before getResponseCode, so the whole
            // body is written before the status is read.
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                 InputStream in = new FileInputStream(file)) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The closing delimiter has two trailing dashes after the boundary, which ends the
                // multipart body.
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            int code = connection.getResponseCode();
            // For status 400 and above the body comes from the error stream, which can be null,
            // hence the null check below.
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        result.write(buffer, 0, n);
                    }
                }
            }
            // The body is drained before throwing; its text is then dropped and only the status
            // code is reported.
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code);
            }
            // Decodes the response as UTF-8 whatever charset the server declares.
            return result.toString("UTF-8");
        } finally {
            // Runs on both the success and the exception paths.
            connection.disconnect();
        }
    }

    public interface RequestCallBack {
        void onSuccess(FileBean bean);

        void onFailure(String error);
    }
}
