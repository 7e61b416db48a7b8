/*
 * Relays video playback events from the ad to one developer UMTFeedVideoAdListener. Each dispatch
 * method checks for a listener on the calling thread, then posts a task to the main thread that
 * logs the event under the same tag and calls the matching listener method. Unlike
 * FeedAdListenerAdapter, there is no once-only gate, so every event is delivered each time it is
 * dispatched. The listener is set only in the constructor, so the null check still holds when the
 * posted task runs.
 */
package com.lantedex.feed.common;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedVideoAdListener;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

public class FeedVideoListenerAdapter {
    /**
     * When this is null, every dispatch method does nothing.
     */
    private UMTFeedVideoAdListener videoListener;

    public FeedVideoListenerAdapter(UMTFeedVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Static accessor for the wrapped listener, which may be null.
     */
    public static UMTFeedVideoAdListener getVideoListener(FeedVideoListenerAdapter adapter) {
        return adapter.videoListener;
    }

    public void dispatchVideoFinish(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onVideoFinish");
                    videoListener.onVideoFinish();
                }
            });
        }
    }

    public void dispatchVideoLoaded(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onVideoLoaded");
                    videoListener.onVideoLoaded();
                }
            });
        }
    }

    public void dispatchVideoPause(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onVideoPause");
                    videoListener.onVideoPause();
                }
            });
        }
    }

    public void dispatchVideoResume(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onVideoResume");
                    videoListener.onVideoResume();
                }
            });
        }
    }

    public void dispatchVideoStart(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onVideoStart");
                    videoListener.onVideoStart();
                }
            });
        }
    }

    public void dispatchVideoReady(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callDevVideoReady");
                    videoListener.onVideoReady();
                }
            });
        }
    }

    /**
     * Position and duration are passed unchanged to both the log line and the callback. For
     * example, 3000 and 15000 arrive as onVideoProgressUpdate(3000, 15000).
     */
    public void dispatchVideoProgress(final AdRequestBean adRequest, final IAdnBridge iAdnBridge, final long currentPosition, final long duration) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callVideoProgressUpdate currentPosition:" + currentPosition + " duration:" + duration);
                    videoListener.onVideoProgressUpdate(currentPosition, duration);
                }
            });
        }
    }

    /**
     * The only video event that carries data out: the error and the request are combined into a
     * UMTErrorInfo for the developer.
     */
    public void dispatchVideoError(final AdRequestBean adRequest, final IAdnBridge iAdnBridge, final AdError2 error) {
        if (this.videoListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onVideoError");
                    videoListener.onVideoError(new UMTErrorInfo(error, adRequest));
                }
            });
        }
    }
}
