/*
 * Wraps two SharedPreferences files. The static methods use the lazily opened "local_data" file
 * through one shared static Editor and commit each write right away. The singleton instance opens
 * "user_info" in its constructor and stores the login result there as JSON. The two files are
 * separate, so a key written through one API cannot be read through the other.
 */
package com.hpplay.happycast.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.gson.Gson;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.happycast.entity.LoginEntity;

public class SpUtils {
    private static final String PREFERENCE_NAME = "user_info";
    public static SpUtils instance;
    private static SharedPreferences share;
    private static final String USER_LOGIN_RESULT = "user_login_result";
    private static final String LOCAL_DATA = "local_data";
    private static SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every static put for the lifetime of the process.
     */
    private static SharedPreferences.Editor edit;
    private static final String TAG = "SpUtils";

    /**
     * Creates the editor on first use, which also opens "local_data" through getSharedPreferences.
     */
    public static SharedPreferences.Editor getEdit() {
        if (edit == null) {
            edit = getSharedPreferences().edit();
        }
        return edit;
    }

    public static SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // Opened once with MODE_PRIVATE and then cached, so later calls reuse the same object.
            sharedPreferences = AppApplication.getInstance().getSharedPreferences(LOCAL_DATA,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * 根据键获取数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    /**
     * 根据键获取数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    /**
     * 插入数据
     *
     * @param key
     * @param value
     */
    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously and blocks the calling thread until the disk write ends.
        getEdit().putBoolean(key, value).commit();
    }

    /**
     * 根据键获取数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    /**
     * 插入数据
     *
     * @param key
     * @param value
     */
    public static void putInt(String key, int value) {
        // Delegates to the three-argument overload, which commits at once.
        putInt(key, value, true);
    }

    public static void putString(String key, String t) {
        putString(key, t, true);
    }

    /**
     * 插入字符串类型数据
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value, boolean autoClose) {
        // The autoClose argument is not read; every call commits.
        getEdit().putString(key, value).commit();
    }

    /**
     * 插入长整型数据
     *
     * @param key
     * @param value
     */
    public static void putLong(String key, Long value) {
        putLong(key, value, true);
    }

    /**
     * 插入长整型数据
     *
     * @param key
     * @param value
     */
    public static void putLong(String key, Long value, boolean autoClose) {
        getEdit().putLong(key, value).commit();
    }

    /**
     * 插入整型数据
     *
     * @param key
     * @param value
     */
    public static void putInt(String key, int value, boolean autoClose) {
        getEdit().putInt(key, value).commit();
    }

    /**
     * Commits whatever the shared editor still holds. Each put already commits, so normally
     * nothing is pending here.
     */
    public static void close() {
        getEdit().commit();
    }


    /**
     * Opening "user_info" here sets the share field, which getUserInfo and setUserInfo read
     * directly.
     */
    private SpUtils() {
        getSharedPreference();
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public SharedPreferences getSharedPreference() {
        if (share == null) {
            share = AppApplication.getInstance().getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
        return share;
    }

    /**
     * apply, which writes asynchronously, exists only from Gingerbread on, so older releases fall
     * back to the blocking commit.
     */
    private void commit(SharedPreferences.Editor editor) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public LoginEntity getUserInfo() {
        // A missing key and a stored empty string both return null.
        String string = share.getString(USER_LOGIN_RESULT, "");
        LoginEntity loginEntitiy = null;
        if (!TextUtils.isEmpty(string)) {
            loginEntitiy = new Gson().fromJson(string, LoginEntity.class);
        }
        return loginEntitiy;
    }

    public void setUserInfo(com.hpplay.happycast.entity.LoginEntity userLogInResult) {
        SharedPreferences.Editor editor = share.edit();
        // The entity is stored as one Gson JSON string under a single key and parsed back in
        // getUserInfo.
        editor.putString(USER_LOGIN_RESULT, new Gson().toJson(userLogInResult));
        commit(editor);
    }
}
