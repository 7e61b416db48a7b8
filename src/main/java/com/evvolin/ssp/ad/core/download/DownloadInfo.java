package com.evvolin.ssp.ad.core.download;

/**
 * What an ad downloads: the URL, the file it is saved to, and the app it holds.
 */
public class DownloadInfo {
    private final String url;
    private final String savePath;
    private String appName;
    private String packageName;

    public DownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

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
}
