/*
 * Downloads video and APK files into app directories, naming each after the MD5 of its URL and
 * reusing a file already on disk instead of downloading again. A singleton keeps a map from URL to
 * the one listener to notify, so a repeat request for a URL already in progress only replaces the
 * listener rather than starting another download. The async manager's callbacks look the listener
 * up by URL at each event and remove the entry when the download ends, and APK downloads can send
 * a report when they finish.
 */
package com.hpplay.advertisement.lebo;

import com.hpplay.SourceDataReport;
import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.entity.ReportEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {
    private static final String TAG = "DownloadManager";
    private static DownloadUtils sInstance;

    /**
     * Lazy singleton; creation is synchronized and checks again, so concurrent first calls still
     * create one instance.
     */
    public static DownloadUtils getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;
    }

    private static synchronized void creatInstance() {
        if (sInstance == null) {
            sInstance = new DownloadUtils();
        }
    }

    /**
     * One listener per URL; a later registration for the same URL replaces the earlier one, which
     * then gets no further callbacks. Entries exist only while a download runs.
     */
    private Map<String, DownloadStatusListener> mListeners = new HashMap<>();

    /**
     * 是否已在下载队列中
     */
    public boolean checkDownLoad(String path, DownloadStatusListener listener) {
        // The map is keyed by URL; if that key is downloading, the given listener takes over its
        // callbacks and true is returned, otherwise nothing is registered.
        if (mListeners.containsKey(path)) {
            mListeners.put(path, listener);
            return true;
        } else {
            return false;
        }
    }

    public boolean downloadApk(String url, DownloadStatusListener listener) {
        return downloadApk(url, listener, null);
    }

    /**
     * @return 是否已经开始下载
     */
    public boolean downloadVideo(String url, DownloadStatusListener listener) {
        // Returns false without downloading when the cached file exists, after passing its path to
        // the listener; returns true when a download is running, new or already in progress.
        String dirPath = Utils.getVideoDir();
        String name = Utils.getStringMd5(url);
        File localNameFile = new File(dirPath, name);
        //如果已下载就直接读取本地缓存的
        if (localNameFile.exists()) {
            if (null != listener) {
                listener.onDownloadFinish(localNameFile.getAbsolutePath());
            }
            return false;
        }

        if (mListeners.containsKey(url)) {
            //切换listener
            mListeners.put(url, listener);
        } else {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            mListeners.put(url, listener);
            // backType 1 makes a successful finish report the URL rather than the local path.
            downloadFile(dirPath, url, name, null, 1);
        }
        return true;
    }

    /**
     * @param reportEntity 下载完成时上报的数据
     */
    public boolean downloadApk(String url, DownloadStatusListener listener, ReportEntity reportEntity) {
        // Same flow as downloadVideo but in the APK directory, except that the listener is called
        // without a null check and, for a cached file, the report entity gets the package name
        // read from it.
        String dirPath = Utils.getApkDir(Utils.getContext());
        String name = Utils.getStringMd5(url);
        File localNameFile = new File(dirPath, name);
        //如果已下载就直接读取本地缓存的
        if (localNameFile.exists()) {
            listener.onDownloadFinish(localNameFile.getAbsolutePath());
            if (reportEntity != null) {
                reportEntity.apkPackageName = Utils.getAPKPackageName(Utils.getContext(), localNameFile.getAbsolutePath());
            }
            return false;
        }

        if (mListeners.containsKey(url)) {
            //切换listener
            mListeners.put(url, listener);
        } else {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            mListeners.put(url, listener);
            downloadFile(dirPath, url, name, reportEntity, 0);
        }
        return true;
    }

    /**
     * Registers no listener, so callbacks reach one only if a listener is already stored for this
     * URL.
     */
    public void downloadFile(String dirPath, String url, String name) {
        downloadFile(dirPath, url, name, null, 0);
    }

    private void downloadFile(final String dirPath, final String url, final String name, final ReportEntity reportEntity, final int backType) {
        LePlayLog.i(TAG, "downloadFile url:  " + url + " -- name:  " + name);
        // Download target; on failure the file at this path plus ".cache" is deleted.
        final String payResultPicPath = ContextPath.jointPath(dirPath, name);
        AsyncFileParameter parameter = new AsyncFileParameter(url, payResultPicPath);

        AsyncFileRequestListener callback = new AsyncFileRequestListener() {
            @Override
            public void onDownloadFinish(AsyncFileParameter fileParameter) {
                // Looked up at finish time, so a listener swapped in by a repeat request receives
                // the result.
                DownloadStatusListener status = mListeners.get(url);
                // Any result type other than 8 is handled as a failed download.
                if (fileParameter.out.resultType != 8) {
                    LePlayLog.w(TAG, "download failed...");
                    File cacheFile = new File(payResultPicPath + ".cache");
                    Utils.deleteFile(cacheFile);
                    if (status != null) {
                        // The listener gets onDownloadFinish(null) and then onDownloadError; the
                        // entry is removed in between, so a retry started from onDownloadError
                        // registers a new download.
                        status.onDownloadFinish(null);
                        mListeners.remove(url);
                        status.onDownloadError();
                    } else {
                        mListeners.remove(url);
                    }
                } else {
                    if (status != null) {
                        //区分下载视频和下载apk
                        if (backType == 0) {
                            status.onDownloadFinish(payResultPicPath);
                        } else {
                            status.onDownloadFinish(url);
                        }
                        mListeners.remove(url);
                    }
                    // The report is sent even when no listener is registered, with status "604"
                    // and the package name read from the downloaded file.
                    if (reportEntity != null) {
                        reportEntity.st = "604";
                        reportEntity.apkPackageName = Utils.getAPKPackageName(Utils.getContext(), payResultPicPath);
                        SourceDataReport.getInstance().report(reportEntity);
                    }
                }
            }

            @Override
            public void onDownloadUpdate(long currentSize, long totalSize) {
                LePlayLog.i(TAG, "currentSize " + currentSize + " -- totalSize: " + totalSize);
                // Progress goes, with the URL, to whichever listener is current for that URL.
                DownloadStatusListener status = mListeners.get(url);
                if (status != null) {
                    status.onDownloadUpdate(url, currentSize, totalSize);
                }
            }
        };
        AsyncManager.getInstance().exeFileTask(parameter, callback);
    }
}
