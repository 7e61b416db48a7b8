/*
 * Downloads files over HTTP on a background thread and reports progress, completion and failure to
 * listeners kept in mListeners, keyed by URL. A key being present means that URL is being fetched,
 * so a second request for it only swaps in the new listener and starts no second transfer; only
 * the latest listener hears the result. downloadApk and downloadVideo name the target file by the
 * MD5 of the URL and skip the network when that file already exists. They then hand off to the
 * private three-argument downloadFile, which writes to a .cache file and renames it when done. The
 * wrapping listener removes the URL entry before forwarding the outcome.
 */
package com.hpplay.common.manager;

import android.annotation.SuppressLint;

import com.hpplay.common.listeners.DownloadStatusListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ContextPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    private static final String TAG = "DownloadManager";


    /**
     * Maps url to the one listener to notify; check-then-put steps lock on the map itself so two
     * requests for one URL cannot both start a transfer.
     */
    private Map<String, DownloadStatusListener> mListeners = Collections.synchronizedMap(new HashMap<String, DownloadStatusListener>());

    private DownloadManager() {
    }


    private static DownloadManager sInstance;

    /**
     * Synchronized so concurrent first calls from getInstance create a single instance.
     */
    private static synchronized void creatInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;

    }


    /**
     * Returns true only when url is already downloading, in which case statusListener replaces the
     * earlier listener; otherwise nothing is registered and false is returned.
     */
    public boolean checkDownLoad(String url, DownloadStatusListener statusListener) {
        boolean isdownLoad = false;
        synchronized (mListeners) {
            if (mListeners.containsKey(url)) {
                mListeners.put(url, statusListener);
                isdownLoad = true;
            }
        }
        return isdownLoad;
    }

    /**
     * 调用下载模块的下载方法
     */
    public boolean downloadApk(String url, DownloadStatusListener statusListener) {
        return downloadApk(url, statusListener, "");
    }

    /**
     * 下载文件
     *
     * @param dir 存取文件夹
     * @param url 文件路径
     */
    public void downloadFile(String dir, String url, String name) {
        // backType 0 makes a finish report carry the local file path. No listener is put in
        // mListeners here, so callbacks reach only one already registered under url.
        downloadFile(dir, url, name, 0);
    }

    /**
     * Returns false when the MD5-named file already exists, after reporting its absolute path to a
     * non-null listener, and true when a download was started or joined. On success the listener
     * gets the URL rather than the file path, because backType is 1.
     */
    public boolean downloadVideo(String url, DownloadStatusListener statusListener) {

        String dir = Utils.getVideoDir();
        String name = Utils.getStringMd5(url);
        File file = new File(dir, name);
        if (file.exists()) {
            if (statusListener != null) {
                statusListener.onDownloadFinish(file.getAbsolutePath());
            }
            return false;
        } else {
            synchronized (mListeners) {
                if (mListeners.containsKey(url)) {
                    mListeners.put(url, statusListener);
                } else {
                    // 创建文件夹
                    File file1 = new File(dir);
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    mListeners.put(url, statusListener);

                    downloadFile(dir, url, name, 1);
                }
            }
            return true;
        }

    }


    /**
     * backType picks what onDownloadFinish forwards: 0 forwards the saved file path, any other
     * value forwards the original url.
     */
    private void downloadFile(final String dir, final String url, final String name, final int backType) {
        LePlayLog.i(TAG, "downloadFile url:  " + url + " -- name:  " + name);
        downloadFile(url, ContextPath.jointPath(dir, name), new DownloadStatusListener() {


            @Override
            public void onDownloadError() {
                DownloadStatusListener statusListener;
                synchronized (mListeners) {
                    statusListener = mListeners.remove(url);
                }
                if (null != statusListener) {
                    // On failure the listener first gets onDownloadFinish(null) and then
                    // onDownloadError.
                    statusListener.onDownloadFinish(null);

                    statusListener.onDownloadError();
                }
            }

            @Override
            public void onDownloadFinish(String path) {
                DownloadStatusListener statusListener;
                synchronized (mListeners) {
                    // Removing the entry ends the in-progress state, so a later request for the
                    // same url starts a fresh download or, once the file exists, is answered from
                    // disk.
                    statusListener = mListeners.get(url);
                    if (null != statusListener) {
                        mListeners.remove(url);
                    }
                }
                if (null != statusListener) {
                    if (backType == 0) {
                        statusListener.onDownloadFinish(path);
                    } else {
                        statusListener.onDownloadFinish(url);
                    }
                }
            }

            @Override
            public void onDownloadUpdate(String path, long cur, long total) {

                // The worker passes url as the first argument, so this finds the listener by its
                // URL key; the entry stays in place because the download is still running.
                DownloadStatusListener statusListener = mListeners.get(path);
                if (null != statusListener) {
                    statusListener.onDownloadUpdate(path, cur, total);
                }
            }
        });

    }

    /**
     * 调用下载模块的下载方法
     */
    public boolean downloadApk(String url, DownloadStatusListener statusListener, String importUrl) {
        // Follows the same flow as downloadVideo but uses the APK directory and backType 0, so
        // finish reports the file path. An existing file is reported synchronously and false is
        // returned.
        String dir = Utils.getApkDir(Utils.getContext());
        String name = Utils.getStringMd5(url);
        File file = new File(dir, name);
        if (file.exists()) {
            statusListener.onDownloadFinish(file.getAbsolutePath());
            return false;
        } else {
            synchronized (mListeners) {
                if (mListeners.containsKey(url)) {
                    mListeners.put(url, statusListener);
                } else {
                    // 创建文件夹
                    File file1 = new File(dir);
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    mListeners.put(url, statusListener);
                    downloadFile(dir, url, name, 0);
                }
            }
            return true;
        }

    }

    // 下载
    private void downloadFile(final String url, final String path, final DownloadStatusListener tatusListener) {
        new Thread(new Runnable() {

            @SuppressLint({"LongLogTag", "SetWorldReadable"})
            @Override
            public void run() {
                int responseCode;
                HttpURLConnection httpURLConnection = null;
                FileOutputStream fileOutputStream = null;
                try {
                    URL httpurl = new URL(url);
                    // Data goes to path + ".cache" first so the final name appears only after a
                    // complete transfer; a cache file left from an earlier run is deleted and
                    // recreated empty.
                    File fileRecord = new File(path + ".cache");
                    if (fileRecord.exists()) {
                        boolean isDeleteFile = fileRecord.delete();
                        LePlayLog.i(TAG, fileRecord.getName() + " is delete=" + isDeleteFile);
                    }
                    boolean isCreatFile = fileRecord.createNewFile();
                    LePlayLog.i(TAG, fileRecord.getName() + " is create=" + isCreatFile);
                    httpURLConnection = (HttpURLConnection) httpurl.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // Connect and read each time out after 30 s; a timeout throws and takes the
                    // error path.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(30000);
                    responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // getContentLength returns -1 when the server sends no length, so total in
                        // progress reports can be -1.
                        int mTotal = httpURLConnection.getContentLength();
                        int len;
                        int mCurrentSize = 0;
                        // 创建字节流
                        byte[] bs = new byte[1024];
                        // 写入到文件
                        try (InputStream inputStream = httpURLConnection.getInputStream()) {
                            // Readable by all users, writable only by the owner.
                            boolean isReadable = fileRecord.setReadable(true, false);
                            LePlayLog.i(TAG, "isReadable=" + isReadable);
                            boolean isWritable = fileRecord.setWritable(true, true);
                            LePlayLog.i(TAG, "isWritable=" + isWritable);
                            fileOutputStream = new FileOutputStream(fileRecord);
                            long firstTime = System.currentTimeMillis();
                            while ((len = inputStream.read(bs)) != -1) {
                                mCurrentSize += len;
                                long secondTime = System.currentTimeMillis();
                                long deltaTime = secondTime - firstTime;
                                // Progress is reported at most about once per 100 ms. For example,
                                // chunks read 40, 90 and 130 ms after the last report produce one
                                // report at 130 ms, and the final chunks may never be reported.
                                if (deltaTime > 100) {
                                    LePlayLog.i(TAG, "currentSize " + mCurrentSize + " -- totalSize: " + mTotal);
                                    tatusListener.onDownloadUpdate(url, mCurrentSize, mTotal);
                                    firstTime = secondTime;
                                }
                                fileOutputStream.write(bs, 0, len);
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }

                    } else {
                        // Any status other than 200 counts as failure and goes through the same
                        // catch block as network errors.
                        throw new IOException("Unexpected response code " + responseCode);
                    }
                    // The rename result is only logged; onDownloadFinish receives path next either
                    // way.
                    boolean isRename = (fileRecord.renameTo(new File(path)));
                    LePlayLog.i(TAG, "is reanme=" + isRename);
                    tatusListener.onDownloadFinish(path);
                } catch (Exception e) {
                    // Partial data is discarded so the next attempt starts from an empty cache
                    // file.
                    Utils.deleteFile(new File(path + ".cache"));
                    LePlayLog.w(TAG, e);
                    LePlayLog.i(TAG, "apk down " + e.toString());
                    tatusListener.onDownloadError();
                } finally {
                    // On success the stream is already closed; closing here covers exits by
                    // exception.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }

                }
            }
        }).start();
    }
}
