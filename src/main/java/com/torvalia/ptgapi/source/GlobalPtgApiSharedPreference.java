/*
 * Remembers the PTG slot id and the code id of the latest splash load in the ptg_api_config_file
 * preferences, through SharedPreferencedUtil with the SDK context, and reads them back as strings.
 */
package com.torvalia.ptgapi.source;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.ptgapi.utils.SharedPreferencedUtil;

public class GlobalPtgApiSharedPreference {

    private static final String GLOBAL_CONFIG_FILE_NAME = "ptg_api_config_file";
    private static final String LAST_PTG_SLOTID_KEY = "last_request_splash_slot_id";
    private static final String LAST_SOURCE_SLOTID_KEY = "last_request_splash_consumer_slot_id";

    /**
     * Returns whatever SharedPreferencedUtil yields for the key; nothing here supplies a default
     * when no splash load has been recorded.
     */
    public static String getLastRequestSplashSlotId() {
        return getString(LAST_PTG_SLOTID_KEY);
    }

    public static String getLastRequestSplashConsumerSlotId() {
        return getString(LAST_SOURCE_SLOTID_KEY);
    }

    public static void recordSplashLoad(AdSlot slot) {
        // Both ids must be non-empty, so the two keys are written together from one slot or not at
        // all.
        if (TextUtils.isEmpty(slot.getPtgSlotID()) || TextUtils.isEmpty(slot.getCodeId())) {
            // 广告位id为空时不记录
            return;
        }
        putString(LAST_PTG_SLOTID_KEY, slot.getPtgSlotID());
        putString(LAST_SOURCE_SLOTID_KEY, slot.getCodeId());
    }


    private static long getLong(String key) {
        return SharedPreferencedUtil.getLong(PtgAdSdk.getContext(), GLOBAL_CONFIG_FILE_NAME, key);
    }

    private static String getString(String key) {
        return SharedPreferencedUtil.getString(PtgAdSdk.getContext(), GLOBAL_CONFIG_FILE_NAME,
                key);
    }


    private static void putLong(String key, long value) {
        SharedPreferencedUtil.putLong(PtgAdSdk.getContext(), GLOBAL_CONFIG_FILE_NAME, key, value);
    }

    private static void putString(String key, String value) {
        SharedPreferencedUtil
                .putString(PtgAdSdk.getContext(), GLOBAL_CONFIG_FILE_NAME, key, value);
    }
}
