/*
 * Answers whether the app holds given permissions, checked one at a time or over an array.
 */
package com.melvarex.x.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melvarex.x.log.SWLog;

import java.lang.reflect.Method;

public class PermissionChecker2 {


    /**
     * On API 23 and later it calls Context.checkSelfPermission by reflection, and any failure
     * there counts as not granted. Earlier versions ask the PackageManager about this app's
     * package. A null context is never granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (null == context) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } catch (Throwable e) {
                SWLog.tag("e").w(e, "permissionCheck fail");
                return false;
            }
        } else {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;

            }
        }

        return true;
    }

    /**
     * Stops at the first missing permission; an empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (!hasPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stops at the first granted permission; an empty array returns false.
     */
    public static boolean hasAnyPermission(Context context, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (hasPermission(context, permission)) {
                return true;
            }
        }

        return false;
    }

}
