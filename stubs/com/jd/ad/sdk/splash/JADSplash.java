/* Stand-in for the JD ad SDK (not the vendor's code): a splash whose load answers "no ad" on the main thread. */
package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    public static final int NO_AD = 204;

    private final JADSlot slot;
    private JADSplashListener listener;

    public JADSplash(Activity activity, JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADSplashListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onLoadFailure(NO_AD, "no ad for " + slot.getSlotID());
            }
        });
    }

    public JADExtra getJADExtra() {
        return null;
    }

    public void removeSplashView() {
    }

    public void destroy() {
        listener = null;
    }
}
