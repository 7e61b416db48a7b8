package com.hpplay.happycast;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.Utils;

/**
 * The older version's Application. The manifest keeps the app's own (common.base.BaseApplication);
 * this one holds that version's static accessors, which read the running application.
 */
public class MyApplication extends Application {
    // set while the older home shows its no-network warning
    public static boolean isNetAlarm = false;
    // the last Wi-Fi name that getWifiName read
    public static String cachedSsid = "";

    public static Application getInstance() {
        return (Application) Utils.getContext();
    }

    public static Context getContext() {
        return Utils.getContext();
    }

    /**
     * The connected Wi-Fi's name without quotes, or null when there is none (getConnectedSSID
     * already drops the "<unknown ssid>" placeholder).
     */
    public static String getWifiName() {
        String ssid = NetWorkUtils.getConnectedSSID(getContext());
        if (ssid != null) {
            ssid = ssid.replace("\"", "");
        }
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        cachedSsid = ssid;
        return ssid;
    }
}
