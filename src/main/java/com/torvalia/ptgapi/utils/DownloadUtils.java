/*
 * Decides where downloaded app files live and whether they are usable. Names are sanitized, and
 * files go under "ptg_download" in external app storage, or in internal storage when that is
 * unavailable; a file counts only if non-empty.
 */
package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Files of downloaded ad apps, in the app's "ptg_download" folder.
 */
public class DownloadUtils {
    private static final String DIR = "ptg_download";

    /**
     * The app name with characters that files cannot hold replaced, plus the suffix.
     */
    public static String buildFileName(String appName, String suffix) {
        // Empty or null names become "app"; for example, "My App: v2" becomes "My_App__v2".
        String name = TextUtils.isEmpty(appName) ? "app" : appName.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        return name + (suffix == null ? "" : suffix);
    }

    public static File getLocalFile(Context context, String fileName) {
        File base = context.getExternalFilesDir(DIR);
        if (base == null) {
            // Neither folder is created here.
            base = new File(context.getFilesDir(), DIR);
        }
        return new File(base, fileName);
    }

    public static boolean checkFileDownloaded(File file) {
        // A zero-length file counts as not downloaded.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
