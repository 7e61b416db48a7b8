/*
 * Collects the app's log directory into a zip file and uploads it with a header of device and
 * account fields, reporting the outcome through UploadLogCallback. A lazily created shared
 * instance keeps the isUploadLog flag, which uploadLogs sets under a lock so that only one upload
 * runs at a time. The scheduled runnable zips the logs and calls upload. upload's listener then
 * clears the flag, turns the server JSON into a status code and message, and deletes the zip. A
 * rejected or failed request reports status 1 with a fixed message.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.AsyncUploadFileListener;
import com.hpplay.common.asyncmanager.AsyncUploadFileParameter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.logcollector.utils.FileSizeUtil;
import com.hpplay.common.utils.FileUtil;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogUtil {
    private final static String TAG = "LogUtil";
    /**
     * True from the moment uploadLogs accepts a request until the upload listener runs or
     * scheduling fails; while true, further requests are refused.
     */
    private volatile boolean isUploadLog = false;
    private final static String systemProMsg = "服务器繁忙,请稍后再试！";

    private static LogUtil sInstance;

    public interface UploadLogCallback {
        void uploadStatus(int status,String msg);
    }

    public LogUtil(){}

    private static synchronized void createInstance() {
        if (sInstance == null)
            sInstance = new LogUtil();
    }

    /**
     * When zipping fails, an empty path array is uploaded, so the request still carries the
     * header. Only a RuntimeException thrown here clears the flag early.
     */
    private Runnable createUploadLogRunnable(final String url, final Map<String, String> headParameter, final UploadLogCallback uploadLogCallback) {
        return new Runnable() {
            @Override
            public void run() {
                isUploadLog = true;
                try {
                    String path = baLePlayLogs();
                    if (!TextUtils.isEmpty(path)) {
                        String[] paths = {path};
                        upload(url, paths, headParameter, uploadLogCallback);
                    } else {
                        String[] path1 = {};
                        upload(url, path1, headParameter, uploadLogCallback);
                    }
                } catch (RuntimeException e) {
                    // Reset on an exception so it does not block every later upload; otherwise
                    // the upload listener resets it when the request completes.
                    isUploadLog = false;
                    throw e;
                }
            }
        };
    }

    public static LogUtil getInstance() {
        if (sInstance == null)
            LogUtil.createInstance();
        return sInstance;
    }

    /**
     * Zips the SDK log directory into the file named by makeLogFile and returns that zip's path,
     * or null after any exception.
     */
    private String baLePlayLogs() {
        try {
            String logPath = LelinkSourceSDK.getInstance().getLogDir();
            LePlayLog.i(TAG, "log path=" + logPath + " size=" + FileSizeUtil.getAutoFileOrFilesSize(new File(logPath)));
            File file = new File(com.hpplay.common.logcollector.utils.FileUtils.makeLogFile());
            String logZipPath = file.getAbsolutePath();
            LePlayLog.i(TAG, "zip start..." + logZipPath);
            com.hpplay.common.logcollector.utils.FileUtils.zipFile(logPath, logZipPath);
            LePlayLog.i(TAG, "zip end...size=" + FileSizeUtil.getAutoFileOrFilesSize(file));
            return logZipPath;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return null;
    }

    private static String getLogPath() {
        String result = "";
        // Yields the external storage root only while it is mounted, otherwise "".
        if (hasExternalStorage()) {
            result = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 判断sd卡是否正常挂载
     *
     * @return true 正常 false 不正常
     */
    private static boolean hasExternalStorage() {
        boolean result = false;
        try {
            // Any exception while reading the state is logged and counts as not mounted.
            result = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return result;
    }

    private void setBaseHeader(Map<String, String> headParameter) {
        // These puts overwrite entries of the same key already in the caller's map. For example,
        // the pn passed to uploadLog is replaced whenever a non-empty mobile is stored in SpUtils.
        headParameter.put("a", "2001");
        headParameter.put("aid", ChannelUtil.APP_KEY);
        headParameter.put("uid", AppSession.getInstance().uid);
        headParameter.put("hid", AppSession.getInstance().hid);
        headParameter.put("j", Build.MODEL);
        headParameter.put("f", Build.MANUFACTURER);
        headParameter.put("osv", "" + Build.VERSION.SDK_INT);
        headParameter.put("appv", "6.0.50");
        headParameter.put("sdkv", "4.33.14");
        // Current time in whole seconds, from milliseconds divided by 1000.
        headParameter.put("ls", System.currentTimeMillis() / 1000 + "");
        headParameter.put("et", "");
        headParameter.put("mac", "");
        headParameter.put("language", Utils.getContext().getSharedPreferences("LanguageActivity", Context.MODE_PRIVATE).getString("language", "def"));
        headParameter.put("version", "1.1");
        if (!SpUtils.getString("mobile","").isEmpty()){
            headParameter.put("pn", SpUtils.getString("mobile",""));
        }

        headParameter.put("euqid",AppSession.getInstance().userId);
    }

    private void upload(String url, final String[] path, Map<String, String> headParameter, final UploadLogCallback uploadLogCallback) {
        LePlayLog.i(TAG, "log upload url=" + url + " log upload header=" + headParameter.toString());
        AsyncUploadFileParameter para = new AsyncUploadFileParameter(url, path, headParameter);
        AsyncUploadFileListener lis = new AsyncUploadFileListener() {
            @Override
            public void onRequestResult(AsyncUploadFileParameter asyncParameter) {
                // The flag is cleared before any callback so that a callback can start a new
                // upload at once.
                isUploadLog = false;
                // resultType 0 表示请求成功
                if (asyncParameter != null && asyncParameter.out != null
                        && asyncParameter.out.resultType == 0) {
                    if (asyncParameter.out.getResult() != null) {
                        try {
                            LePlayLog.i(TAG, "upload log result= " + asyncParameter.out.getResult());
                            // Status 1 with systemProMsg is reported when out is missing,
                            // resultType is non-zero, the result is null or the result is not a
                            // JSON string. Otherwise the server's code and msg are passed on
                            // unchanged.
                            JSONObject jsonObject = new JSONObject((String) asyncParameter.out.getResult());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            uploadLogCallback.uploadStatus(code,msg);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                            uploadLogCallback.uploadStatus(1,systemProMsg);
                        }
                    } else {
                        uploadLogCallback.uploadStatus(1,systemProMsg);
                    }
                } else {
                    uploadLogCallback.uploadStatus(1,systemProMsg);
                }

                // Runs after the callback on every outcome, deleting the uploaded zip; empty
                // entries are skipped.
                for (String s : path) {
                    if (!TextUtils.isEmpty(s))
                        FileUtil.deleteFile(s);
                }
            }
        };

        AsyncManager.getInstance("APP").exeUploadFileTask("upload", para, lis);
    }

    public void uploadLog(final String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        // The callback only logs the status together with the phone number.
        map.put("pn",phoneNumber);
        uploadLogs(map, new UploadLogCallback() {
            @Override
            public void uploadStatus(int status, String msg) {
                LePlayLog.online(TAG,phoneNumber+"upload log:"+status);
            }
        });
    }

    public void uploadLogs(Map<String, String> headParameter, UploadLogCallback uploadLogCallback) {
        // setBaseHeader fills the caller's own map, so the caller sees the added fields
        // afterwards.
        setBaseHeader(headParameter);
        uploadLogs(AppUrl.FEEDBACK_URL, headParameter, uploadLogCallback);
    }

    public void uploadLogs(String url, Map<String, String> headParameter, UploadLogCallback uploadLogCallback) {
        LePlayLog.i(TAG, "uploadLogs======" + isUploadLog);
        boolean busy;
        // Reading and setting the flag inside one lock means that of two concurrent callers only
        // one sees false and schedules an upload.
        synchronized (this) {
            busy = isUploadLog;
            isUploadLog = true;
        }
        // If scheduling throws, the flag is cleared and status 1 is reported; a busy flag gets
        // status 1 with a try-later message.
        if (!busy)
            try {
                AsyncManager.getInstance("APP").exeRunnableWithoutParallel("upLogs", createUploadLogRunnable(url, headParameter, uploadLogCallback), null);
            }catch (Exception e){
                isUploadLog = false;
                uploadLogCallback.uploadStatus(1,systemProMsg);
                LePlayLog.w(TAG,"uploadLogs failed e" + e);
            }
        else
            uploadLogCallback.uploadStatus(1,"操作太频繁,请稍后再试！");
    }
}
