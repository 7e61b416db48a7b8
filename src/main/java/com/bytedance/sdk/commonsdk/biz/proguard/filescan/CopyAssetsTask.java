/*
 * Copies an assets folder into the app's external files area on a background thread. The caller
 * passes the folder name as the first parameter. The task first clears the matching target folder
 * and then copies the assets into it, returning true on success.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan;

import android.os.AsyncTask;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.FileUtils;
import com.hpplay.common.util.Utils;

import java.io.File;

public class CopyAssetsTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "CopyAssetsTask";
    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // Requires at least one parameter; an empty call throws, which the catch turns into
            // false.
            String dir = params[0];
            File assetsDir = Utils.getContext().getExternalFilesDir("assets");
            File assetsDocDir = new File(assetsDir, dir);
            FileUtils.clearDir(assetsDocDir);
            // The copy target is the assets root, not assetsDocDir, so copyAssets is relied on to
            // recreate the dir subfolder beneath it.
            FileUtils.copyAssets(Utils.getContext().getAssets(), dir, assetsDir.getAbsolutePath());
            return true;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            // Any failure, including a missing external files directory, yields false.
            return false;
        }
    }
}
