/*
 * Keeps the request mode, the secondary monitor URL and a full-URL flag in the same "fo.compat"
 * store, using RtbSdk's context. It also holds an in-memory device whitelist. Each persisted
 * getter returns its default, and each setter does nothing, until RtbSdk.init has stored a
 * context. buildSecondMonitorUrl reads the stored monitor URL and appends the given parameters as
 * a query string.
 */
package com.fo.compat.beans;

import android.text.TextUtils;

import com.fo.compat.RtbSdk;
import com.fo.compat.core.utils.RtbSPUtils;

import java.util.List;
import java.util.Map;

public class RtbCtl {

    public static String mA;
    /**
     * Checked against RtbSdk.getAndroidId, which returns "" when no controller is set; in that
     * case only an empty-string entry could match.
     */
    public static List<String> devWhiteList;

    /**
     * Example: base "host/p" with {a=1, b=2} gives "host/p?a=1&b=2", and base "host/p?x=1" gives
     * "host/p?x=1&a=1&b=2". Keys and values are appended without encoding, in the map's iteration
     * order.
     */
    public static String buildSecondMonitorUrl(Map<String, String> params) {
        String secondMonitorUrl = getSecondMonitor();
        if (TextUtils.isEmpty(secondMonitorUrl) || params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder url = new StringBuilder(secondMonitorUrl);
        if (!secondMonitorUrl.contains("?")) {
            url.append("?");
        } else if (!secondMonitorUrl.endsWith("?") && !secondMonitorUrl.endsWith("&")) {
            url.append("&");
        }
        int index = 0;
        int size = params.size();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String split = "";
            url.append(param.getKey()).append("=").append(param.getValue());
            // Puts the separator only between entries, so the last pair has no trailing "&".
            if (index < size - 1) {
                split = "&";
            }
            url.append(split);
            index++;
        }
        return url.toString();
    }

    /**
     * Returns 0 before init; afterwards it returns whatever RtbSPUtils.getLong yields for the key.
     */
    public static long getRtbReqMode() {
        if (RtbSdk.getContext() == null) {
            return 0L;
        }
        return RtbSPUtils.getLong(RtbSdk.getContext(), "fo.compat", "rtb_req_mode");
    }

    public static String getSecondMonitor() {
        if (RtbSdk.getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(RtbSdk.getContext(), "fo.compat", "listener_second_monitor");
    }

    public static boolean isSecondFullUrl() {
        if (RtbSdk.getContext() == null) {
            return false;
        }
        return RtbSPUtils.getBoolean(RtbSdk.getContext(), "fo.compat", "sp_listener_second_full_url");
    }

    /**
     * Returns false for a null or empty list, without asking for the Android ID.
     */
    public static boolean isWriteList() {
        if (devWhiteList != null && devWhiteList.size() > 0) {
            return devWhiteList.contains(RtbSdk.getAndroidId());
        }
        return false;
    }

    public static void setRtbReqMode(long mode) {
        if (RtbSdk.getContext() == null) {
            return;
        }
        RtbSPUtils.putLong(RtbSdk.getContext(), "fo.compat", "rtb_req_mode", mode);
    }

    public static void setSecondFullUrl(boolean isFullUrl) {
        if (RtbSdk.getContext() == null) {
            return;
        }
        RtbSPUtils.putBoolean(RtbSdk.getContext(), "fo.compat", "sp_listener_second_full_url", isFullUrl);
    }

    public static void setSecondMonitor(String url) {
        if (RtbSdk.getContext() == null) {
            return;
        }
        RtbSPUtils.putString(RtbSdk.getContext(), "fo.compat", "listener_second_monitor", url);
    }
}
