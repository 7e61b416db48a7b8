/*
 * start takes the first URL and runs the static load on an IO thread, then, if a callback was
 * given, posts onLoad or onError to the main thread. BatchDownloadImageTask also calls load
 * directly. load opens an HttpURLConnection with 10-second timeouts, decodes the body with
 * BitmapFactory and disconnects in the finally block.
 */
package com.torvalia.adsdk.lib.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hpplay.common.manager.ServerAddress;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one image of an ad on the SDK's IO threads and answers on the main thread.
 */
public class DownloadImageTask {
    /**
     * Used for both the connect and the read timeout, so a stalled server can hold the IO thread
     * about 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10000;

    private final Context context;
    private final Callback callback;

    public DownloadImageTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Loads the first of the given URLs.
     */
    public void start(final String... urls) {
        // Only urls[0] is used. A null or empty array gives a null URL, which load rejects, so
        // onError receives that IOException.
        final String url = urls == null || urls.length == 0 ? null : urls[0];
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = load(url);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // load never returns null without throwing, so a null result means failure
                        // holds the exception.
                        if (result != null) {
                            callback.onLoad(result);
                        } else {
                            callback.onError(failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * The image at url, decoded; throws when it cannot be fetched or is no image.
     */
    static Bitmap load(String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no image url");
        }
        // The URL text goes through ServerAddress.of before the connection is opened.
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null instead of throwing for data it cannot decode; this turns
            // a non-image body into an IOException.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    public interface Callback {
        void onError(Exception e);

        void onLoad(Bitmap bmp);
    }
}
