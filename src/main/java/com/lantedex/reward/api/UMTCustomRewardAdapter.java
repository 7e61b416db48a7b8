/*
 * Base for network adapters that show a rewarded ad. internalShow stores the event listener, then
 * runs the subclass's show on the main thread. The subclass reports playback progress through the
 * final callX methods, which forward to that listener and do nothing until internalShow has set
 * it.
 */
package com.lantedex.reward.api;

import android.app.Activity;

import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.reward.common.RewardEventListener;
import com.lantedex.utils.BaseUtils;

public abstract class UMTCustomRewardAdapter extends BaseAdapter {

    private RewardEventListener eventListener;


    public void internalShow(final Activity activity, RewardEventListener eventListener) {
        // Assigned before show is posted, so any event the subclass fires during show finds a
        // listener.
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








    public final void callVideoStart() {
        if (eventListener != null) {
            eventListener.onVideoPlayStart(this);
        }
    }

    public final void callVideoComplete() {
        if (eventListener != null) {
            eventListener.onVideoPlayComplete(this);
        }
    }

    public final void callVideoSkip() {
        if (eventListener != null) {
            eventListener.onVideoSkip(this);
        }
    }

    public final void callRewardVerify() {
        if (eventListener != null) {
            eventListener.onRewardVerify(this);
        }
    }

    /**
     * Wraps the given code and message in an AdError2; RewardManager then swaps them for
     * VIDEO_ERROR before the developer sees it.
     */
    public final void callVideoPlayError(String code, String msg) {
        if (eventListener != null) {
            eventListener.onVideoPlayError(this, new AdError2(code, msg));
        }
    }
}
