/* Stand-in for the Tencent LEB WebRTC playback SDK (not the vendor's code): the vendor's statistics server cannot be reached here, so uploads are logged and dropped without a response. */
package com.tencent.xbright.lebwebrtcsdk.internal;

import android.util.Log;

import java.io.InputStream;

final class ReportUploader {
    private ReportUploader() {
    }

    interface UploadCallback {
        void onResponse(InputStream inputStream);
    }

    static void upload(String url, byte[] body, UploadCallback callback) {
        Log.i("ReportUploader", "statistics server not reachable, dropped " + (body == null ? 0 : body.length)
                + " bytes for " + url);
    }
}
