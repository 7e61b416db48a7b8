package com.jaltalor.platform.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's credentials at the content server (app id, secret, token) and its serial number,
 * kept in the module's preferences.
 */
public class AppConfig {
    private static final String PREFS = "jaltalor_app_config";
    private final SharedPreferences prefs;

    protected AppConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        return com.jaltalor.platform.utils.AppConfig.getInstance(context);
    }

    public void setCredentials(String appId, String appSecret, String appToken) {
        prefs.edit().putString("app_id", appId).putString("app_secret", appSecret)
                .putString("app_token", appToken).apply();
    }

    public String getAppId() { return prefs.getString("app_id", null); }
    public String getAppSecret() { return prefs.getString("app_secret", null); }
    public String getAppToken() { return prefs.getString("app_token", null); }
    /** The key the platform issued to the app: its app id. */
    public String getAppKey() { return getAppId(); }

    /** The user's access token of the current login, else the app token. */
    public String getAccessToken() {
        com.jaltalor.platform.common.cache.CacheValue token =
                com.jaltalor.platform.user.UserSession.getInstance().getToken();
        return token != null && token.getAccessToken() != null ? token.getAccessToken() : getAppToken();
    }

    /** A flag the module keeps, e.g. whether a hint was shown. */
    public boolean getBoolean(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public void setAppSn(String appSn) { prefs.edit().putString("app_sn", appSn).apply(); }
    public String getAppSn() { return prefs.getString("app_sn", null); }

    public String getEnvironmentName() {
        return "environment: " + com.jaltalor.platform.http.api.HttpManager.getInstance().getBaseUrl();
    }
}
