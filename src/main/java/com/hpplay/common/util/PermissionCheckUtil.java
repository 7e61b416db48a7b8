package com.hpplay.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions under one request code and sorts the answer: all granted,
 * some refused (with those named), or a failure while reading the answer.
 */
public class PermissionCheckUtil {
    private static final String TAG = "PermissionCheckUtil";
    public static final int REQUEST_CODE = 0x1001;

    public interface IPermissionCheckListener {
        void onPermit();

        void onUnPermit(String[] unPermissions);

        void onException();
    }

    /**
     * Asks for all the permissions, granted ones included, so that the answer always comes back
     * through the activity's onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Answers of other request codes are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  IPermissionCheckListener listener) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        try {
            if (grantResults.length == 0) {
                listener.onException();
                return;
            }
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            if (refused.isEmpty()) {
                listener.onPermit();
            } else {
                listener.onUnPermit(refused.toArray(new String[0]));
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            listener.onException();
        }
    }
}
