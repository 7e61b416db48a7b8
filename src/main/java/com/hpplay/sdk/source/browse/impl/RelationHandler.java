package com.hpplay.sdk.source.browse.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hpplay.sdk.source.util.Logger;

/**
 * Reports the relation between this user and the receivers around it (see
 * BrowserManager.reportRelation) on its own looper thread: once shortly after the start, when the
 * first browse results are in, then at a fixed interval until released.
 */
class RelationHandler extends Handler {
    private static final String TAG = "RelationHandler";
    private static final int MSG_REPORT_RELATION = 1;
    private static final long FIRST_REPORT_DELAY_MS = 10 * 1000;
    private static final long REPORT_INTERVAL_MS = 10 * 60 * 1000;

    private volatile BrowserManager browserManager;
    private volatile boolean released;

    RelationHandler(Context context, Looper looper) {
        super(looper);
    }

    void setBrowserManager(BrowserManager browserManager) {
        this.browserManager = browserManager;
    }

    /**
     * Starts the reports again from the first one; a running schedule is replaced.
     */
    void startRelation() {
        if (released) {
            return;
        }
        Logger.debug(TAG, "startRelation");
        removeMessages(MSG_REPORT_RELATION);
        sendEmptyMessageDelayed(MSG_REPORT_RELATION, FIRST_REPORT_DELAY_MS);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_REPORT_RELATION || released) {
            return;
        }
        BrowserManager manager = browserManager;
        if (manager != null) {
            try {
                manager.reportRelation();
            } catch (Exception e) {
                Logger.exception(TAG, e);
            }
        }
        sendEmptyMessageDelayed(MSG_REPORT_RELATION, REPORT_INTERVAL_MS);
    }

    /**
     * Stops the reports and ends the looper thread.
     */
    void release() {
        released = true;
        removeCallbacksAndMessages(null);
        getLooper().quitSafely();
    }
}
