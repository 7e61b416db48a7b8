package com.hpplay.happycast.netconn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hpplay.happycast.callinterface.ProgressListenerInterface;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP calls of the app market, feedback and TV-app pages: GET and form POST that return the body,
 * image loads and file downloads. Each returns null (or -1) on failure; callers run them off the main thread.
 */
public class ConnectManager {

    private static final int TIMEOUT = 15000;

    /** GETs url with param as its query (when not empty). */
    public static String get(String url, String param) {
        String target = param == null || param.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + param;
        HttpURLConnection conn = null;
        try {
            conn = open(target);
            return conn.getResponseCode() / 100 == 2 ? readText(conn.getInputStream()) : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(conn);
        }
    }

    /** POSTs params form-encoded to url. */
    public static String post(Context context, String url, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair p : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return conn.getResponseCode() / 100 == 2 ? readText(conn.getInputStream()) : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(conn);
        }
    }

    /** Sends a command URL to the TV's own server and returns its answer. */
    public static String postInfo(Context context, String url) {
        return get(url, "");
    }

    public static Bitmap postImageLoader(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            close(conn);
        }
    }

    /**
     * Downloads url into file, telling listener (when given) the bytes so far; returns the bytes written or -1.
     * The download always runs on the calling thread: isNativeThread tells only that the caller is a worker.
     */
    public static long getDownLoad(Context context, String url, File file, ProgressListenerInterface listener,
                                   boolean isNativeThread) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            long total = conn.getContentLength();
            long written = 0;
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    written += n;
                    if (listener != null) {
                        listener.uploadProgress(written, total);
                    }
                }
            }
            return written;
        } catch (Exception e) {
            return -1;
        } finally {
            close(conn);
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static String readText(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static void close(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }
}
