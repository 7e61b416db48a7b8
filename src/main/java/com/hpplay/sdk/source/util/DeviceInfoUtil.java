package com.hpplay.sdk.source.util;

import android.os.Build;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.utils.CreateUtil;

/**
 * Facts about this phone for the SDK's reports and log uploads.
 */
public class DeviceInfoUtil {

    /** A new id for one reported event. */
    public static String getReportId() {
        return CreateUtil.createSessionId();
    }

    /** The phone's serial when the system gives it, else the SDK's id of this phone. */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            serial = Session.getInstance().getUID();
        }
        return serial;
    }

    public static String getMacAddress() {
        return Session.getInstance().getMac();
    }

    /** The address as reported: without its query and fragment; "" for none. */
    public static String formatUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
