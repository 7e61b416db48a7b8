/*
 * Same single-outcome timer guard as AdLoadCallback, built on its own handler and flag. It adds
 * onAdFailed and onAdReady hooks and an optional onRequestError hook.
 */
package com.lantedex.common;

import android.os.Handler;
import android.os.Looper;

import com.lantedex.base.bean.AdError2;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequestItem;

public abstract class AdRequestCallback {
    public Handler handler;
    /**
     * The first of timeout, no ad or loaded sets this, and every later outcome is then dropped.
     */
    public boolean hasReturn = false;

    /**
     * 开始超时计时
     */
    public void startCountDown(int timeout) {
        if (timeout <= 0) timeout = 3000;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timerTask, timeout);
    }

    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Unlike AdLoadCallback, onTimeout here runs without a try/catch.
            if (!hasReturn) {
                hasReturn = true;
                onTimeout();
            }
        }
    };

    public void onCallbackNoAdError(IAdnBridge adnBridge, AdError2 error) {
        if (handler != null) {
            // Clearing the handler cancels the pending timeout before the flag is checked.
            handler.removeCallbacksAndMessages(null);
        }

        if (!hasReturn) {
            hasReturn = true;
            onNoAdError(adnBridge, error);
        }
    }

    public void onCallbackAdLoaded(IAdnBridge adnBridge) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (!hasReturn) {
            hasReturn = true;
            onAdCacheSuccess(adnBridge);
        }
    }

    public abstract void onTimeout();

    public abstract void onNoAdError(IAdnBridge adnBridge, AdError2 error);

    public abstract void onAdCacheSuccess(IAdnBridge adnBridge);

    /**
     * No shown code calls onAdFailed or onAdReady; each subclass decides when to call them.
     */
    public abstract void onAdFailed(IAdnBridge adnBridge, AdError2 error);

    public abstract void onAdReady(IAdnBridge adnBridge);

    /**
     * Empty by default, so subclasses override it only if they need per-item request errors.
     */
    public void onRequestError(AdnRequestItem item, AdError2 error) {

    }

}
