/*
 * Copies an asset folder, named by the first execute argument, into the app's external files
 * directory under "assets", first clearing the same-named folder there. It returns true on
 * success, and false after logging any exception, including when getExternalFilesDir returns null
 * because external storage is unavailable.
 */
package com.hpplay.externalscreen.filescanner.cursors;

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
            String copyFromDir = params[0];
            File destDir = Utils.getContext().getExternalFilesDir("assets");
            File copyToDir = new File(destDir, copyFromDir);
            FileUtils.clearDir(copyToDir);
            FileUtils.copyAssets(Utils.getContext().getAssets(), copyFromDir, destDir.getAbsolutePath());
            return true;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

}
