/*
 * Runs GET requests on ThreadUtils' IO threads and hands each outcome to an HttpCallbackListener.
 * asyncFormRequestGet wraps the URL in an HttpJobMsg and lets the listener rewrite or cancel it.
 * It then resolves the URL through ServerAddress.of, sends the message's method and headers, and
 * reads the body with read. If the listener did not cancel, onResult is called after the
 * connection is closed, whether the request succeeded, got an HTTP error or threw.
 */
package com.torvalia.adsdk.lib.core.net;

import com.hpplay.common.manager.ServerAddress;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's HTTP calls, run on its IO threads. Addresses go through {@link ServerAddress#of}, so the
 * setting "happycast.server" points them at this machine.
 */
public class NetUtils {
    /**
     * Serves as both the connect and the read timeout, so a silent server can hold an IO thread
     * for about 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10000;

    public static void asyncFormRequestGet(final String url, final HttpCallbackListener listener) {
        final HttpJobMsg msg = new HttpJobMsg("GET", url);
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                // The listener runs on the IO thread before msg is read below, so changes it makes
                // to the URL or headers are used.
                if (listener != null && listener.onPreRequest(msg)) {
                    return;
                }
                // These are the values reported when the request throws before a response: status
                // 0 and a null body.
                int status = 0;
                String body = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ServerAddress.of(msg.getUrl())).openConnection();
                    connection.setRequestMethod(msg.getMethod());
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    for (Map.Entry<String, String> header : msg.getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // This sends the request and blocks until the status line arrives or the read
                    // timeout fires.
                    status = connection.getResponseCode();
                    // HttpURLConnection throws from getInputStream for status 400 and above, so
                    // error bodies come from getErrorStream, which may be null.
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    body = in == null ? null : read(in);
                } catch (Exception e) {
                    // Status was set before the body was read, so a failure while reading still
                    // reports the real status, with a null body.
                    Logger.e("request failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (listener != null) {
                    listener.onResult(msg, status, body);
                }
            }
        });
    }

    /**
     * Reads to the end and decodes as UTF-8 whatever charset the server declares; the stream is
     * closed even if reading throws.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
