package com.torvalia.ptgapi.download;

/**
 * The state of one download: its URL, file and bytes so far.
 */
public class DownloadResult {
    public final String fileName;
    public long totalBytes;
    public long currentBytes;
    private final String url;
    private final String filePath;

    public DownloadResult(String url, String fileName, String filePath) {
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
