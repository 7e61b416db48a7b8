/*
 * Uploads files to object storage and tracks each running upload by fileId so it can be cancelled
 * or timed out. multipartUpload first asks the server whether a file with the given md5 is already
 * stored and, if so, reports success with the stored eTag; otherwise it uploads to the "lebotob"
 * bucket. multipartUpload2 uploads straight to BUCKET_USER and takes an optional timeout. Running
 * tasks live in the shared taskMap, and TASK_LOCK guards that map together with the per-file
 * timeout timers. TaskRegistration lets the completion callback and the code that stores the
 * returned task run in either order without leaving a stale entry.
 */
package com.hpplay.waterrabbit.http.alioss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bytedance.sdk.commonsdk.biz.proguard.b6.OSSAsyncTask;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.MetadataHeaders;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSResult;
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSCompletedCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.x5.ProgressListener;
import com.bytedance.sdk.commonsdk.biz.proguard.y5.OSSLog;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.waterrabbit.WrApplication;
import com.hpplay.waterrabbit.bean.CheckFileBean;
import com.hpplay.waterrabbit.http.AppUrl;
import com.hpplay.waterrabbit.http.HttpCallBack;
import com.hpplay.waterrabbit.http.HttpTool;
import com.hpplay.waterrabbit.http.UploadCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class OSSHelper {
    private static final String TAG = "OSSHelper";

    /**
     * Held whenever taskMap and the timeout timers change together, so the timeout task and the
     * cancel calls see a removal and its timer cancel as one step.
     */
    private static final Object TASK_LOCK = new Object();
    /**
     * Maps fileId to its in-flight task; a second upload with the same fileId overwrites the first
     * entry.
     */
    private static final ConcurrentHashMap<String, OSSAsyncTask> taskMap = new ConcurrentHashMap<>();
    public static final String SECURITY_TYPE_LEBO = "lebosecurity";
    public static final String SECURITY_TYPE_FILE = "filesecurity";


    /**
     * Handles the race between asyncPutObject returning the task and the completion callback
     * firing, where whichever runs second decides. If complete() ran first, register only records
     * the task and never puts it in the map. If register ran first, complete() removes that exact
     * task and its timer.
     */
    private static class TaskRegistration {
        private final String fileId;
        private OSSAsyncTask task;
        private boolean completed;

        TaskRegistration(String fileId) {
            this.fileId = fileId;
        }

        synchronized void register(OSSAsyncTask task) {
            this.task = task;
            if (completed) {
                return;
            }
            synchronized (TASK_LOCK) {
                taskMap.put(fileId, task);
            }
        }

        /**
         * Same as the register above, but it also schedules the timeout timer while holding
         * TASK_LOCK, so the map entry and the timer appear together.
         */
        synchronized void register(OSSAsyncTask task, long timeoutMillis, UploadCallBack callback) {
            this.task = task;
            if (completed) {
                return;
            }
            synchronized (TASK_LOCK) {
                taskMap.put(fileId, task);
                UploadTimeoutHandler.scheduleTimeoutTask(fileId, task, timeoutMillis, callback);
            }
        }

        /**
         * Removal only happens if the map still holds this registration's task. If another upload
         * has since replaced this fileId's entry, neither that entry nor its timer is touched.
         */
        synchronized void complete() {
            completed = true;
            synchronized (TASK_LOCK) {
                if (removeTask(fileId, task)) {
                    UploadTimeoutHandler.removeTimeoutTask(fileId);
                }
            }
        }
    }

    /**
     * Keeps one Timer per fileId, each with its own background thread. A timer is cancelled once
     * its upload finishes, is cancelled or times out.
     */
    private static class UploadTimeoutHandler {
        private static final Map<String, Timer> timeoutTimers = new ConcurrentHashMap<>();

        public static void removeTimeoutTask(String fileId) {
            Timer timer = timeoutTimers.remove(fileId);
            if (timer != null) {
                timer.cancel();
            }
        }

        public static void scheduleTimeoutTask(String fileId, OSSAsyncTask task, long timeoutMillis, UploadCallBack callback) {
            Timer timer = new Timer();
            // Replacing an existing timer for the same fileId cancels the old one, so only the
            // newest schedule can fire.
            Timer oldTimer = timeoutTimers.put(fileId, timer);
            if (oldTimer != null) {
                oldTimer.cancel();
            }

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean removed;
                    // Removes the map entry only if it still holds this task. If the upload
                    // already finished or was cancelled, removed is false and the timer does
                    // nothing.
                    synchronized (TASK_LOCK) {
                        removed = taskMap.remove(fileId, task);
                        if (removed) {
                            // This call runs on the timer's own thread; Timer.cancel made from
                            // inside a running task lets that task finish and then discards the
                            // timer.
                            removeTimeoutTask(fileId);
                        }
                    }

                    if (!removed || task == null || task.isCompleted()) {
                        return;
                    }

                    // The timeout failure is delivered on the timer thread, not on the thread that
                    // started the upload.
                    task.cancel();
                    LePlayLog.i(TAG, "Upload task canceled due to timeout: " + fileId);
                    callback.onFailure(fileId, "-1", "upload timeout");
                }
            }, timeoutMillis);
        }
    }

    /**
     * Package-level accessors give other classes in this package the shared lock and map.
     */
    static Object getTaskLock() {
        return TASK_LOCK;
    }

    static ConcurrentHashMap getTaskMap() {
        return taskMap;
    }


    /**
     * Copies the keys first so cancelMultipartUpload can remove entries during the loop. Uploads
     * registered after the copy is taken are not cancelled.
     */
    public static void cancelAllMultipartUpload() {
        final List<String> keys = new ArrayList<>(taskMap.keySet());

        for (final String fileId : keys) {
            cancelMultipartUpload(fileId);
        }
    }

    public static void cancelMultipartUpload(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            LePlayLog.w(TAG, "cancelMultipartUpload ignored: fileId is empty");
            return;
        }

        OSSAsyncTask currentTask;
        // Removes whatever task is stored for this fileId and drops its timer in the same locked
        // step, so the timeout cannot fire afterward.
        synchronized (TASK_LOCK) {
            currentTask = taskMap.remove(fileId);
            UploadTimeoutHandler.removeTimeoutTask(fileId);
        }

        OSSLog.logDebug("cancelMultipartUpload:" + fileId);
        if (currentTask != null) {
            OSSLog.logDebug("cancelMultipartUpload++++++" + fileId);
            // The cancel happens outside the lock. If the upload then fails with a canceled
            // ClientException, onFailure only logs it and callBack hears nothing.
            currentTask.cancel();
        }
    }

    static void startMultipartUpload(final String fileName, final String filePath, final String fileId, final String fileMd5, String securityType, final UploadCallBack callBack) {
        doMultipartUpload(fileName, filePath, fileId, fileMd5, securityType, callBack);
    }

    private static void doMultipartUpload(final String fileName, final String filePath, final String fileId, final String fileMd5, final String securityType, final UploadCallBack callBack) {
        // The object name is "wr", then today's yyyyMMdd date, a slash, and fileId carrying the
        // original extension. For example, fileName "clip.mp4" with fileId "abc" gives wr +
        // yyyyMMdd + "/abc.mp4".
        String objectname = OSSUtils.createObjectName(OSSConfig.WR, fileName, fileId);
        OSSLog.logDebug("[MultipartUpload] - " + objectname + " " + filePath + " " + fileId + " securityType:" + securityType, false);
        OSSRequest multipartUploadRequest = new OSSRequest(securityType, objectname, filePath);
        new MetadataHeaders().setContentDisposition("inline");
        // The storage service fills in the bucket, object and etag placeholders in the server
        // callback body; fileName and md5 are added as given.
        multipartUploadRequest.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", OSSConfig.CALLBACK_SERVER);
            put("callbackBody", "bucket=${bucket}&object=${object}&eTag=${etag}&fileName=" + fileName + "&md5=" + fileMd5);
        }});


        // start is kept only to log the elapsed milliseconds with each progress update.
        final long start = System.currentTimeMillis();
        multipartUploadRequest.setProgressListener(new ProgressListener<OSSRequest>() {
            @Override
            public void onProgress(OSSRequest request, long currentSize, long totalSize) {
                callBack.onProgress(fileId, currentSize, totalSize);
                OSSLog.logDebug("[MultipartUpload] - " + currentSize + " " + totalSize + "   " + (System.currentTimeMillis() - start), false);
            }
        });
        TaskRegistration taskRegistration = new TaskRegistration(fileId);
        // No timeout on this path. asyncPutObject returns only after the request is handed off, so callbacks
        // may already have run complete(); TaskRegistration handles that order.
        taskRegistration.register(new OSSConfig().initOss(WrApplication.Companion.getApplication(), "lebotob").asyncPutObject(multipartUploadRequest, new OSSCompletedCallback<OSSRequest, OSSResult>() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // complete() runs first in both callbacks, so the task leaves taskMap before the
                // caller is notified; a later cancelMultipartUpload for this fileId finds nothing.
                taskRegistration.complete();

                OSSLog.logInfo(result.getServerCallbackReturnBody());
                String body = result.getServerCallbackReturnBody();

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject jdata = jsonObject.optJSONObject("data");
                    // With no "data" object, callBack gets neither onSuccess nor onFailure.
                    if (jdata != null) {

                        // The URL joins the callback's domain and object with a slash, and missing
                        // keys become empty strings; for example, an object of "a.mp4" with no
                        // domain yields "/a.mp4".
                        String url = jdata.optString("domain") + "/" + jdata.optString("object");

                        String eTag = "";
                        if (result.getResponseHeader() != null) {
                            // The surrounding quotes are stripped from the header value, so
                            // "\"abc\"" becomes "abc".
                            eTag = result.getResponseHeader().get("ETag").replace("\"", "");
                        }
                        LePlayLog.i(TAG, "doMultipartUpload,eTag: " + eTag + " url: " + url);
                        // fileId is passed as both of the first two callback arguments.
                        callBack.onSuccess(fileId, fileId, url, fileName, eTag);
                    }
                } catch (JSONException e) {
                    OSSLog.logError(e.toString());
                    // A callback body that cannot be parsed as JSON ends here as an "invalid
                    // response" failure with code "-1".
                    callBack.onFailure(fileId, "-1", "invalid response");
                }

            }


            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                taskRegistration.complete();
                if (clientException != null) {
                    // A cancellation from cancelMultipartUpload or from the timeout is only logged
                    // here. The timeout path sends its own "upload timeout" failure.
                    if (clientException.isCanceledException()) {
                        OSSLog.logWarn("clientException", clientException.toString());
                    } else {
                        OSSLog.logWarn("clientException onFailure", clientException.toString());
                        callBack.onFailure(fileId, "-1", "client error");
                    }
                } else if (serviceException != null) {
                    OSSLog.logError("serviceException onFailure" + serviceException.toString());
                    // Service errors pass the server's own error code and raw message through
                    // instead of "-1".
                    callBack.onFailure(fileId, serviceException.getErrorCode(), serviceException.getRawMessage());
                }
            }
        }));
    }

    /**
     * Removes only if the map still holds this exact task; a null task never removes anything.
     */
    static boolean unregisterTask(String fileId, OSSAsyncTask task) {
        return removeTask(fileId, task);
    }

    private static boolean removeTask(String fileId, OSSAsyncTask task) {
        return task != null && taskMap.remove(fileId, task);
    }

    /**
     * Only turns on the storage SDK's logging.
     */
    public static void init(Context context) {
        OSSLog.enableLog();
    }

    public static void multipartUpload(final String fileName, final String filePath, final String fileId, final String fileMd5, final String securityType, final UploadCallBack callBack) {
        LePlayLog.i(TAG, "multipartUpload,fileMd5: " + fileMd5);

        // The existence check is keyed by md5 and falls back to fileId when md5 is empty; for
        // example, md5 "" with fileId "abc" queries md5=abc.
        String url = AppUrl.INSTANCE.getURL_CHECK_FILE() + "?md5=" + (TextUtils.isEmpty(fileMd5) ? fileId : fileMd5);
        HttpTool.INSTANCE.httpPost(WrApplication.Companion.getApplication(), url, null, null, new HttpCallBack<CheckFileBean>() {
            @Override
            public void onFailure(int code, @Nullable String msg) {
                LePlayLog.i(TAG, "onFailure,code: " + code + " msg:" + msg);
                // A failed check does not stop the upload; it goes ahead as if the file were not
                // stored.
                startMultipartUpload(fileName, filePath, fileId, fileMd5, securityType, callBack);
            }

            @Override
            public void onSuccess(CheckFileBean checkFileBean) {
                if (checkFileBean != null && checkFileBean.getEtag() != null) {
                    LePlayLog.i(TAG, "onSuccess+++++" + checkFileBean.getEtag());
                    try {
                        // A match reports success with an empty url and the stored eTag, and no
                        // upload happens. Any exception thrown by the callback is logged and
                        // swallowed.
                        callBack.onSuccess(fileId, fileId, "", fileName, checkFileBean.getEtag());
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }

                } else {
                    LePlayLog.i(TAG, "onSuccess,null");
                    startMultipartUpload(fileName, filePath, fileId, fileMd5, securityType, callBack);
                }
            }
        });
    }

    /**
     * Unlike multipartUpload, this path skips the existence check. When fileId is empty, it
     * reports failure with an empty fileId and uploads nothing.
     */
    public static void multipartUpload2(String type, final String fileId, final String fileName, final String filePath, final String fileMd5, int timeout, final UploadCallBack callBack) {
        if (TextUtils.isEmpty(fileId)) {
            LePlayLog.w(TAG, "multipartUpload2 ignored: fileId is empty, path=" + filePath);
            callBack.onFailure("", "-1", "invalid fileId");
            return;
        }
        OSSLog.enableLog();
        // The name keeps fileName as it is instead of renaming it to fileId; for example, type
        // "user/feedback/" with "a.png" gives user/feedback/ + yyyyMMdd + "/a.png".
        String objectname = OSSUtils.createObjectName(type, fileName);

        OSSRequest multipartUploadRequest = new OSSRequest(OSSConfig.BUCKET_USER, objectname, filePath);
        new MetadataHeaders().setContentDisposition("inline");
        multipartUploadRequest.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", OSSConfig.CALLBACK_SERVER);
            put("callbackBody", "bucket=${bucket}&object=${object}&eTag=${etag}&fileName=" + fileName + "&md5=" + fileMd5);
        }});

        multipartUploadRequest.setProgressListener((request, currentSize, totalSize) -> callBack.onProgress(fileId, currentSize, totalSize));
        TaskRegistration taskRegistration = new TaskRegistration(fileId);
        // A negative timeout becomes Integer.MAX_VALUE milliseconds, about 24.8 days. A timeout of
        // zero makes the timer fire at once, cancelling the upload unless it has already finished.
        taskRegistration.register(new OSSConfig().initOss(WrApplication.Companion.getApplication(), OSSConfig.BUCKET_USER).asyncPutObject(multipartUploadRequest, new OSSCompletedCallback<OSSRequest, OSSResult>() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                taskRegistration.complete();
                String body = result.getServerCallbackReturnBody();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject jdata = jsonObject.optJSONObject("data");
                    // As in doMultipartUpload, a body without a "data" object leads to no callback
                    // at all.
                    if (jdata != null) {

                        String url = jdata.optString("domain") + "/" + jdata.optString("object");

                        String eTag = "";
                        if (result.getResponseHeader() != null) {
                            eTag = result.getResponseHeader().get("ETag").replace("\"", "");
                        }
                        LePlayLog.i(TAG, "uploadFileForUser,eTag: " + eTag + " url: " + url);
                        callBack.onSuccess(fileId, fileId, url, fileName, eTag);
                    }
                } catch (JSONException e) {
                    OSSLog.logError(e.toString());
                    callBack.onFailure(fileId, "-1", "invalid response");
                }
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                taskRegistration.complete();
                if (clientException != null) {
                    if (clientException.isCanceledException()) {
                        OSSLog.logWarn("clientException", clientException.toString());
                    } else {
                        OSSLog.logWarn("clientException onFailure", clientException.toString());
                        callBack.onFailure(fileId, "-1", "client error");
                    }
                } else if (serviceException != null) {
                    OSSLog.logError("serviceException onFailure" + serviceException);
                    callBack.onFailure(fileId, serviceException.getErrorCode(), serviceException.getRawMessage());
                }
            }
        }), timeout < 0 ? Integer.MAX_VALUE : timeout, callBack);
    }
}
