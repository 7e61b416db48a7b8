/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): network, SIM and locale facts of the device. */
package com.mob.secverify.pure.core.ope.cm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfoUtil {
    private static TelephonyManager telephony() {
        Context context = MobSDK.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** MCC+MNC of the SIM's operator, or null. */
    public static String getOperatorCode() {
        TelephonyManager tm = telephony();
        return tm == null ? null : tm.getSimOperator();
    }

    /** "wifi", "cellular" or "none". */
    public static String getNetworkType() {
        Context context = MobSDK.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "none";
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "none";
    }

    /** The SIM state (TelephonyManager.SIM_STATE_*). */
    public static int getStatus() {
        TelephonyManager tm = telephony();
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public static String getAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** A random id made once for this installation and kept in preferences. */
    public static String getToken() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("secverify", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sp.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
