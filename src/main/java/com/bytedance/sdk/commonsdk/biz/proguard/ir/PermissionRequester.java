package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission check: true when granted; otherwise the request is started and its result
 * comes back through the activity's onRequestPermissionsResult with the given code.
 */
public class PermissionRequester {

    public static boolean checkOrRequest(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
