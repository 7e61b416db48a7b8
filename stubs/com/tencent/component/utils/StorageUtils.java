/* Stand-in for the Tencent component utils of the cloud-render SDK (not the vendor's code): storage queries. */
package com.tencent.component.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    /** Free bytes on external storage, or -1 when it cannot be read. */
    public static long getExternalRemaining() {
        try {
            File dir = Environment.getExternalStorageDirectory();
            if (dir == null) {
                return -1;
            }
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes();
        } catch (Throwable e) {
            return -1;
        }
    }

    /** True for a path in the device's internal data storage. */
    public static boolean isInternal(String path) {
        if (path == null) {
            return false;
        }
        String data = Environment.getDataDirectory().getAbsolutePath();
        return path.equals(data) || path.startsWith(data + File.separator);
    }
}
