/*
 * Date checks on files, based on their last-modified time.
 */
package com.zenbetro.filepicker.util;

import java.io.File;
import java.util.Calendar;

/**
 * 文件工具
 */
public class FileUtils {

    /** Whether the file was last modified today (the "最近" group). */
    public static boolean atDateDay(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Compares year and day of year in the default time zone, so 23:59 yesterday and 00:01
        // today fall on different days; a missing file was already answered false.
        Calendar modified = Calendar.getInstance();
        modified.setTimeInMillis(file.lastModified());
        Calendar now = Calendar.getInstance();
        return modified.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && modified.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
