/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): hands out ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "0";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
