/*
 * Replaces the app's external-storage copy of one asset folder, named by the first execute
 * argument. It clears the target, then copies from the packaged assets on a background thread,
 * returning true, or false if any step throws.
 */
package com.hpplay.happycast.filescanner.cursors;

import android.os.AsyncTask;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.util.FileUtils;

import java.io.File;

public class CopyAssetsTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "CopyAssetsTask";

    @Override
    protected Boolean doInBackground(String... params) {

        try {
            String assets_path = params[0];
            // getExternalFilesDir returns null when shared storage is unavailable, which ends in
            // the catch with false.
            File fileDir = Utils.getContext().getExternalFilesDir("assets");
            FileUtils.clearDir(new File(fileDir, assets_path));
            FileUtils.copyAssets(Utils.getContext().getAssets(), assets_path, fileDir.getAbsolutePath());
            return true;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }

    }
}
