package com.hpplay.component.wifidirect.channel;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.hpplay.component.common.utils.CLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wi-Fi Direct helpers: the port of the group owner's protocol server, channel numbers from
 * frequencies, the load of each channel from a Wi-Fi scan, and calls to hidden framework methods.
 */
public class WDirectUtils {
    private static final String TAG = "WDirectUtils";
    public static final int SERVER_PORT = 52266;

    /**
     * The Wi-Fi channel of a frequency in MHz (2.4 GHz and 5 GHz bands), 0 when none.
     */
    public static int getWifiChannelByFreq(int freq) {
        if (freq == 2484) {
            return 14;
        }
        if (freq >= 2412 && freq <= 2472) {
            return (freq - 2407) / 5;
        }
        if (freq >= 5170 && freq <= 5825) {
            return (freq - 5000) / 5;
        }
        return 0;
    }

    /**
     * How many access points the last scan saw on each channel, skipping the group's own network
     * (ssid); empty without a scan.
     */
    public static Map<Integer, Integer> getAllWifiChannels(WifiManager wifiManager, String ssid) {
        Map<Integer, Integer> channels = new TreeMap<>();
        if (wifiManager == null) {
            return channels;
        }
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            CLog.w(TAG, e);
            return channels;
        }
        if (results == null) {
            return channels;
        }
        for (ScanResult result : results) {
            if (ssid != null && ssid.equals(result.SSID)) {
                continue;
            }
            int channel = getWifiChannelByFreq(result.frequency);
            if (channel > 0) {
                Integer count = channels.get(channel);
                channels.put(channel, count == null ? 1 : count + 1);
            }
        }
        CLog.i(TAG, "channels in use " + channels);
        return channels;
    }

    /**
     * The channel of the network named ssid in the last scan, 0 when it was not seen.
     */
    public static int getChannelOfNetwork(WifiManager wifiManager, String ssid) {
        if (wifiManager == null || ssid == null) {
            return 0;
        }
        try {
            for (ScanResult result : wifiManager.getScanResults()) {
                if (ssid.equals(result.SSID)) {
                    return getWifiChannelByFreq(result.frequency);
                }
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        return 0;
    }

    /**
     * Calls the public method name of target that takes args.length arguments.
     */
    public static Object exeMethod(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
