/*
 * Reads SVGA data as bytes and wraps it in a VideoItem. Every load is queued on one shared daemon
 * thread, so loads run one after another. The outcome is posted to the main looper: onComplete
 * with the item, or onError when reading or building it threw an IOException or a
 * RuntimeException.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads SVGA animations off the main thread, from an http(s) address or from the app's assets,
 * and answers on the main thread.
 */
public class SvgaParser {
    public interface ParseCompletion {
        void onComplete(@NonNull VideoItem videoItem);

        void onError();
    }

    /**
     * One thread is shared by all instances; it is a daemon, so pending loads do not keep the
     * process alive.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SvgaLoad");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SvgaParser(Context context) {
        // The application context is kept when there is one, so queued loads do not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Loads {@code source}: an http(s) address, or else an asset name. */
    public void parse(String source, ParseCompletion callback) {
        IO.execute(() -> {
            VideoItem item;
            try {
                item = new VideoItem(source, read(source));
            } catch (IOException | RuntimeException ex) {
                item = null;
            }
            VideoItem result = item;
            main.post(() -> {
                // A null callback is allowed: the load still runs, and its result is dropped.
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    private byte[] read(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(20_000);
            try {
                // Any status outside 200–299 fails the load; for example, 304 / 100 gives 3.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    return readAll(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        try (InputStream in = context.getAssets().open(source)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
