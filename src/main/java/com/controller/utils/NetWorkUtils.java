/*
 * Runs a blocking HTTP GET on a new thread per call and reports the body, or the last error, to an
 * OnNetCallBack through a Handler on the main looper. The Builder fixes the number of extra tries
 * and the connect and read timeout. Attempts follow each other with no pause between them.
 */
package com.controller.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of the game pad's layouts on a background thread, tried again up to maxReTryTime times.
 */
public class NetWorkUtils {
    private final int maxReTryTime;
    private final int timeoutMs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetWorkUtils(Builder builder) {
        maxReTryTime = builder.maxReTryTime;
        timeoutMs = builder.timeoutMs;
    }

    public static class Builder {
        private int maxReTryTime = 0;
        private int timeoutMs = 8000;

        public Builder setMaxReTryTime(int times) {
            // A negative count becomes 0, which still makes one attempt.
            maxReTryTime = Math.max(0, times);
            return this;
        }

        public Builder setTimeout(int ms) {
            timeoutMs = ms;
            return this;
        }

        public NetWorkUtils build() {
            return new NetWorkUtils(this);
        }
    }

    public void httpGetAysnc(final String url, final OnNetCallBack callBack) {
        new Thread(() -> {
            String error = null;
            // maxReTryTime counts extra tries: with 2, the loop runs attempts 0, 1 and 2, three
            // GETs in all.
            for (int attempt = 0; attempt <= maxReTryTime; attempt++) {
                try {
                    final String body = get(url);
                    mainHandler.post(() -> callBack.onSuccess(body));
                    // Returning here skips the failure post, so each call reports exactly one
                    // outcome.
                    return;
                } catch (Exception e) {
                    // Only the last failure's text reaches onRetryError.
                    error = e.toString();
                }
            }
            final String message = error;
            mainHandler.post(() -> callBack.onRetryError(message));
        }, "gamepad http").start();
    }

    private String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            int code = conn.getResponseCode();
            // Any status outside 200..299 is thrown as a failed attempt; for example, 404 becomes
            // "HTTP 404".
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs after the body is read or an error is thrown, so each attempt releases its own
            // connection.
            conn.disconnect();
        }
    }
}
