package com.hpplay.sdk.source.utils;

import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;

import java.util.Map;

/**
 * Lookups over a device's browse entries, keyed by how each was found (1 Lelink, 3 DLNA,
 * 4 internet, 7/8 mirror protocols).
 */
public class CastUtil {
    public static final int TYPE_LELINK = 1;
    public static final int TYPE_DLNA = 3;
    public static final int TYPE_IM = 4;

    public static BrowserInfo getBrowserInfo(LelinkServiceInfo info, int type) {
        if (info == null) {
            return null;
        }
        Map<Integer, BrowserInfo> infos = info.getBrowserInfos();
        if (infos == null) {
            return null;
        }
        return infos.get(type);
    }

    /**
     * The entry a local connection is made through once a direct link is up: the Lelink entry, else
     * the first entry the device has.
     */
    public static BrowserInfo getPreConnectInfo(LelinkServiceInfo info) {
        BrowserInfo browserInfo = getBrowserInfo(info, TYPE_LELINK);
        if (browserInfo != null) {
            return browserInfo;
        }
        if (info == null || info.getBrowserInfos() == null) {
            return null;
        }
        for (BrowserInfo value : info.getBrowserInfos().values()) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** A mirror (cast type 2) sent over the internet path (protocol 4). */
    public static boolean isCloudMirror(OutParameter parameter) {
        return parameter != null && parameter.castType == 2 && parameter.protocol == TYPE_IM;
    }
}
