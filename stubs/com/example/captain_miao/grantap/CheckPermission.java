/* Stand-in for the GrantAp permission library (not the vendor's code): checks permissions and asks for the missing
 * ones, then tells the listener. */
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.content.Context;

import com.example.captain_miao.grantap.listeners.PermissionListener;

public class CheckPermission {
    private final Context context;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private CheckPermission(Context context) {
        this.context = context;
    }

    public static CheckPermission from(Context context) {
        return new CheckPermission(context);
    }

    public CheckPermission setPermissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public CheckPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        PermissionFragment.request(activity, permissions, granted -> {
            if (listener == null) {
                return;
            }
            if (granted) {
                listener.permissionGranted();
            } else {
                listener.permissionDenied();
            }
        });
    }
}
