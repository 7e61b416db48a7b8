/*
 * Plain bean of four text fields with unchecked getters and setters, each null until set.
 */
package com.hpplay.happycast.bean;

/**
 * An app installed on the phone, as read from the package manager.
 */
public class LocalAppBean {
    private String appName;
    private String packageName;
    private String versionName;
    /**
     * versionCode is kept as text, so comparing two of them with String.compareTo orders by
     * characters, not by value: "9" sorts after "10". Parse them to numbers before comparing
     * versions.
     */
    private String versionCode;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
