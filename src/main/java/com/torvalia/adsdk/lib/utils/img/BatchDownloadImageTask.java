/*
 * Set the callback, then call execute. One IO task fetches each URL in turn through
 * DownloadImageTask.load, and a single main-thread post delivers the map, whose order follows each
 * URL's first appearance.
 */
package com.torvalia.adsdk.lib.utils.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads several images of an ad one after the other and answers once, on the main thread, with the
 * images by URL; an image that fails is left out of the map.
 */
public class BatchDownloadImageTask {
    private final Context context;
    /**
     * Read when the result is posted on the main thread, not when execute is called.
     */
    private Callback callback;

    public BatchDownloadImageTask(Context context) {
        this.context = context;
    }

    public BatchDownloadImageTask callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void execute(final String... urls) {
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                final Map<String, Bitmap> images = new LinkedHashMap<>();
                for (String url : urls) {
                    // A URL that already loaded is skipped, so the same image listed twice is
                    // fetched once. A URL that failed is absent from the map, so a repeat of it is
                    // tried again.
                    if (images.containsKey(url)) {
                        continue;
                    }
                    try {
                        images.put(url, DownloadImageTask.load(url));
                    } catch (Exception e) {
                        Logger.e("image failed: " + url + " " + e);
                    }
                }
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoad(images);
                        }
                    }
                });
            }
        });
    }

    public interface Callback {
        void onLoad(Map<String, Bitmap> images);
    }
}
