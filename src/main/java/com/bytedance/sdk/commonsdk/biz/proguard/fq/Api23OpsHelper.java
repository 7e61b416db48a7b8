/*
 * Wraps two API 23 AppOpsManager calls: recording a proxy app op for a package, and mapping a
 * permission name to its op name, which is null when the permission has no op.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fq;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
class Api23OpsHelper {
    public static int noteProxyOp2(Context context, String op, String packageName) {

        return context.getSystemService(AppOpsManager.class).noteProxyOp(op,packageName);
    }

    public static String permissionToOp(String permission) {

        return AppOpsManager.permissionToOp(permission);
    }
}
