/*
 * A plain holder for the app block of a download ad, with getters and setters and no checks. It
 * implements Serializable because Ad, which is itself Serializable, holds it in a non-transient
 * field. Ad.getAppName reads app_name here when the ad's own name is null.
 */
package com.torvalia.adsdk.lib.model;

/**
 * The app a download ad offers: its package, name, version and size.
 */
public class AdApp implements java.io.Serializable {
    private String package_name;
    private String app_name;
    private String version;
    private long size;
    private String icon;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
