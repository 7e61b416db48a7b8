/*
 * Holds one app package's download record as a plain mutable bean. Each field is read and written
 * only through its paired getter and setter, with no checks, so the Strings stay null and
 * lastUpdateTime stays 0 until a caller sets them.
 */
package com.hpplay.happycast.bean;

/**
 * A downloaded or downloading app package: its url, file, sizes as the download table stores them, and the time it was last installed or updated.
 */
public class ApkDownBean {
    private String apkUrl;
    private String apkPath;
    private String apkName;
    /**
     * Both sizes are text, so working out progress means parsing them first. A null or non-numeric
     * value has to be caught before dividing, and a total of "0" would divide by zero.
     */
    private String totalSize;
    private String currentSize;
    private String packageName;
    private String gameId;
    private long lastUpdateTime;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(String currentSize) {
        this.currentSize = currentSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
