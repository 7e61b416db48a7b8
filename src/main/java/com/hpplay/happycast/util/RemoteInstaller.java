package com.hpplay.happycast.util;

import android.content.Context;

import com.hpplay.happycast.callback.DataCallback;

/**
 * Installs and opens apps on the connected TV through its app server (the calls of TVAppUtils), answering a
 * DataCallback.
 */
public class RemoteInstaller {

    /** Asks the TV to download and install url as packageName; callback gets the TV's answer with type. */
    public static void installApp(Context context, String ip, int port, String url, String packageName,
                                  DataCallback callback, int type) {
        TVAppUtils.installApp(context, ip, port, url, packageName, callback::onResult, type);
    }

    /** Asks the TV to open packageName; blocks for the answer. */
    public static String openApp(Context context, String ip, int port, String packageName) {
        return TVAppUtils.lunchTVApp(context, ip, port, packageName);
    }
}
