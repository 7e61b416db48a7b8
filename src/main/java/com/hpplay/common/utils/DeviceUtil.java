package com.hpplay.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers for reports. The system hides IMEI, mac and OAID from apps on current
 * versions, so each is what the app last set (e.g. a hash the sdk derived), else what the system
 * still tells.
 */
public class DeviceUtil {
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";
    private static volatile String sOAID;
    private static volatile String sIMEI;
    private static volatile String sMac;

    public static void setOAID(String oaid) {
        sOAID = oaid;
    }

    /**
     * null when no OAID was set.
     */
    public static String getOAID(Context context) {
        return sOAID;
    }

    public static void setIMEI(String imei) {
        sIMEI = imei;
    }

    public static String getIMEI(Context context) {
        return sIMEI == null ? "" : sIMEI;
    }

    public static void setMac(String mac) {
        sMac = mac;
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        if (!TextUtils.isEmpty(sMac)) {
            return sMac;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null && !HIDDEN_MAC.equals(info.getMacAddress())) {
                return info.getMacAddress();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The phone's IPv4 address on the local network, "" when it has none.
     */
    public static String getIPAddress(Context context) {
        InetAddress address = findIPv4Address();
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * The phone's IPv4 address on the local network; the loopback address when it has none, so
     * that services bound to it still reach this device.
     */
    public static InetAddress getDeviceIpAddress(Context context) {
        InetAddress address = findIPv4Address();
        return address == null ? InetAddress.getLoopbackAddress() : address;
    }

    private static InetAddress findIPv4Address() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Ends a process started for a shell command; a null process or one already ended is left.
     */
    public static void destroyProcess(Process process) {
        if (process == null) {
            return;
        }
        try {
            process.exitValue();
        } catch (IllegalThreadStateException stillRunning) {
            process.destroy();
        }
    }
}
