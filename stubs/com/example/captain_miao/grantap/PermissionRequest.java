/* Stand-in for the GrantAp permission library (not the vendor's code): asks for permissions, then tells the
 * callback. */
package com.example.captain_miao.grantap;

import android.app.Activity;

import com.example.captain_miao.grantap.a.PermissionCallback;

public class PermissionRequest {
    private final Activity activity;
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        PermissionFragment.request(activity, permissions, granted -> {
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.permissionGranted();
            } else {
                callback.permissionDenied();
            }
        });
    }
}
