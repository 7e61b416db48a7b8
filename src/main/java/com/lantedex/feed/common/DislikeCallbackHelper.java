/*
 * Delivers dislike-dialog events to the app's UMTDislikeListener on the main thread. Each method
 * checks the listener, then posts one runnable through BaseUtils.runInMainThread that logs and
 * makes the matching listener call.
 */
package com.lantedex.feed.common;

import com.lantedex.api.bean.UMTDislikeListener;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

public class DislikeCallbackHelper {
    /**
     * Fixed at construction; when null, every call returns at once and nothing is posted.
     */
    private final UMTDislikeListener listener;

    public DislikeCallbackHelper(UMTDislikeListener listener) {
        this.listener = listener;
    }

    public void callShow(final AdRequestBean ad, IAdnBridge bridge) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callback dislike show");
                    listener.onShow();
                }
            });
        }
    }

    /**
     * Maps to onCancel; the log line is written on the main thread just before the call.
     */
    public void callCancel(final AdRequestBean ad, IAdnBridge bridge) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callback dislike cancel");
                    listener.onCancel();
                }
            });
        }
    }

    /**
     * position, value and enforce are captured as final and passed unchanged, in this order, to
     * onSelected when the runnable runs.
     */
    public void callSelected(final AdRequestBean ad, IAdnBridge bridge,
                             final int position, final String value, final int enforce) {

        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "callback dislike click");
                    listener.onSelected(position, value, enforce);
                }
            });
        }

    }
}
