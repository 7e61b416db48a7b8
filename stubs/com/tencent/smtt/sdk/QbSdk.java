/* Stand-in for the Tencent X5 web-core SDK (not the vendor's code): there is no X5 core here; web pages and
 * documents use Android's own WebView, so initialisation finishes at once and reports that X5 is not in use. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
