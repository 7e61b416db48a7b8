/*
 * Answers questions about the device's network through Android system services: whether an active
 * network exists and is connected, which class it falls into (Wi‑Fi, 2G, 3G, 4G), the connected
 * Wi‑Fi's name, security and hidden flag, the hotspot's SSID and key, and the addresses of the
 * local interfaces. All methods are static and fetch a fresh service from the given Context, or
 * from Utils.getContext(), on each call. getActiveNetworkInfo feeds isAvailable, isConnected, is4G
 * and getNetWorkType, and getNetWorkTypeName turns the latter's int code into text. The Wi‑Fi
 * checks locate the saved WifiConfiguration whose networkId matches the current connection, and
 * several methods catch exceptions, log them through LePlayLog and return a default.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetWorkUtils {

    private static final String TAG = "NetWorkUtils";
    /**
     * Filled once, at class load, by the static block below with eight labels in the order they
     * are added; it is protected and mutable, so code in the package or in subclasses can change
     * it.
     */
    protected static List<String> typeList = new ArrayList<String>();
    /**
     * 没有网络
     */
    public static final int NETWORK_NO = -1;
    /**
     * wifi
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * "2G"
     */
    public static final int NETWORK_2G = 2;
    /**
     * "3G"类
     */
    public static final int NETWORK_3G = 3;
    /**
     * "4G"
     */
    public static final int NETWORK_4G = 4;

    /**
     * Returned by getNetWorkType when a network is available but its type is neither Wi‑Fi nor
     * mobile, or its mobile subtype and subtype name match no case.
     */
    public static final int NETWORK_UNKNOWN = 5;

    static {
        typeList.add("打开网络设置界面");
        typeList.add("获取活动网络信息");
        typeList.add("判断网络是否可用");
        typeList.add("判断网络是否是4G");
        typeList.add("判断wifi是否连接状态");
        typeList.add("获取移动网络运营商名称");
        typeList.add("获取当前的网络类型");
        typeList.add("获取当前的网络类型(WIFI,2G,3G,4G)");
    }

    /**
     * 打开无线设置
     */
    public static void openWirelessSettings() {
        // On Android 10 and later this opens the Wi‑Fi panel, and on older versions the wireless
        // settings screen. FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity
        // context. If either launch throws, for example because no activity handles the action,
        // the general settings screen is tried instead.
        try {
            //用于打开WLAN连接或断开界面，适用于Android10以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(intent);
            } catch (Exception e2) {
                // Both launches have failed at this point; the error is only logged, so the method
                // never throws to its caller.
                LePlayLog.w(TAG, e2);
            }
        }
    }

    /**
     * 获取活动网络信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Stays null when there is no active network or when the lookup throws (a null service or
        // a SecurityException for a missing network-state permission), so every caller must check
        // for null.
        NetworkInfo netInfo = null;
        try {
            ConnectivityManager cmgr = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
            netInfo = cmgr.getActiveNetworkInfo();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return netInfo;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        // Available means the network could be used, which is weaker than isConnected below, where
        // a connection must actually be established.
        return (netInfo != null && netInfo.isAvailable());
    }

    /**
     * 判断网络是否已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * 判断网络是否是4G
     */
    public static boolean is4G(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        // Only the LTE subtype counts here, whereas getNetWorkType also reports IWLAN as 4G; on an
        // active Wi‑Fi network the subtype is not LTE, so this returns false.
        return (netInfo != null && netInfo.isAvailable() && netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE);
    }

    /**
     * 判断wifi是否连接状态
     */
    public static boolean isWifiConnected(Context context) {
        // Asks about the Wi‑Fi network in particular rather than the active one, and catches no
        // exceptions. It returns false when the service or the Wi‑Fi NetworkInfo is missing.
        ConnectivityManager connectivity = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivity != null) {
            NetworkInfo networkINfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkINfo != null) {
                return networkINfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 获取移动网络运营商名称
     * 如中国联通、中国移动、中国电信
     */
    public static String getNetworkOperatorName(Context context) {
        // Null when no TelephonyManager is available; otherwise whatever name the platform reports
        // for the registered carrier.
        String operatorName = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            operatorName = telephonyManager.getNetworkOperatorName();
        }
        return operatorName;
    }

    /**
     * 获取手机类型
     */
    public static int getPhoneType(Context context) {
        // -1 is returned when no TelephonyManager is available; otherwise the value is one of
        // TelephonyManager's PHONE_TYPE_ codes.
        int iPhoneType = -1;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            iPhoneType = telephonyManager.getPhoneType();
        }
        return iPhoneType;
    }

    /**
     * These carry the same values as TelephonyManager's GSM, TD_SCDMA and IWLAN subtype constants,
     * and serve as case labels in getNetWorkType's switch.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;

    /**
     * 获取当前的网络类型(WIFI,2G,3G,4G)
     *
     * @param context
     * @return
     */
    public static int getNetWorkType(Context context) {
        // Starts as NETWORK_UNKNOWN and changes only for Wi‑Fi, a recognised mobile subtype, or no
        // usable network. For example, an available mobile network with subtype LTE (13) gives 4,
        // HSPAP (15) gives 3, an available ethernet network stays 5, and no active network gives
        // -1.
        int mNetWorkType = NETWORK_UNKNOWN;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetWorkType = NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN: //11 ~ 25 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE: //27 ~ 237 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA: //14 ~ 64 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS: //27 ~ 171 kbps
                    case TelephonyManager.NETWORK_TYPE_1xRTT: //50 ~ 100 kbps
                    case NETWORK_TYPE_GSM:
                        mNetWorkType = NETWORK_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS: //400 ~ 7000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: //400 ~ 1700 kbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA: //2 ~ 14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSDPA: //2 ~ 14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA: //700 ~ 1700 kbps
                    case NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: //600 ~ 1400 kbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                        mNetWorkType = NETWORK_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                    case NETWORK_TYPE_IWLAN:
                        mNetWorkType = NETWORK_4G;
                        break;
                    // Subtypes not listed above fall back to the subtype name: a name of TD-SCDMA,
                    // WCDMA or CDMA2000, in any letter case, counts as 3G; any other name leaves
                    // NETWORK_UNKNOWN.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        String subTypeName = networkInfo.getSubtypeName();
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            mNetWorkType = NETWORK_3G;
                        }
                        break;
                }
            }
        } else {
            // Covers both a null NetworkInfo and one that exists but is not available.
            mNetWorkType = NETWORK_NO;
        }
        return mNetWorkType;
    }

    /**
     * 获取网络类型字符串:WIFI,2G,3G,4G
     */
    public static String getNetWorkTypeName(Context context) {
        // The text depends only on getNetWorkType's code; any code other than the four named
        // classes and NETWORK_NO, which in practice is NETWORK_UNKNOWN (5), becomes
        // "NETWORK_UNKNOWN".
        String netType = "";
        final int netWorkType = getNetWorkType(context);
        switch (netWorkType) {
        case NETWORK_WIFI:
            netType = "WIFI";
            break;
        case NETWORK_2G:
            netType = "2G";
            break;
        case NETWORK_3G:
            netType = "3G";
            break;
        case NETWORK_4G:
            netType = "4G";
            break;
        case NETWORK_NO:
            netType = "NETWORK_NO";
            break;
        default:
            netType = "NETWORK_UNKNOWN";
            break;
        }
        return netType;
    }

    /**
     * 获取wifi的名称
     *
     * @return String 如果获取失败，则返回空字符串("")
     */
    public static String getConnectedSSID(Context context) {
        // Takes the SSID from the current WifiInfo, then prefers the SSID of the saved
        // configuration with the same networkId. If anything throws, such as a null
        // configured-network list, the value assigned so far is kept and passed to removeQuotes.
        String SSID = "";
        try {
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager != null) {
                WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                int currentNetworkId = mWifiInfo.getNetworkId();

                SSID = mWifiInfo.getSSID();
                List<WifiConfiguration> wiFiConfiguration = mWifiManager.getConfiguredNetworks();
                for (WifiConfiguration item : wiFiConfiguration) {
                    if (item.networkId == currentNetworkId) {
                        SSID = item.SSID;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // removeQuotes strips surrounding quotes and the unknown-SSID marker, so a reported
        // "\"Home\"" comes back as Home and "<unknown ssid>" comes back as "".
        return removeQuotes(SSID);
    }

    /**
     * Outer quotes are removed only when the string is longer than one character and both starts
     * and ends with a quote, so a lone quote character is left as is. Both unknown-SSID markers
     * are then removed anywhere in the text; for example "\"<unknown ssid>\"" becomes "".
     */
    private static String removeQuotes(String ssid) {
        // 去除可能存在的引号，同时去除"unknown ssid"
        if (!TextUtils.isEmpty(ssid) && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1).replace("<unknown ssid>", "").replace("unknown ssid", "");
        }
        return ssid.replace("<unknown ssid>", "").replace("unknown ssid", "");
    }

    /**
     * 获取热点Ssid和PreSharedKey
     *
     * @param context上下文
     * @return 返回ssid和密码
     */
    public static String[] getHotSSIDAndPassword(Context context) {
        // Index 0 receives the hotspot SSID and index 1 its pre-shared key. getWifiApConfiguration
        // is reached by reflection, and the fields named SSID and preSharedKey are read from the
        // declared fields of the configuration's runtime class. A slot stays null when its field
        // is not found, and both stay null when the call throws.
        String[] ssid_password = new String[2];
        String myTetherName = "SSID";
        String myTetherPasswd = "preSharedKey";
        try {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = mWifiManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            WifiConfiguration mWifiConfiguration = (WifiConfiguration) method.invoke(mWifiManager);
            if (mWifiConfiguration != null) {
                Class<?> configClass = mWifiConfiguration.getClass();

                Field[] fields = configClass.getDeclaredFields();
                if (fields != null) {
                    for (Field field : fields) {
                        if (field.getName().equals(myTetherName)) {
                            ssid_password[0] = field.get(mWifiConfiguration).toString();
                        } else if (field.getName().equals(myTetherPasswd)) {
                            ssid_password[1] = field.get(mWifiConfiguration).toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return ssid_password;
    }

    /**
     * 判断当前连接WiFi是否无密码
     *
     * @param context 上下文
     * @return
     */
    public static boolean checkWifiNoPassword(Context context) {
        // A saved configuration matches only when its SSID equals the WifiInfo SSID (both in the
        // same quoted form) and its networkId is the same. The method returns true only for such a
        // match that has none of WPA_PSK, WPA_EAP or IEEE8021X set and no WEP key in slot 0. No
        // match, an empty list or any exception gives false, so false means secured or
        // undetermined.
        try {
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            List<WifiConfiguration> mWifiConfiguration = mWifiManager.getConfiguredNetworks();
            WifiConfiguration wifiConfiguration = null;
            if (mWifiConfiguration != null && mWifiConfiguration.size() > 0) {
                for (int i = 0; i < mWifiConfiguration.size(); ++i) {
                    WifiConfiguration configuration = mWifiConfiguration.get(i);
                    if (mWifiInfo.getSSID().equals(configuration.SSID)) {
                        if (mWifiInfo.getNetworkId() == configuration.networkId) {
                            wifiConfiguration = mWifiConfiguration.get(i);
                            break;
                        }
                    }
                }
                if (null != wifiConfiguration) {
                    if (wifiConfiguration.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
                        return false;
                    } else if (wifiConfiguration.allowedKeyManagement.get(KeyMgmt.WPA_EAP)
                            || wifiConfiguration.allowedKeyManagement.get(KeyMgmt.IEEE8021X)
                            || wifiConfiguration.wepKeys[0] != null) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

    /**
     * 判断当前连接WiFi是否为隐藏WiFi
     *
     * @param context 上下文
     * @return
     */
    public static boolean checkIsHiddenWifi(Context context) {
        // Matches the current connection the same way as checkWifiNoPassword and returns that
        // configuration's hiddenSSID flag, or false when nothing matches. It catches nothing, so
        // an exception from the platform reaches the caller.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        List<WifiConfiguration> mWifiConfiguration = mWifiManager.getConfiguredNetworks();
        WifiConfiguration wifiConfiguration = null;
        if (mWifiConfiguration != null && mWifiConfiguration.size() > 0) {
            for (int i = 0; i < mWifiConfiguration.size(); ++i) {
                WifiConfiguration configuration = mWifiConfiguration.get(i);
                if (mWifiInfo.getSSID().equals(configuration.SSID)) {
                    if (mWifiInfo.getNetworkId() == configuration.networkId) {
                        wifiConfiguration = mWifiConfiguration.get(i);
                        break;
                    }
                }
            }
            if (null != wifiConfiguration) {
                return wifiConfiguration.hiddenSSID;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 判断当前Wifi网络类型
     *
     * @param context 上下文
     * @return
     */
    public static int getWifiType(Context context) {
        // Keeps 2 unless a saved configuration matches the current connection by SSID and
        // networkId and allows WPA_EAP, NONE or IEEE8021X, in which case it becomes 1. A
        // configuration that allows only WPA_PSK stays 2, and one that allows only NONE gives 1.
        int type = 2;// 1 加密 2 不规则
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        List<WifiConfiguration> mWifiConfiguration = mWifiManager.getConfiguredNetworks();
        WifiConfiguration wifiConfiguration = null;
        if (mWifiConfiguration != null && mWifiConfiguration.size() > 0) {
            for (int i = 0; i < mWifiConfiguration.size(); ++i) {
                WifiConfiguration configuration = mWifiConfiguration.get(i);
                if (mWifiInfo.getSSID().equals(configuration.SSID)) {
                    if (mWifiInfo.getNetworkId() == configuration.networkId) {
                        wifiConfiguration = mWifiConfiguration.get(i);
                        break;
                    }
                }
            }
            if (null != wifiConfiguration) {
                wifiConfiguration.allowedKeyManagement.get(KeyMgmt.WPA_PSK);
                if (wifiConfiguration.allowedKeyManagement.get(KeyMgmt.WPA_EAP) ||
                        wifiConfiguration.allowedKeyManagement.get(KeyMgmt.NONE) ||
                        wifiConfiguration.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
                    type = 1;
                }
            }
        }
        return type;
    }

    /**
     * Reports whether the Wi‑Fi radio is switched on, regardless of whether a network is joined; a
     * missing WifiManager gives false.
     */
    public static boolean checkWifiIsEnable() {
        WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Every address of this device's network interfaces (IPv4 and IPv6, loopback included), so
     * that a device found at one of them is known to be this phone.
     */
    public static List<String> getHostAddresses() {
        List<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    String host = address.getHostAddress();
                    // An IPv6 scope suffix is cut off, so "fe80::1%wlan0" is stored as "fe80::1".
                    // The check requires '%' past index 0, and addresses without one are kept
                    // whole.
                    int scope = host.indexOf('%');
                    addresses.add(scope > 0 ? host.substring(0, scope) : host);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan and returns the addresses collected up to that point, or
            // an empty list if the interfaces could not be listed at all.
            LePlayLog.w(TAG, e);
        }
        return addresses;
    }
}
