/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): SDK facts. */
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "0";
    }
}
