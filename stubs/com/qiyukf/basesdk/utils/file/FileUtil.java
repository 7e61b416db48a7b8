/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): file helpers. */
package com.qiyukf.basesdk.utils.file;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /** Creates the file and its folders; null when it cannot be created. */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
