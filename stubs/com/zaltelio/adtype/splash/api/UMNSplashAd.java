/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): every load answers onError "no ad" on the main thread. */
package com.zaltelio.adtype.splash.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNEcpmInfo;

public class UMNSplashAd {
    private final UMNSplashParams params;
    private final UMNSplashListener listener;

    public UMNSplashAd(Activity activity, UMNSplashParams params, UMNSplashListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            String slot = params == null ? null : params.slotId;
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UMNError("40020", "no ad for slot " + slot)));
        }
    }

    public boolean isValid() {
        return false;
    }

    public UMNEcpmInfo getEcpmInfo() {
        return new UMNEcpmInfo("");
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
