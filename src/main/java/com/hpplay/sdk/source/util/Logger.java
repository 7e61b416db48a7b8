/*
 * Adds two helpers to the inherited SourceLog methods. log forwards to debug level. uploadLog
 * packs the SDK's log folder into a zip in the app's cache, hands it to AsyncManager as a file
 * upload with identifying headers, and reports the outcome through the callback. The zip is kept
 * only until the upload answers or zipping fails.
 */
package com.hpplay.sdk.source.util;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.AsyncUploadFileListener;
import com.hpplay.common.asyncmanager.AsyncUploadFileParameter;
import com.hpplay.common.logwriter.UploadLogCallback;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.LogCache;
import com.hpplay.sdk.source.log.SourceLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's logger under the name this package's callers use; the methods are SourceLog's.
 */
public class Logger extends SourceLog {

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * Zips the SDK's log folder and uploads it to url, with the phone's ids, the serial number and
     * the receiver's event id (eid) as headers. The callback gets 0 when the server took the file,
     * 1 otherwise.
     */
    public static void uploadLog(final Context context, final String url, final String phone,
                                 final String serialNumber, final String eid, final UploadLogCallback callback) {
        final String logDir = LogCache.getLogDir();
        // These early exits still report 1, so a caller waiting on the callback gets an answer.
        if (TextUtils.isEmpty(url) || logDir == null || context == null) {
            w("Logger", "uploadLog, nothing to upload to " + url);
            if (callback != null) {
                callback.uploadStatus(1);
            }
            return;
        }
        // The millisecond timestamp keeps repeated uploads from reusing one zip file name.
        final File zip = new File(context.getCacheDir(), "source_log_" + System.currentTimeMillis() + ".zip");
        String[] paths;
        try {
            com.hpplay.common.logcollector.utils.FileUtils.zipFile(logDir, zip.getAbsolutePath());
            paths = new String[]{zip.getAbsolutePath()};
        } catch (Exception e) {
            w("Logger", e);
            // A partly written zip is removed before failure is reported.
            zip.delete();
            if (callback != null) {
                callback.uploadStatus(1);
            }
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", Session.getInstance().getUID());
        headers.put("hid", Session.getInstance().getHID());
        // Null arguments are sent as empty header values.
        headers.put("sn", serialNumber == null ? "" : serialNumber);
        headers.put("eid", eid == null ? "" : eid);
        headers.put("pn", phone == null ? "" : phone);
        AsyncUploadFileParameter parameter = new AsyncUploadFileParameter(url, paths, headers);
        AsyncManager.getInstance().exeUploadFileTask("sourceLog", parameter, new AsyncUploadFileListener() {
            @Override
            public void onRequestResult(AsyncUploadFileParameter para) {
                // The zip is deleted whatever the result, since it was made only for this upload.
                zip.delete();
                // Success needs a returned result whose resultType is 0; a null parameter or a
                // missing out counts as failure, so the callback gets 1.
                boolean ok = para != null && para.out != null && para.out.resultType == 0;
                i("Logger", "uploadLog result " + ok);
                if (callback != null) {
                    callback.uploadStatus(ok ? 0 : 1);
                }
            }
        });
    }
}
