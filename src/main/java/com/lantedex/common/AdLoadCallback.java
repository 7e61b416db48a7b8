/*
 * Guards a single load so that the subclass hears exactly one outcome: timeout, no ad, or cached
 * success. startCountDown posts a timeout task on the main looper. Whichever of the timer or the
 * two result methods runs first sets mHasReturn and wins; the others are ignored. The result
 * methods also clear all pending handler work, so the timer cannot fire after a result.
 */
package com.lantedex.common;

import android.os.Handler;
import android.os.Looper;

import com.lantedex.base.bean.AdError2;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.log.LogUtils2;

public abstract class AdLoadCallback {
    public Handler mHandler;
    /**
     * Set by the first outcome and never reset, so an instance serves one load only.
     */
    public boolean mHasReturn = false;

    /**
     * 开始超时计时
     */
    public void startCountDown(int timeout) {
        // Zero or negative timeouts fall back to 3000 ms.
        if (timeout <= 0) timeout = 3000;
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(mTimerTask, timeout);
    }

    public Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (!mHasReturn) {
                mHasReturn = true;
                // An exception thrown by the subclass's onTimeout is logged rather than thrown on
                // the main looper.
                try {
                    onTimeout();
                } catch (Exception e) {
                    LogUtils2.logException(e);
                }
            }
        }
    };

    /**
     * load 过程中没有广告时回调。
     */
    public void onCallbackNoAdError(IAdnBridge bridge, AdError2 error) {
        if (mHandler != null) {
            // Removing every callback also cancels the pending timeout task, so a late timer
            // cannot report after this result.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (!mHasReturn) {
            mHasReturn = true;
            onNoAdError(bridge, error);
        }
    }

    /**
     * Stops only the timer; mHasReturn is left untouched, so a later result is still delivered.
     */
    public void cancle() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * load广告 后来成功 回调。
     */
    public void onCallbackAdLoaded(IAdnBridge bridge) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (!mHasReturn) {
            mHasReturn = true;
            onAdCacheSuccess(bridge);
        }
    }

    public abstract void onTimeout();

    public abstract void onNoAdError(IAdnBridge bridge, AdError2 error);

    public abstract void onAdCacheSuccess(IAdnBridge bridge);
}
