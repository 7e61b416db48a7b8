/*
 * Downloads one file over a connection from CertUtils, copying it in 8 KB chunks to the local path
 * and recording sizes and the outcome in the parameter's out part. Each chunk posts a progress
 * update, and the end posts onDownloadFinish, through mHandler when the job has one, otherwise on
 * the worker thread. A cancel seen in the read loop stops the copy, and run then marks the result
 * cancelled.
 */
package com.hpplay.common.asyncmanager.jobs;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common.log.LeLog;
import com.hpplay.common.utils.CertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads in.fileUrl to in.localPath. out.resultType is 8 when the whole file is written;
 * progress goes to onDownloadUpdate.
 */
public class AsyncFileJob extends BaseRunnable {
    private static final String TAG = "AsyncFileJob";
    private final AsyncFileParameter mParameter;
    private final AsyncFileRequestListener mListener;

    public AsyncFileJob(AsyncFileParameter parameter, AsyncFileRequestListener listener) {
        mParameter = parameter;
        mListener = listener;
    }

    @Override
    public void run() {
        super.run();
        download();
        // Checked after download returns, so a cancel overrides whatever download wrote, even a
        // finished result.
        if (isCancelled.get()) {
            mParameter.out.resultType = AsyncFileParameter.Out.RESULT_CANCELLED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDownloadFinish(mParameter);
                }
            }
        });
        onCompletion();
    }

    private void download() {
        AsyncFileParameter.Out out = mParameter.out;
        HttpURLConnection connection = null;
        try {
            File target = new File(mParameter.in.localPath);
            File parent = target.getParentFile();
            // Missing parent directories are created here; if that fails, the error surfaces as
            // the FileOutputStream exception caught below.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = CertUtils.getHttpURLConnection(new URL(mParameter.in.fileUrl));
            connection.setConnectTimeout(mParameter.in.connectTimeout);
            connection.setReadTimeout(mParameter.in.readTimeout);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Any status but 200, such as 404, fails with out.result set to "http 404", and no
            // file is opened.
            if (code != HttpURLConnection.HTTP_OK) {
                out.resultType = AsyncFileParameter.Out.RESULT_FAILED;
                out.result = "http " + code;
                return;
            }
            // getContentLength gives -1 when the server sends no length, so totalSize can be -1,
            // which skips the completeness check below.
            out.totalSize = connection.getContentLength();
            out.currentSize = 0;
            InputStream in = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Returning here leaves resultType at its earlier value and a partly written
                    // file; the finally still closes both streams, and run then sets the result to
                    // cancelled.
                    if (isCancelled.get()) {
                        out.result = "cancelled";
                        return;
                    }
                    fos.write(buffer, 0, len);
                    out.currentSize += len;
                    // Copied into finals because the posted Runnable may run later on the
                    // handler's thread, after currentSize has grown.
                    final long current = out.currentSize;
                    final long total = out.totalSize;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onDownloadUpdate(current, total);
                            }
                        }
                    });
                }
            } finally {
                fos.close();
                in.close();
            }
            // Example: with totalSize 1000 and 800 bytes read, the result is a failure with
            // "incomplete 800/1000"; with totalSize -1 or 0, any byte count is accepted.
            if (out.totalSize > 0 && out.currentSize != out.totalSize) {
                out.resultType = AsyncFileParameter.Out.RESULT_FAILED;
                out.result = "incomplete " + out.currentSize + "/" + out.totalSize;
                return;
            }
            out.resultType = AsyncFileParameter.Out.RESULT_FINISHED;
            out.result = "";
        } catch (Exception e) {
            LeLog.w(TAG, e);
            out.resultType = AsyncFileParameter.Out.RESULT_FAILED;
            out.result = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs the Runnable on the handler's thread when the job has one, otherwise straight away on
     * the worker thread.
     */
    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
