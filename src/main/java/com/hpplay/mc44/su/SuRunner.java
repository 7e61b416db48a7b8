package com.hpplay.mc44.su;

import java.io.File;

/**
 * Tells whether the device is rooted, by looking for an su binary on the usual paths.
 */
public class SuRunner {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sbin/su", "/vendor/bin/su", "/data/local/xbin/su", "/data/local/bin/su"
    };

    public static boolean hasRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
