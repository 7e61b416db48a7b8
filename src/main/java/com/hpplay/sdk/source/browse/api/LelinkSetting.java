/*
 * Holds the app key, secret, app version and user id. The setters return this so they can be
 * chained, as in new LelinkSetting(key, secret).setUserId(id). getInstance lazily creates one
 * shared instance, which starts with every field null; objects from the public constructors are
 * separate from it.
 */
package com.hpplay.sdk.source.browse.api;

/**
 * The app's SDK credentials and identity: app key and secret, app version and the user id.
 */
public class LelinkSetting {
    /**
     * volatile makes the instance published by the double-checked creation in getInstance visible,
     * fully built, to other threads.
     */
    private static volatile LelinkSetting sInstance;
    private String appKey;
    private String appSecret;
    private String appVersion;
    private String userId;

    public LelinkSetting() {
    }

    public LelinkSetting(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * The setting the SDK was set up with.
     */
    public static LelinkSetting getInstance() {
        if (sInstance == null) {
            synchronized (LelinkSetting.class) {
                // Checked again under the lock so that two threads that both saw null at the first
                // check create only one instance.
                if (sInstance == null) {
                    sInstance = new LelinkSetting();
                }
            }
        }
        return sInstance;
    }

    public String getAppKey() {
        return appKey;
    }

    public LelinkSetting setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public LelinkSetting setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public LelinkSetting setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public LelinkSetting setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
