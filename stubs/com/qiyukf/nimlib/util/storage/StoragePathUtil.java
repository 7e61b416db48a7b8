/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): where saved images go. */
package com.qiyukf.nimlib.util.storage;

import android.content.Context;
import android.os.Environment;

import com.qiyukf.unicorn.UnicornSdkHolder;

import java.io.File;

public class StoragePathUtil {
    /** The app's pictures folder, ending with a separator. */
    public static String getImageSavePath() {
        Context context = UnicornSdkHolder.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        return dir == null ? "" : dir.getAbsolutePath() + File.separator;
    }
}
