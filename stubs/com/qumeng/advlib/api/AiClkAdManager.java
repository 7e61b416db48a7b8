/* Stand-in for the Qumeng ad SDK (not the vendor's code): every ad request answers "failed, no ad" on the main thread. */
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return param -> new Handler(Looper.getMainLooper()).post(() -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener != null) {
                listener.onAdFailed("no ad for " + param.getAdslotID());
            }
        });
    }
}
