/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): every native load answers onError "no ad" on the main thread. */
package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNEcpmInfo;

public class UMNNativeAd {
    private final UMNNativeParams params;
    private UMNNativeListener listener;

    public UMNNativeAd(Context context, UMNNativeParams params, UMNNativeListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UMNNativeListener target = listener;
        if (target != null) {
            String slot = params == null ? null : params.slotId;
            new Handler(Looper.getMainLooper()).post(() -> target.onError(new UMNError("40020", "no ad for slot " + slot)));
        }
    }

    public UMNEcpmInfo getEcpmInfo() {
        return new UMNEcpmInfo("");
    }

    public void destroy() {
        listener = null;
    }
}
