package com.draletro.play.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permission helpers of the play SDK.
 */
public class PermissionUtils {

    /** true when there are results and every one is granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity != null && permissions != null && permissions.length > 0) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
