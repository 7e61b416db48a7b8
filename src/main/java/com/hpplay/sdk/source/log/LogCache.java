package com.hpplay.sdk.source.log;

import com.hpplay.sdk.source.common.utils.HapplayUtils;

import java.io.File;

/**
 * Where the SDK and the engines it drives keep their log files: a "log" folder in the app's cache.
 */
public class LogCache {
    private static final String LOG_DIR = "log";

    public static String getLogDir() {
        if (HapplayUtils.getApplication() == null) {
            return null;
        }
        File dir = new File(HapplayUtils.getApplication().getCacheDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            SourceLog.w("LogCache", "getLogDir, mkdirs failed: " + dir);
            return null;
        }
        return dir.getAbsolutePath();
    }
}
