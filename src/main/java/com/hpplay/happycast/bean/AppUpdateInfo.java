/*
 * Holds one update check result as a plain bean of five fields with unchecked getters and setters.
 * Until set, url, note and versionName are null and isupgrade and versionCode are 0, so an
 * unfilled instance never reads as an upgrade.
 */
package com.hpplay.happycast.bean;

/**
 * The newest app version that the update service reports; isupgrade is 1 when it is newer than the installed one.
 */
public class AppUpdateInfo {
    private String url;
    private String note;
    private int isupgrade;
    /**
     * versionCode is an int, so it compares by value: 10 is newer than 9.
     */
    private int versionCode;
    private String versionName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getIsupgrade() {
        return isupgrade;
    }

    public void setIsupgrade(int isupgrade) {
        this.isupgrade = isupgrade;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
