/*
 * A plain holder of four strings, all null until set. The version code is kept as a string, not a
 * number.
 */
package com.torvalia.adsdk.lib.core.model;

/**
 * The host app's version, name and package, as sent with ad requests.
 */
public class AppVersion {
    /**
     * No setter checks its input, so null or empty values pass unchanged to whatever reads them.
     */
    private String appVersionCode;
    private String appVersionName;
    private String appName;
    private String pkgName;

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
