/*
 * Wraps one asynchronous file download. download() records the expected MD5 and target path, then
 * hands the URL and path to AsyncManager along with an inner listener. When the task ends, that
 * listener reports success or failure to the registered OnDownloadListener. It passes this object
 * so the receiver can read the MD5 and path back through the getters. Progress callbacks are only
 * logged.
 */
package com.hpplay.common.ad;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.log.LeLog;

public class ADDownload {
    private final String TAG = "AD_ADDownload";

    private OnDownloadListener mDownloadlistener;

    private String mFileMd5;
    private String mFilePath;

    public ADDownload() {

    }


    public void download(String md5, String url, String path) {

        LeLog.i(TAG, "download md5: " + md5);

        mFileMd5 = md5;
        mFilePath = path;
        // Resets the progress counter, so logging every third update starts afresh for each
        // download.
        mCount = 0;

        AsyncFileParameter asyncParameter = new AsyncFileParameter(url, path);
        AsyncManager.getInstance().exeFileTask(
                asyncParameter, mRequestListener);
    }

    /**
     * Every download started on this instance shares this listener. It reports back with
     * ADDownload.this rather than the parameter, so the getters return the values from the latest
     * download() call.
     */
    private AsyncFileRequestListener mRequestListener = new AsyncFileRequestListener() {
        @Override
        public void onDownloadFinish(AsyncFileParameter asyncParameter) {
            LeLog.i(TAG, "onDownloadFinish " + asyncParameter.out.resultType);
            // result type 8 marks a successful download
            if (asyncParameter.out.resultType == 8) {
                if (mDownloadlistener != null) {
                    mDownloadlistener.onADDownloadFinish(ADDownload.this, true);
                }
            } else {
                // Any other result type reports false.
                if (mDownloadlistener != null) {
                    mDownloadlistener.onADDownloadFinish(ADDownload.this, false);
                }
            }
        }

        @Override
        public void onDownloadUpdate(long receivedSize, long fileSize) {
            super.onDownloadUpdate(receivedSize, fileSize);
            mCount++;
            // Since the counter starts at zero, the third, sixth, ninth updates are logged; for
            // example, ten updates produce three log lines.
            if (mCount % 3 == 0) {
                LeLog.i(TAG, "onDownloadUpdate " + receivedSize + "/" + fileSize);
            }
        }

    };

    private int mCount = 0;

    public void setDownloadListener(OnDownloadListener l) {
        mDownloadlistener = l;
    }

    public String getFileMd5() {
        return mFileMd5;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
