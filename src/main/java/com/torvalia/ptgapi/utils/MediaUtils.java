/*
 * Opens a local path or an http(s) URL on an IO thread through ThreadUtils.runIO, then hands the
 * result back through ThreadUtils.runMain. The retriever is released before the hand-off. Any
 * failure while opening or reading becomes a null image for the listener rather than an exception.
 */
package com.torvalia.ptgapi.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.hpplay.common.manager.ServerAddress;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.HashMap;

/**
 * The first frame of a video, read off the main thread and handed back on it (null when the video
 * cannot be read).
 */
public class MediaUtils {

    public static void getImageForVideo(final String path, final OnLoadVideoImageListener listener) {
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Remote paths use the two-argument setDataSource with an empty header map;
                    // anything else, including null, is treated as a local path.
                    if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
                        retriever.setDataSource(ServerAddress.of(path), new HashMap<String, String>());
                    } else {
                        // A null or unreadable path throws here and lands in the catch, so the
                        // listener receives null.
                        retriever.setDataSource(path);
                    }
                    frame = retriever.getFrameAtTime();
                } catch (Exception ignored) {
                    // no frame
                } finally {
                    // release can throw on its own; it is caught separately so the listener is
                    // still reached.
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // frame is assigned more than once, so it is copied into a final local that the
                // main-thread Runnable can capture.
                final Bitmap image = frame;
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the frame is simply dropped.
                        if (listener != null) {
                            listener.onLoadImage(image);
                        }
                    }
                });
            }
        });
    }

    public interface OnLoadVideoImageListener {
        void onLoadImage(Bitmap image);
    }
}
