/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): init and start succeed at once; no ads are served. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static Context context;
    private static String appId;

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.context = context;
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (listener != null) {
            listener.onStartSuccess();
        }
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
