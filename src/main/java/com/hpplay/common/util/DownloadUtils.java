/*
 * Starts file downloads through AsyncManager and routes progress and results to one
 * DownloadStatusListener per URL kept in mListeners. The public entry points create the target
 * directory, register the listener and call the private downloadFile, which builds the path and
 * callback. A second request for a URL that is already registered only replaces its listener and
 * starts no new download. Each callback looks the listener up by URL when it fires, so results go
 * to the most recent registration.
 */
package com.hpplay.common.util;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.listeners.DownloadStatusListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.entity.ReportEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {

    private static DownloadUtils sInstance;
    private static final String TAG = "DownloadManager";
    /**
     * An entry exists from registration until the download finishes, which is what marks a URL as
     * in flight.
     */
    private Map<String, DownloadStatusListener> mListeners = new HashMap<>();

    private static synchronized void creatInstance() {
        if (sInstance == null) {
            sInstance = new DownloadUtils();
        }
    }

    /**
     * Checks without the lock, then creates through a synchronized method that checks again.
     */
    public static DownloadUtils getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;
    }


    public void downloadFile(String dirPath, String url, String name) {
        // Registers no listener, so the result is only logged; requestType 0.
        downloadFile(dirPath, url, name, null, 0);
    }

    public void downLoadSticker(String fileDir, String url, String fileName, DownloadStatusListener statusListener) {
        // Same URL already pending: its listener is swapped and no second download starts.
        if (mListeners.containsKey(url)) {
            mListeners.put(url, statusListener);
        } else {
            File f = new File(fileDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            mListeners.put(url, statusListener);
            // The file is saved under the given name with ".zip" appended.
            downloadFile(fileDir, url, fileName + ".zip", null, 0);
        }
    }

    public void downLoadStickerLicBag(String fileDir, String url, String fileName, DownloadStatusListener statusListener) {
        if (mListeners.containsKey(url)) {
            mListeners.put(url, statusListener);
        } else {
            File f = new File(fileDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            mListeners.put(url, statusListener);
            downloadFile(fileDir, url, fileName, null, 0);
        }
    }

    /**
     * Always returns true. requestType 1 makes a success report the URL instead of the file path.
     */
    public boolean downloadVideo(String url, String fileName, DownloadStatusListener statusListener) {
        String dir = Utils.getVideoDir();
        if (mListeners.containsKey(url)) {
            mListeners.put(url, statusListener);
        } else {
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdirs();
            }
            mListeners.put(url, statusListener);
            downloadFile(dir, url, fileName, null, 1);
        }
        return true;
    }


    private void downloadFile(String dirPath, final String url, String name, final ReportEntity reportEntity, int requestType) {
        LePlayLog.i(TAG, "downloadFile url:  " + url + " -- name:  " + name);
        String path = ContextPath.jointPath(dirPath, name);
        AsyncFileParameter fileParameter = new AsyncFileParameter(url, path);
        AsyncFileRequestListener mAsyncFileRequestListener = new AsyncFileRequestListener() {
            @Override
            public void onDownloadFinish(AsyncFileParameter file) {
                DownloadStatusListener listener = mListeners.get(url);
                // 8: download succeeded
                if (file.out.resultType != 8) {
                    LePlayLog.w(TAG, "download failed...");
                    Utils.deleteFile(new File(path + ".cache"));
                    if (listener != null) {
                        // The listener first gets a null result, then the URL is removed before
                        // onDownloadError, so a retry started from that callback registers as a
                        // new download.
                        listener.onDownloadFinish(null);
                        mListeners.remove(url);
                        listener.onDownloadError();
                    } else {
                        mListeners.remove(url);
                    }
                } else {
                    if (listener != null) {
                        // requestType 0 reports the saved file path, other types report the URL.
                        if (requestType == 0) {// 获取真实路径
                            listener.onDownloadFinish(path);
                        } else {
                            listener.onDownloadFinish(url);
                        }
                        mListeners.remove(url);
                    }
                }
            }

            @Override
            public void onDownloadUpdate(long currentSize, long totalSize) {
                LePlayLog.i(TAG, "currentSize " + currentSize + " -- totalSize: " + totalSize);
                // Progress reaches whichever listener is registered for the URL at that moment.
                DownloadStatusListener listener = mListeners.get(url);
                if (listener != null) {
                    listener.onDownloadUpdate(url, currentSize, totalSize);
                }
            }
        };

        AsyncManager.getInstance("APP").exeFileTaskOnMainCallback("dlFile", fileParameter, mAsyncFileRequestListener);
    }

}
