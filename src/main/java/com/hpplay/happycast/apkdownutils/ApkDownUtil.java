/*
 * Downloads one APK at a time into a cache file that can be resumed, and records its total size
 * and progress through DownApksDBHelperManager. Callers call setApkUrl before mutilDownload.
 * mutilDownload probes the URL, sizes the cache file and starts a newThreadDown, which asks for
 * the remaining byte range and writes each chunk at its offset. When the written total reaches the
 * expected size, the cache file is renamed to its final name, the listener is told and a broadcast
 * goes out. The shared isDownloading flag is set and cleared by both threads and by cancel.
 */
package com.hpplay.happycast.apkdownutils;

import android.content.Intent;

import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.sqlite.DownApksDBHelperManager;
import com.hpplay.happycast.util.AppStaticData;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ApkDownUtil {
    private static ApkDownUtil instance = new ApkDownUtil();
    private String apkFilePath;
    public String apkUrl;
    boolean isCancel = false;
    public long endPosition;
    public String gameName;
    private ApkDownListener mApkDownListener;
    /**
     * Holds the most recently started transfer thread; each mutilDownload replaces it.
     */
    private newThreadDown downThead = null;
    private boolean isDownloading = false;
    /**
     * Maps each URL to its game name and keeps entries across downloads, so getGameName works for
     * earlier URLs too.
     */
    private Map<String, String> gameNameMap = new HashMap<>();

    /**
     * Creates the download directory, if it is missing, on every call before returning the one
     * shared instance.
     */
    public synchronized static ApkDownUtil getInstance() {
        File filePath = new File(AppStaticData.DOWN_DIRNAME);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return instance;
    }

    public void setApkUrl(String url, String gameName) {
        apkUrl = url;
        // The cache path is the last URL path segment plus ".cache", e.g. a URL ending in
        // "/game.apk" gives DOWN_DIRNAME/game.apk.cache.
        apkFilePath = AppStaticData.DOWN_DIRNAME + File.separator + apkUrl.substring(apkUrl.lastIndexOf("/") + 1) + ".cache";
        gameNameMap.put(url, gameName);
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getGameName(String url) {
        return gameNameMap.get(url);
    }

    public void setListener(ApkDownListener listener) {
        // Also passes the listener to a running transfer, so a listener attached mid-download
        // still gets the result.
        mApkDownListener = listener;
        if (downThead != null) {
            downThead.setApkDownListener(listener);
        }
    }

    public boolean getDownStatus() {
        return isDownloading;
    }

    public void setDownStatus(boolean status) {
        isDownloading = status;
    }

    public void mutilDownload() {
        setDownStatus(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = ApkDownUtil.this.apkUrl;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(5000);
                    // Only HTTP 200 proceeds; any other code clears the status without calling the
                    // listener.
                    if (conn.getResponseCode() == 200) {
                        File file = new File(apkFilePath);
                        //得到服务器文件大小
                        long filelength = conn.getContentLength();
                        // Opening in "rwd" mode creates the file and sizes it to the full length
                        // before any bytes arrive.
                        RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
                        accessFile.setLength(filelength);
                        accessFile.close();
                        long endposition = filelength;
                        endPosition = endposition;
                        DownApksDBHelperManager.getInstance().updateTotalSize(apkUrl, String.valueOf(endposition));
                        downThead = new newThreadDown(apkUrl, gameNameMap.get(apkUrl), endposition);
                        downThead.start();
                        downThead.setApkDownListener(mApkDownListener);
                    } else {
                        setDownStatus(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a null apkUrl when setApkUrl was never called,
                    // reaches the listener as failure code -1.
                    if (mApkDownListener != null) {
                        mApkDownListener.onDownFailed(e.toString(), -1);
                    }
                    setDownStatus(false);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public static class newThreadDown extends Thread {
        /**
         * Volatile because cancel writes it from the caller's thread while run reads it on the
         * transfer thread.
         */
        private volatile boolean isCancel = false;
        private long endposition;
        private String urlstr;
        private long lastPostion;
        private ApkDownListener mApkDownListener;
        private String gameName;
        private String apkFilePath;

        public newThreadDown(String urlstr, String gameName, long endposition) {
            this.urlstr = urlstr;
            this.gameName = gameName;
            this.endposition = endposition;
            apkFilePath = AppStaticData.DOWN_DIRNAME + File.separator + urlstr.substring(urlstr.lastIndexOf("/") + 1) + ".cache";
        }

        public void setApkDownListener(ApkDownListener listener) {
            mApkDownListener = listener;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile accessFile = null;
            try {
                URL url = new URL(urlstr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setReadTimeout(10000);

                File file = new File(apkFilePath);
                // When started from mutilDownload, the file was just created by setLength, so the
                // resume offset comes from the stored progress; a stored value that is not a
                // number throws, and the catch below reports failure.
                if (file.exists()) {
                    lastPostion = Integer.parseInt(DownApksDBHelperManager.getInstance().getApkCurrentSize(urlstr));
                } else {
                    lastPostion = 0;
                    DownApksDBHelperManager.getInstance().updateApkTask(urlstr, "0");
                }

                // Asks only for the bytes not yet saved, e.g. offset 300 and length 1000 give
                // "bytes=300-1000".
                conn.setRequestProperty("Range", "bytes=" + lastPostion + "-" + endposition);   //请求剩余的字节范围
                // Only 206 Partial Content is accepted; a server that ignores Range and answers
                // 200 is treated as a failure.
                if (conn.getResponseCode() == 206) {
                    ApkDownUtil.getInstance().setDownStatus(true);
                    System.out.println("206请求成功");
                    is = conn.getInputStream();
                    accessFile = new RandomAccessFile(apkFilePath, "rwd");
                    accessFile.seek(lastPostion);
                    System.out.println("开始位置" + lastPostion);
                    byte[] buffer = new byte[1024 * 200];
                    int len;
                    long total = 0;
                    while ((len = is.read(buffer)) != -1) {
                        // The flag is checked after each read returns, so cancelling stops the
                        // transfer at most one chunk later and skips the completion step.
                        if (isCancel) {
                            break;
                        }
                        total += len;
                        accessFile.write(buffer, 0, len);   //从已下载位置开始写入
                        // Progress is stored after every chunk of up to 200 KB, so a cancelled or
                        // failed transfer resumes from the last written offset.
                        DownApksDBHelperManager.getInstance().updateApkTask(urlstr, String.valueOf(lastPostion + total));
                    }
                    is.close();
                    accessFile.close();
                    // E.g. offset 300 plus 700 new bytes reaches a length of 1000, so the file is
                    // complete and is renamed without ".cache".
                    if ((lastPostion + total) >= endposition) {
                        File fromFile = new File(apkFilePath);
                        String finalApkName = AppStaticData.DOWN_DIRNAME + File.separator + (urlstr.substring(urlstr.lastIndexOf("/") + 1));
                        File toFile = new File(finalApkName);
                        fromFile.renameTo(toFile);

                        if (mApkDownListener != null) {
                            mApkDownListener.onDownCompleted();
                        }
                        ApkDownUtil.getInstance().setDownStatus(false);
                        // The broadcast goes out only when an application context exists, and
                        // carries the URL and game name as extras.
                        if (MyApplication.getContext() != null) {
                            Intent intent = new Intent("apk_down_complete");
                            intent.putExtra("apkUrl", urlstr);
                            intent.putExtra("gameName", gameName);
                            MyApplication.getContext().sendBroadcast(intent);
                        }
                    }
                } else {
                    ApkDownUtil.getInstance().setDownStatus(false);
                    if (mApkDownListener != null) {
                        mApkDownListener.onDownFailed(null, -1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApkDownUtil.getInstance().setDownStatus(false);
                if (mApkDownListener != null) {
                    mApkDownListener.onDownFailed(e.toString(), -1);
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (accessFile != null) {
                        accessFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            super.run();
        }

        /**
         * Clears the shared status at once rather than waiting for the loop to notice the flag.
         */
        public void cancel() {
            isCancel = true;
            ApkDownUtil.getInstance().setDownStatus(false);
        }
    }

    /**
     * Stops only the most recent transfer thread, through its own cancel.
     */
    public void cancel() {
        isCancel = true;
        if (downThead != null) {
            downThead.cancel();
        }
    }
}
