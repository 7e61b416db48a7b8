package com.torvalia.adsdk.lib.utils.dev;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.oaid.AppIdSPManager;

/**
 * The device's OAID as last stored by the id getters (com.torvalia.oaid); "" until one was found.
 */
public class OaidHelper {

    public static String getOaid() {
        if (PtgAdSdk.getContext() == null) {
            return "";
        }
        String oaid = AppIdSPManager.getInstance().getOaidStr(PtgAdSdk.getContext());
        return oaid == null ? "" : oaid;
    }
}
