/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): every load answers onError "no ad" on the main thread. */
package com.zaltelio.adtype.interstital.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNEcpmInfo;

public class UMNInterstitalAd {
    private final UMNInterstitalParams params;
    private final UMNInterstitalListener listener;

    public UMNInterstitalAd(Context context, UMNInterstitalParams params, UMNInterstitalListener listener) {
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

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
