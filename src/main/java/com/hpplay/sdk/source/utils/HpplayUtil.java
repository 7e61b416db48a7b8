package com.hpplay.sdk.source.utils;

import com.hpplay.sdk.source.common.store.Preference;

/**
 * The signed-in user's membership as the app hands it to the SDK for its reports; 0 when none.
 */
public class HpplayUtil {
    private static final String KEY_VIP_TYPE = "key_vip_type";

    public static int getVipType() {
        return Preference.getInstance().get(KEY_VIP_TYPE, 0);
    }

    public static void setVipType(int vipType) {
        Preference.getInstance().put(KEY_VIP_TYPE, vipType);
    }
}
