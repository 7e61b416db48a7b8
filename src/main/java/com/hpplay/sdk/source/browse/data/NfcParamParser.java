package com.hpplay.sdk.source.browse.data;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the receiver that the parameters of a receiver link name (an NFC card or a QR code):
 * uid (u) and appId (a), the device serial number sn and the name (n) where given. With a uid or
 * sn the receiver is reached through the cast cloud; a LAN address (ip and port or lelinkport)
 * adds the Lelink channel, with the remote-control port (remotePort) and the package where given (a dongle's code).
 */
public class NfcParamParser {
    /**
     * How the entry was made: from an NFC card, or from a QR code.
     */
    public static final int SOURCE_NFC = 5;
    public static final int SOURCE_QR = 3;

    public static LelinkServiceInfo parse(Map<String, String> params) {
        return parse(params, SOURCE_NFC);
    }

    /**
     * null when the parameters name no receiver.
     */
    public static LelinkServiceInfo parse(Map<String, String> params, int source) {
        if (params == null) {
            return null;
        }
        String uid = first(params, "uid", "u");
        String sn = params.get("sn");
        String appId = first(params, "appId", "a");
        String name = first(params, "name", "n");
        String ip = params.get("ip");
        int port = parsePort(first(params, "port", "lelinkport"));
        boolean lan = !TextUtils.isEmpty(ip) && port > 0;
        boolean cloud = !TextUtils.isEmpty(uid) || !TextUtils.isEmpty(sn);
        if (!lan && !cloud) {
            return null;
        }
        Map<String, String> extras = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            extras.put("u", uid);
        }
        if (!TextUtils.isEmpty(appId)) {
            extras.put("a", appId);
        }
        if (!TextUtils.isEmpty(sn)) {
            extras.put("dsn", sn);
        }
        if (!TextUtils.isEmpty(params.get("remotePort"))) {
            extras.put("remote", params.get("remotePort"));
            extras.put("androidremote", params.get("remotePort"));
        }
        if (!TextUtils.isEmpty(params.get("packagename"))) {
            extras.put("packagename", params.get("packagename"));
        }
        LelinkServiceInfo info = null;
        if (cloud) {
            BrowserInfo channel = new BrowserInfo(BrowseDevice.TYPE_IM, source);
            channel.setUid(uid);
            channel.setName(name);
            channel.setLocalWifi(false);
            channel.setOnLine(true);
            channel.setExtras(new HashMap<>(extras));
            info = new LelinkServiceInfo(source, channel);
        }
        if (lan) {
            BrowserInfo channel = new BrowserInfo(BrowseDevice.TYPE_LELINK, source);
            channel.setUid(uid);
            channel.setName(TextUtils.isEmpty(name) ? ip : name);
            channel.setIp(ip);
            channel.setPort(port);
            channel.setExtras(new HashMap<>(extras));
            if (info == null) {
                info = new LelinkServiceInfo(source, channel);
            } else {
                info.updateByBroserInfo(source, channel);
            }
        }
        return info;
    }

    private static String first(Map<String, String> params, String key, String shortKey) {
        String value = params.get(key);
        return TextUtils.isEmpty(value) ? params.get(shortKey) : value;
    }

    private static int parsePort(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
