/*
 * Downloads files from URLs through AsyncManager, naming each file by Utils.getStringMd5 of its
 * URL so that a file already on disk is reported at once instead of being fetched again.
 * mListeners maps each URL being downloaded to its current listener. A repeat request for that URL
 * only swaps the listener, and the async callbacks look it up when they fire, so the latest
 * listener gets progress and the result. downloadVideo and downloadApk decide whether to start a
 * task, and the private downloadFile runs it, cleaning up on failure and sending any ReportEntity
 * on success.
 */
package com.hpplay.happycast.util;

import com.hpplay.common.manager.DownloadManager;

import com.hpplay.common.util.Utils;

import com.hpplay.common.logcollector.LePlayLog;

import android.content.Context;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.happycast.entity.ReportEntity;
import com.hpplay.happycast.helper.DataReportHelper;
import com.hpplay.happycast.interfaces.DownloadStatusListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {
    private final static String TAG = "DownloadManager";
    private static DownloadUtils sInstance = null;
    private Map<String, DownloadStatusListener> mListeners = new HashMap<>();

    /**
     * Creates the shared instance lazily. creatInstance repeats the null check under the class
     * lock, so concurrent first calls still build only one object.
     */
    public static DownloadUtils getInstance() {
        if (sInstance == null)
            creatInstance();
        return sInstance;
    }

    private synchronized static void creatInstance() {
        if (sInstance == null) {
            sInstance = new DownloadUtils();
        }
    }

    /**
     * Only when a download for url is already registered does it swap in the new listener and
     * return true. Otherwise it returns false and registers nothing.
     */
    public boolean checkDownLoad(String url, DownloadStatusListener listener) {
        if (mListeners.containsKey(url)) {
            mListeners.put(url, listener);
            return true;
        }
        return false;
    }

    // 音视频下载，不上报数据
    public boolean downloadVideo(final String url, final DownloadStatusListener listener) {
        String dirPath = Utils.getVideoDir();
        String fileName = Utils.getStringMd5(url);
        File file = new File(dirPath, fileName);
        String filePath = file.getAbsolutePath();
        // Returns false when the file already exists, after reporting its absolute path
        // synchronously. True means the result will arrive later through the listener.
        if (file.exists()) {
            if (listener != null) {
                listener.onDownloadFinish(filePath);
            }
            return false;
        } else {
            // A download for this URL is already registered, so only the listener is replaced and
            // no second task is started.
            if (mListeners.containsKey(url)) {
                mListeners.put(url, listener);
            } else {
                File cacheFile = new File(dirPath);
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
                mListeners.put(url, listener);
                // backType 1 makes a successful download hand the URL, not the saved path, to the
                // listener: finishing url u calls onDownloadFinish(u). The null entity means
                // nothing is reported.
                downloadFile(dirPath, url, fileName, null, 1);
            }
            return true;
        }
    }

    public boolean downloadApk(final String url, final DownloadStatusListener listener) {
        return downloadApk(url, listener, null);
    }

    public boolean downloadApk(final String url, final DownloadStatusListener listener, final ReportEntity entity) {
        String dirPath = Utils.getApkDir(getContext());
        String fileName = Utils.getStringMd5(url);
        File file = new File(dirPath, fileName);
        String filePath = file.getAbsolutePath();
        if (file.exists()) {
            // Unlike downloadVideo, listener is called here without a null check, so callers must
            // pass one. The entity still gets the package name read from the cached APK before it
            // is added.
            listener.onDownloadFinish(filePath);
            if (entity != null) {
                entity.apkPackageName = Utils.getAPKPackageName(getContext(), filePath);
                AppApplication.getInstance().addReport(entity);
            }
            return false;
        } else {
            if (mListeners.containsKey(url)) {
                mListeners.put(url, listener);
            } else {
                File cacheFile = new File(dirPath);
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
                mListeners.put(url, listener);
                // backType 0 hands the saved path to the listener on success, and entity is
                // carried along to be reported then.
                downloadFile(dirPath, url, fileName, entity, 0);
            }
            return true;
        }
    }

    /**
     * Starts a download without registering a listener, so progress and the result reach a caller
     * only if a listener for the same url is already in mListeners.
     */
    public void downloadFile(final String catchDir, final String url, final String fileName) {
        downloadFile(catchDir, url, fileName, null, 0);
    }

    private void downloadFile(final String catchDir, final String url, final String name, final ReportEntity entity, final int backType) {
        LePlayLog.i(TAG, "downloadFile url:  " + url + " -- name:  " + name);
        final String path = ContextPath.jointPath(catchDir, name);
        final AsyncFileParameter asyncFileParameter = new AsyncFileParameter(url, path);
        AsyncFileRequestListener requestListener = new AsyncFileRequestListener() {
            @Override
            public void onDownloadFinish(AsyncFileParameter outParemeter) {
                // The listener is looked up here rather than captured, so the one notified is
                // whichever replacement checkDownLoad or a repeated request put in last.
                DownloadStatusListener listener = mListeners.get(url);
                // Any resultType other than 8 is handled as a failure, and the file at path plus
                // ".cache" is deleted.
                if (outParemeter.out.resultType != 8) {
                    LePlayLog.w(TAG, "download failed...");
                    final File file = new File(path + ".cache");
                    Utils.deleteFile(file);
                    if (listener != null) {
                        // The listener first gets onDownloadFinish(null). The entry is removed
                        // before onDownloadError runs, so a new download for the same url can be
                        // started from inside that error callback.
                        listener.onDownloadFinish(null);
                        mListeners.remove(url);
                        listener.onDownloadError();
                    } else {
                        mListeners.remove(url);
                    }
                } else {
                    if (listener != null) {
                        if (backType == 0) {
                            listener.onDownloadFinish(path);
                        } else {
                            listener.onDownloadFinish(url);
                        }
                        mListeners.remove(url);
                    }
                    // Reporting happens even when no listener is registered. The entity status is
                    // set before DataReportHelper.repor sends it, and the package name is read
                    // from the downloaded file before addReport.
                    if (entity != null) {
                        entity.st = "604";
                        DataReportHelper.repor(entity);
                        entity.apkPackageName = Utils.getAPKPackageName(getContext(), path);
                        AppApplication.getInstance().addReport(entity);
                    }
                }
            }

            @Override
            public void onDownloadUpdate(long currentSize, long totalSize) {
                LePlayLog.i(TAG, "currentSize " + currentSize + " -- totalSize: " + totalSize);
                DownloadStatusListener listener = mListeners.get(url);
                if (listener != null) {
                    listener.onDownloadUpdate(url, currentSize, totalSize);
                }
            }
        };
        AsyncManager.getInstance().exeFileTask(asyncFileParameter, requestListener);
    }

    private Context getContext() {
        return AppApplication.getInstance();
    }
}
