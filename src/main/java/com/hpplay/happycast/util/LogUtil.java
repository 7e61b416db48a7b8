/*
 * Sends app log lines to LePlayLog, and packs the log file into a zip and uploads it to a server.
 * uploadLogs queues a runnable on AsyncManager. On its worker thread, that runnable sets
 * isUploadLog, copies lebo.log from external storage into the folder FileUtils.makeLogFile
 * returns, zips that folder to leboapp.zip and calls upload. upload passes the zip path to
 * AsyncManager's upload task. Its reply listener reports a code and message to UploadLogCallback,
 * deletes the zip, clears isUploadLog and quits the worker's looper. While isUploadLog is set,
 * later uploadLogs calls get status 2 at once.
 */
package com.hpplay.happycast.util;

import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.AsyncUploadFileListener;
import com.hpplay.common.asyncmanager.AsyncUploadFileParameter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.logcollector.utils.FileUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.FileUtil;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class LogUtil {
    private static final String TAG = "LogUtil";
    private static LogUtil sInstance;
    /**
     * Set when the upload runnable starts and cleared only in the upload reply listener, so it
     * spans the whole zip-and-send cycle.
     */
    private boolean isUploadLog = false;

    /** Writes one line to the app's log. */
    public static void log(String tag, String msg) {
        LePlayLog.i(tag, msg);
    }

    /** Writes one debug line to the app's log. */
    public static void d(String tag, String msg) {
        LePlayLog.d(tag, msg);
    }

    /** Writes one debug line to the app's log. */
    public static void debug(String tag, String msg) {
        LePlayLog.d(tag, msg);
    }

    /** Writes one line to the app's log. */
    public static void i(String tag, String msg) {
        LePlayLog.i(tag, msg);
    }

    /**
     * The first null check skips locking once the instance exists; createInstance checks again
     * under the class lock, so two callers racing here create only one object.
     */
    public static LogUtil getInstance() {
        if (sInstance == null) {
            createInstance();
        }
        return sInstance;
    }

    private static synchronized void createInstance() {
        if (sInstance == null) {
            sInstance = new LogUtil();
        }
    }

    public void startWrite() {
        LePlayLog.i(TAG, "startWrite");
        // Unlike stopWrite, which only logs, this also turns an option on in the Lelink source
        // SDK; the numeric key is passed as given.
        LelinkSourceSDK.getInstance().setOption(1048656, true);
    }

    public void stopWrite() {
        LePlayLog.i(TAG, "stopWrite");
    }

    /**
     * 上传日志
     *
     * @param uploadLogUrl 上传位置
     * @param params 请求头参数
     */
    public void uploadLogs(String uploadLogUrl, Map<String, String> params, final UploadLogCallback uploadLogCallback) {
        // Status 2 means an upload is still running; status 3 means the task could not be queued
        // or the reply could not be used; both carry the server_busy text.
        if (!isUploadLog) {
            try {
                AsyncManager.getInstance().exeRunnable(createUploadLogRunnable(uploadLogUrl, params, uploadLogCallback), null);
            } catch (Exception e) {
                // This failure is reported on the caller's thread, while the other statuses come
                // from the upload listener.
                uploadLogCallback.uploadStatus(3, Utils.getContext().getString(R.string.server_busy));
                LePlayLog.w(TAG, "uploadLogs failed e" + e);
            }
        } else {
            uploadLogCallback.uploadStatus(2, Utils.getContext().getString(R.string.server_busy));
        }
    }

    private Runnable createUploadLogRunnable(final String uploadLogUrl, final Map<String, String> parameter, final UploadLogCallback uploadLogCallback) {
        return new Runnable() {
            @Override
            public void run() {
                // Prepares a looper on the worker thread, and loop() at the end keeps that thread
                // alive until the upload reply quits it.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // The flag is cleared when the server's reply arrives, since upload hands off
                // to another async task.
                isUploadLog = true;
                // baLePlayLogs returns null on any exception, and TextUtils.isEmpty treats null as
                // empty, so the upload is then sent with no attachment.
                String attachPath = baLePlayLogs();
                if (!TextUtils.isEmpty(attachPath)) {
                    String[] paths = new String[]{attachPath};
                    upload(uploadLogUrl, paths, parameter, uploadLogCallback);
                } else {
                    String[] paths = new String[]{};
                    upload(uploadLogUrl, paths, parameter, uploadLogCallback);
                }
                // Blocks until the listener in upload calls quit on this thread's looper, so run
                // returns only after a reply has been handled.
                Looper.loop();
            }
        };
    }

    private String baLePlayLogs() {
        try {
            String path = getLogPath();
            final File logFolder, logFile, logZip;
            LePlayLog.i(TAG, "baLePlayLogs start...");
            logFolder = new File(FileUtils.makeLogFile());
            logFile = new File(path, "lebo.log");
            // A missing lebo.log is skipped, so the zip holds only what is already in logFolder.
            if (logFile.exists()) {
                FileUtil.copyFile(logFile, new File(logFolder, logFile.getName()));
            }
            // Any earlier zip is removed first, so zipFile writes a new archive rather than
            // meeting an existing file.
            logZip = new File(path, "leboapp.zip");
            if (logZip.exists()) {
                logZip.delete();
            }
            FileUtil.zipFile(logFolder.getAbsolutePath(), logZip.getAbsolutePath());
            LePlayLog.i(TAG, "baLePlayLogs end...");
            return logZip.getAbsolutePath();
        } catch (Exception e) {
            // Any failure in the copy or zip step ends here with null, which the runnable treats
            // as no attachment.
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    private void upload(String uploadLogUrl, final String[] attachPath, Map<String, String> params, final UploadLogCallback uploadLogCallback) {
        LePlayLog.i(TAG, "log upload url=" + uploadLogUrl
                + " log upload header=" + params.toString());
        AsyncUploadFileParameter parameter = new AsyncUploadFileParameter(
                uploadLogUrl, attachPath, params);
        // Captured on the worker thread, so the listener can quit the looper that keeps that
        // thread waiting, whichever thread the listener runs on.
        final Looper uploadLooper = Looper.myLooper();
        AsyncUploadFileListener listener = new AsyncUploadFileListener() {
            @Override
            public void onRequestResult(AsyncUploadFileParameter asyncUploadFileParameter) {
                // Only resultType 0 with a non-null result is parsed. The JSON code and msg go
                // straight to the callback; optInt gives 0 and optString an empty string when a
                // key is absent. When the result is null, no status is reported, but the cleanup
                // below still runs.
                if (asyncUploadFileParameter != null && asyncUploadFileParameter.out != null
                        && asyncUploadFileParameter.out.resultType == 0) {
                    if (asyncUploadFileParameter.out.getResult() != null) {
                        try {
                            LePlayLog.i(TAG, "upload log result= " + asyncUploadFileParameter.out.getResult());
                            final JSONObject jsonObject = new JSONObject((String) asyncUploadFileParameter.out.getResult());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            uploadLogCallback.uploadStatus(code, msg);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                            uploadLogCallback.uploadStatus(3, Utils.getContext().getString(R.string.server_busy));
                        }
                    }
                } else {
                    uploadLogCallback.uploadStatus(3, Utils.getContext().getString(R.string.server_busy));
                }
                // Runs after every reply: it deletes the uploaded zip, clears the flag so
                // uploadLogs accepts a new upload, and quits the worker looper.
                for (String path : attachPath) {
                    if (!TextUtils.isEmpty(path)) {
                        FileUtil.deleteFile(path);
                    }
                }
                isUploadLog = false;
                if (uploadLooper != null) {
                    uploadLooper.quit();
                }
            }
        };
        AsyncManager.getInstance().exeUploadFileTask(parameter, listener);
    }


    private static String getLogPath() {
        String currPath = "";
        if (hasExternalStorage()) {
            currPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return currPath;
    }

    private static boolean hasExternalStorage() { // 如果是外部存储，有可能没有
        try {
            // Storage counts only when it is mounted; an exception while reading the state is
            // logged and treated as no storage.
            boolean hasExternalStorge = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            return hasExternalStorge;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

    /** Writes one line to the app's log (the older web pages' name for i). */
    public static void info(String tag, String msg) {
        LePlayLog.i(tag, msg);
    }
}
