/*
 * Decides once, when the class loads, whether this device matches and whether it may use external
 * storage, by building a key from the Build fields. The results are read through match and
 * matchUsingExternalStorage. setAllExternalStorageEnabled can later replace the storage flag for
 * every device.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.os.Build;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.util.HashMap;

class Whitelist {

    private final static String TAG = "CPDWhitelist";
    private final static String MAXHUB = "Droidlogic-Droidlogic-ac20aq-MAXHUB";
    private final static String HAIKANG = "MediaTek-MediaTek-m7332-DS-D51";
    private static HashMap<String, String> mWhitelist = new HashMap<String, String>();
    private static HashMap<String, String> mWhitelistExternalStorage = new HashMap<String, String>();
    private static boolean mMatched = false;
    private static boolean mCanUseExternalStorage = true;
    private static boolean mAlwaysMatched = true;

    static {
        // devices allowed to use external storage
        mWhitelistExternalStorage.put(MAXHUB, MAXHUB);
        mWhitelistExternalStorage.put(HAIKANG, HAIKANG);

        // Runs after the external-storage map is filled, because matchWhitelist reads it.
        matchWhitelist();
    }

    public static boolean match() {
        return mMatched;
    }

    public static boolean matchUsingExternalStorage() {
        return mCanUseExternalStorage;
    }

    private static void matchWhitelist() {
        // The key has the form MANUFACTURER-BRAND-DEVICE-MODEL, the same layout as the MAXHUB and
        // HAIKANG constants.
        StringBuilder key = new StringBuilder();
        key.append(Build.MANUFACTURER).append("-").append(Build.BRAND).append("-")
                .append(Build.DEVICE).append("-").append(Build.MODEL);
        // mAlwaysMatched is true, so mMatched comes out true for every key.
        mMatched = mWhitelist.containsKey(key.toString()) || mAlwaysMatched;
        // mCanUseExternalStorage starts as true, so the OR keeps it true whatever the key is,
        // until setAllExternalStorageEnabled sets it.
        mCanUseExternalStorage = mCanUseExternalStorage ||
                mWhitelistExternalStorage.containsKey(key.toString());
        LogUtil.i(TAG, "Matching [" + key + "]: " + mMatched);
        LogUtil.i(TAG, "Matching external storage [" + key + "]: " + mCanUseExternalStorage);
    }

    /**
     * Overwrites the result computed at class load for all devices, whatever key matched.
     */
    public static void setAllExternalStorageEnabled(boolean enabled) {
        LogUtil.i(TAG, "setAllExternalStorageEnabled " + enabled);
        mCanUseExternalStorage = enabled;
    }
}
