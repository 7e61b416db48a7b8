/*
 * Relays download and install progress from an ad network to the app's UMTFeedDownloadAdListener
 * on the main thread. Every method is a no-op when the listener is null; otherwise it posts one
 * runnable that logs and calls the matching listener method. File and app names go through
 * nonNull, so the listener never receives a null name, while byte counts are passed on unchanged
 * with no range check.
 */
package com.lantedex.feed.common;

import com.lantedex.api.bean.UMTFeedDownloadAdListener;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

public class DownloadCallbackHelper {


    /**
     * Set once in the constructor; a null listener means calls are dropped before anything is
     * posted.
     */
    private final UMTFeedDownloadAdListener listener;

    public DownloadCallbackHelper(UMTFeedDownloadAdListener listener) {
        this.listener = listener;
    }

    /**
     * Example: totalBytes 1000, currBytes 250, fileName null and appName "X" reach
     * onDownloadActive as (1000, 250, "", "X").
     */
    public void callDownloadActive(final AdRequestBean ad, IAdnBridge bridge,
                                    final long totalBytes, final long currBytes,
                                    final String fileName, final String appName) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callbackDownloadActive");
                    listener.onDownloadActive(totalBytes, currBytes, nonNull(fileName), nonNull(appName));
                }
            });
        }
    }

    /**
     * Carries no progress data; maps to onIdle.
     */
    public void callDownloadIdle(final AdRequestBean ad, IAdnBridge bridge) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callbackDownloadIdle");
                    listener.onIdle();
                }
            });
        }
    }

    /**
     * Only a total is passed on finish; there is no current byte count.
     */
    public void callDownloadFinish(final AdRequestBean ad, IAdnBridge bridge,
                                    final long totalBytes, final String fileName, final String appName) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callbackDownloadFinish");
                    listener.onDownloadFinish(totalBytes, nonNull(fileName), nonNull(appName));
                }
            });
        }

    }

    /**
     * Pause keeps the argument order of callDownloadActive: total bytes first, then current bytes.
     */
    public void callDownloadPause(final AdRequestBean ad, IAdnBridge bridge,
                                   final long totalBytes, final long currBytes,
                                   final String fileName, final String appName) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callbackDownloadPause");
                    listener.onDownloadPause(totalBytes, currBytes, nonNull(fileName), nonNull(appName));
                }
            });
        }

    }

    /**
     * Reported to the listener as onDownloadFailed, with the same four values as pause and active.
     */
    public void callDownloadError(final AdRequestBean ad, IAdnBridge bridge,
                                   final long totalBytes, final long currBytes,
                                   final String fileName, final String appName) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callbackDownloadError");
                    listener.onDownloadFailed(totalBytes, currBytes, nonNull(fileName), nonNull(appName));
                }
            });
        }

    }

    /**
     * Maps null to the empty string and returns any other value as it is, including one that is
     * already empty.
     */
    private String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Install carries names only, and both pass through nonNull.
     */
    public void callInstall(final AdRequestBean ad, IAdnBridge bridge,
                             final String fileName, final String appName) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callbackInstall");
                    listener.onInstall(nonNull(fileName), nonNull(appName));
                }
            });
        }
    }
}
