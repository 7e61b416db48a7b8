package com.hpplay.common.manager;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Aliyun OSS upload of profile pictures: the object store is a folder. The
 * object is copied into the folder that the system property {@code happycast.oss.dir} names
 * (default: "oss" in the app's files directory), and the returned path is
 * "host/objectName", with host from {@code happycast.oss.host} (default "localhost").
 */
public class AliOSSManager {
    private static final String TAG = "AliOSSManager";
    private static volatile AliOSSManager sInstance;

    public static AliOSSManager getInstance() {
        if (sInstance == null) {
            synchronized (AliOSSManager.class) {
                if (sInstance == null) {
                    sInstance = new AliOSSManager();
                }
            }
        }
        return sInstance;
    }

    private AliOSSManager() {
    }

    /**
     * Stores the file at localPath under objectName. Returns "host/objectName", or "" when the
     * file cannot be stored.
     */
    public String asyncPutImage(String objectName, String localPath) {
        File source = new File(localPath);
        if (!source.isFile()) {
            LePlayLog.w(TAG, "asyncPutImage no file " + localPath);
            return "";
        }
        String dirSetting = System.getProperty("happycast.oss.dir");
        File dir = dirSetting != null ? new File(dirSetting) : new File(Utils.getContext().getFilesDir(), "oss");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LePlayLog.w(TAG, "asyncPutImage cannot create " + dir);
            return "";
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(dir, objectName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return "";
        }
        String host = System.getProperty("happycast.oss.host", "localhost");
        LePlayLog.i(TAG, "asyncPutImage " + objectName + " stored in " + dir);
        return host + "/" + objectName;
    }
}
