/* Stand-in for the GrantAp permission library (not the vendor's code): whether permissions are granted. */
package com.example.captain_miao.grantap.b;

import android.content.Context;

import com.example.captain_miao.grantap.utils.PermissionUtils;

public class PermissionUtil {
    public static boolean isGranted(Context context, String[] permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }
}
