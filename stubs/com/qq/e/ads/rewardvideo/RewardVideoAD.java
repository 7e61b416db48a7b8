/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): a reward video whose load answers "no ad" on the main thread. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(AdError.noAd(posId)));
    }

    public boolean isValid() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void showAD(Activity activity) {
    }
}
