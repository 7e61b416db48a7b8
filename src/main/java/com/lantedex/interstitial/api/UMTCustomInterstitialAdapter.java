/*
 * Base for network adapters that show an interstitial. internalShow stores the event listener,
 * then runs the subclass's show on the main thread; callAdShowError reports show failures back to
 * that same listener.
 */
package com.lantedex.interstitial.api;

import android.app.Activity;

import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.interstitial.common.InterstitialEventListener;
import com.lantedex.utils.BaseUtils;

public abstract class UMTCustomInterstitialAdapter extends BaseAdapter {
    private InterstitialEventListener eventListener;


    public void internalShow(final Activity activity, InterstitialEventListener eventListener) {
        this.eventListener = eventListener;
        devEventListener = eventListener;

        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                show(activity);
            }
        });
    }

    public abstract void show(Activity activity);

    /**
     * Before internalShow has run, eventListener is null and the error is dropped.
     */
    public final void callAdShowError(String errorCode, String errorMsg) {
        if (eventListener != null) {
            eventListener.onAdShowError(this, new AdError2(errorCode, errorMsg));
        }
    }
}
