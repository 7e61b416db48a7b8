package com.hpplay.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Static wrappers around the support-library permission calls; every check uses the activity's
 * application context or the activity itself.
 */
public class PermissionChecker {
    /**
     * 检查权限
     *
     * @param activity
     * @param permission
     * @return true 已经同意申请
     */
    public static boolean checkSelfPermission(Activity activity, String permission) {
        if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 检查权限
     *
     * @param activity
     * @param permission
     * @return true 拒绝申请
     */
    public static boolean checkSelfPermissionDenied(Activity activity, String permission) {
        if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission)
                == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    /**
     * 是否提示权限说明
     *
     * @param activity
     * @param permission
     * @return true 系统不建议提示权限说明
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // The result is inverted: true means the system does not suggest showing a rationale,
        // which is also the case before the first request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return true;
        }
        return false;
    }

    /**
     * 请求权限
     *
     * @param activity
     * @param permission
     */
    public static void requestPermissions(Activity activity, String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }

    /**
     * Returns the first permission not granted, in array order, or null when all are granted,
     * including for an empty array.
     */
    public static String checkPermissionAllGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }

    /**
     * The permissions that reading photos and videos needs: the media permissions from Android 13,
     * external storage before.
     */
    public static String[] getMediaPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    /**
     * How far photos and videos may be read: 0 fully, 1 only the ones the user picked (Android 14's
     * partial access), -1 not at all.
     */
    public static int getMediaPermissionType(Activity activity) {
        if (checkMediaPermission(activity)) {
            return 0;
        }
        if (android.os.Build.VERSION.SDK_INT >= 34
                && checkSelfPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            return 1;
        }
        return -1;
    }

    /**
     * Returns true when every permission of {@link #getMediaPermissions()} is granted.
     */
    public static boolean checkMediaPermission(Activity activity) {
        return checkPermissionAllGranted(activity, getMediaPermissions()) == null;
    }

}
