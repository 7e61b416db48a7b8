/* Stand-in for the InMobi ad SDK (not the vendor's code): a native ad whose load answers "no fill" on the
   main thread; it never holds ad content. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

import org.json.JSONObject;

public class InMobiNative {
    private final long placementId;
    private NativeAdEventListener listener;
    private boolean downloaderEnabled;
    private final Downloader downloader = new Downloader();

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
        this.downloaderEnabled = enabled;
    }

    /**
     * Only the failure callback ever fires here, so onAdReceived and onAdLoadSucceeded never run
     * and the content getters stay null; the real SDK fetches an ad and can report success.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL,
                        "no fill for placement " + placementId));
            }
        });
    }

    public JSONObject getCustomAdContent() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return null;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }

    /** Download state of an app-install ad; nothing downloads here. */
    public static class Downloader {
        public static final int STATE_DOWNLOADING = 0;
        public static final int STATE_DOWNLOADED = 1;
        public static final int STATE_INITIALIZING = -1;

        /**
         * Always STATE_INITIALIZING with progress 0 here, whatever setDownloaderEnabled stored,
         * since nothing is ever downloaded.
         */
        public int getDownloadStatus() {
            return STATE_INITIALIZING;
        }

        public int getDownloadProgress() {
            return 0;
        }
    }
}
