package com.hpplay.sdk.source.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.utils.HapplayUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Identifiers of this phone as the SDK reports them, and the hashing used to anonymize user data.
 */
public class LeboUtil {
    private static final String KEY_INSTALL_ID = "key_install_id";

    /**
     * The stable id of this install: the device's ANDROID_ID, or a random id kept in the store when
     * the device gives none, digested with MD5.
     */
    public static String getCUid(Context context) {
        return HapplayUtils.md5Digest(getDeviceSeed(context));
    }

    /**
     * The hardware id of this phone as a source: the device seed with the maker and model,
     * digested with MD5.
     */
    public static String getNewSourceHID(Context context) {
        return HapplayUtils.md5Digest("hid:" + getDeviceSeed(context) + Build.MANUFACTURER + Build.MODEL);
    }

    public static int getAppVersion(Context context) {
        return HapplayUtils.getAppVersion(context);
    }

    /**
     * SHA-256 of the text, reduced to its first 60 bits, as a decimal number; null or empty text
     * gives "".
     */
    public static String anonymizeBySHA256For60Bits(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (hash[i] & 0xFF);
            }
            return String.valueOf(value >>> 4);
        } catch (Exception e) {
            SourceLog.w("LeboUtil", e);
            return "";
        }
    }

    private static String getDeviceSeed(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String installId = Preference.getInstance().get(KEY_INSTALL_ID, "");
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            Preference.getInstance().put(KEY_INSTALL_ID, installId);
        }
        return installId;
    }
}
