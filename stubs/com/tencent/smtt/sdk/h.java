/* Stand-in for the Tencent X5 web-core SDK's obfuscated settings entry (not the vendor's code): there is no X5
 * core to configure; Android's WebView is used. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class h {
    public static void a(Context context, boolean enable) {
    }
}
