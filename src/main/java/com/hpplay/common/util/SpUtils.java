/*
 * Stores app settings in a lazily created SharedPreferences that is encrypted on API 23 and later
 * and plain below that. getSharedPreferences builds the instance once from Utils.getContext(), and
 * every getter and writer goes through it. The first successful encrypted creation moves any
 * existing plain entries into the encrypted file. Writers always commit synchronously.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.Map;

public class SpUtils {
    private static final String TAG = "SpUtils";
    private static final String PREFERENCE_NAME = "user_info";
    private static final String LOCAL_DATA = "local_data";
    private static final String LOCAL_DATA_ENCRYPTED = "local_data_encrypted";
    /**
     * Cached after the first call that finds a context; it stays null, and creation is retried on
     * the next call, while Utils.getContext() returns null.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * With no context this returns false, not valueDef; getInt, getLong and getString likewise
     * return 0, 0 and "" instead of the supplied default.
     */
    public static boolean getBoolean(String key, boolean valueDef) {
        boolean value = false;
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            value = sp.getBoolean(key, valueDef);
        }
        return value;
    }

    /**
     * Has no null check, so calling this, or any put method except putStringBatch, before a
     * context exists throws NullPointerException.
     */
    public static SharedPreferences.Editor getEdit() {
        return getSharedPreferences().edit();
    }

    public static int getInt(String key, int valueDef) {
        int value = 0;
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            value = sp.getInt(key, valueDef);
        }
        return value;
    }

    public static long getLong(String key, long valueDef) {
        long value = 0;
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            value = sp.getLong(key, valueDef);
        }
        return value;
    }

    public static SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null && Utils.getContext() != null) {
            sharedPreferences = createEncryptedOrFallback(Utils.getContext());
        }
        return sharedPreferences;
    }

    public static String getString(String key, String valueDef) {
        String value = "";
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            value = sp.getString(key, valueDef);
        }
        return value;
    }

    /**
     * Below API 23 the plain "local_data" file is used. Otherwise a master key from MasterKeys
     * backs the "local_data_encrypted" file. If key creation or opening the file throws, the plain
     * file is returned, so callers cannot tell which store they hold.
     */
    private static SharedPreferences createEncryptedOrFallback(Context context) {
        SharedPreferences plain = context.getSharedPreferences(LOCAL_DATA, Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return plain;
        }
        try {
            String masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            SharedPreferences encrypted = EncryptedSharedPreferences.create(
                    LOCAL_DATA_ENCRYPTED,
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            migrateLegacyIfNeeded(plain, encrypted);
            return encrypted;
        } catch (Exception e) {
            LePlayLog.w(TAG, "EncryptedSharedPreferences init failed, fallback to plain SP: " + e);
            return plain;
        }
    }

    /**
     * Copies only when the plain file has entries and the encrypted file is still empty, so it
     * runs once and never overwrites encrypted data. Values of types other than String, Boolean,
     * Integer, Long and Float are not copied, and the clear below removes them with the rest. The
     * encrypted commit comes first, so an interruption leaves data in both files rather than in
     * neither. A later run then sees a non-empty encrypted file and leaves the plain one alone.
     */
    private static void migrateLegacyIfNeeded(SharedPreferences plain, SharedPreferences encrypted) {
        try {
            Map<String, ?> all = plain.getAll();
            if (all.isEmpty()) {
                return;
            }
            if (!encrypted.getAll().isEmpty()) {
                return;
            }
            SharedPreferences.Editor editor = encrypted.edit();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                }
            }
            editor.commit();
            plain.edit().clear().commit();
            LePlayLog.i(TAG, "migrated " + all.size() + " entries from plain SP to EncryptedSharedPreferences");
        } catch (Exception e) {
            LePlayLog.w(TAG, "migrateLegacyIfNeeded failed: " + e);
        }
    }

    public static void putBoolean(String key, boolean bln) {
        getEdit().putBoolean(key, bln).commit();
    }

    public static void putInt(String key, int value) {
        putInt(key, value, true);
    }

    public static void putLong(String key, long value) {
        putLong(key, value, true);
    }

    public static void putString(String key, String value) {
        putString(key, value, true);
    }

    /**
     * Returns without writing on null or empty input or when there is no context; otherwise it
     * writes all pairs in one commit.
     */
    public static void putStringBatch(Map<String, String> pairs) {
        if (pairs == null || pairs.isEmpty() || getSharedPreferences() == null) {
            return;
        }
        SharedPreferences.Editor edit = getEdit();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            edit.putString(entry.getKey(), entry.getValue());
        }
        edit.commit();
    }

    /**
     * isApply does not change behavior; commit writes synchronously on the calling thread.
     */
    public static void putInt(String key, int value, boolean isApply) {
        getEdit().putInt(key, value).commit();
    }

    private static void putLong(String key, long value, boolean isApply) {
        getEdit().putLong(key, value).commit();
    }

    public static void putString(String key, String value, boolean isApply) {
        getEdit().putString(key, value).commit();
    }

}
