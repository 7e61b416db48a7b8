/*
 * Reports whether the app holds the write-storage or phone-state permission. The check is picked
 * from the device SDK level and the app's target SDK. A null context or any thrown error gives
 * false.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fq;

import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.commonsdk.biz.proguard.util.PackageUtils;

public class PermissionUtils {
    public static boolean hasWriteStoragePermission(Context context) {
        try {
            return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        } catch (Throwable th) {

            return false;
        }
    }
    private static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = true;
        if (context == null) {
            return false;
        }
        int targetVersion = PackageUtils.getTargetSdkVersion(context);
        // On API 23 and up with a target of 23 or higher, checkSelfPermission alone decides. A
        // lower target goes through PermissionChecker2, which also requires the app op to be
        // allowed, since that checker returns -2 when it is not.
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetVersion >= 23) {
                hasPermission = context.checkSelfPermission(permission) == 0;
            } else {
                hasPermission = PermissionChecker2.checkPermission(context, permission) == 0;
            }
        } else if (PermissionChecker2.checkPermission(context, permission) != 0) {
            hasPermission = false;
        }
        return hasPermission;
    }
    /**
     * check if phone status permission is granted.
     *
     * @param context Context
     * @return boolean
     */
    public static boolean hasPhoneStatePermission(Context context) {
        try {
            return hasPermission(context, "android.permission.READ_PHONE_STATE");
        } catch (Throwable th) {
            return false;
        }
    }
}
