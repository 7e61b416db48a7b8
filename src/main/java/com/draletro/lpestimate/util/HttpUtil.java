/*
 * Reads a whole response body into memory, with connect and read each limited by TIMEOUT_MS. Every
 * failure is logged as debug and turned into null, and the connection is closed on every path.
 */
package com.draletro.lpestimate.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of the estimators.
 */
public class HttpUtil {
    static final int TIMEOUT_MS = 5000;

    /**
     * The body of a 2xx answer as UTF-8 text; null on any other answer or failure.
     */
    public static String get(String url) {
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            // Any status outside 200 to 299, for example 304 or 404, gives null without reading
            // the body.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // All bytes are gathered before decoding, so a character split across two reads
                // still decodes whole.
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            EstimateLog.debug("HttpUtil", "get " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
