/*
 * Turns the active network and the SIM operator into the small integer codes the class comment
 * lists. getProvidersName builds on getProvidersCode. A null context, no active or no connected
 * network, or an unlisted type or code each give 0.
 */
package com.torvalia.adsdk.lib.utils.dev;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Connection type and mobile operator in the codes ad requests use: connection 0 unknown,
 * 1 ethernet, 2 wifi, 3 mobile; operator 0 unknown, 1 China Mobile, 2 China Unicom, 3 China
 * Telecom.
 */
public class Connectivity {

    public static int getConnectionType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as unknown (0), the same as having
        // none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Other types, such as Bluetooth or VPN, fall to default and give 0.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The SIM operator's MCC+MNC, e.g. "46000"; "" when there is none.
     */
    public static String getProvidersCode(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator or any exception from the telephony service gives "", which
            // getProvidersName treats as unknown.
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getProvidersName(Context context) {
        String code = getProvidersCode(context);
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        // The match is exact on the whole string: "46002" gives 1 and "46001" gives 2, while any
        // code not listed, whatever its country prefix, gives 0.
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
