/*
 * Combines the manifest permission check for the calling process with the permission's app-op
 * mode. It returns granted, denied, or -2 when the permission is held but its app op is not
 * allowed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fq;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

final class PermissionChecker2 {
    private static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public  static int checkPermission(Context context,String permission){
        int pid = Process.myPid();
        int uid= Process.myUid();
        String packageName = context.getPackageName();
        return checkPermissionOp(context,permission,pid,uid,packageName);
    }

    public static int checkPermissionOp(Context context,String permission,int pid,int uid,String packageName){
        // A manifest denial ends the check here; app ops are consulted only for permissions that
        // are already granted.
        if(context.checkPermission(permission,pid,uid)==PERMISSION_DENIED){
            return PERMISSION_DENIED;
        }
        String op = OpsPermissionChecker.permissionToOp(permission);
        // When there is no matching op, which is always the case below API 23, the manifest grant
        // is the final answer.
        if(op==null){
            return PERMISSION_GRANTED;
        }
        // With no package name, the first package that shares the uid is used; if no package is
        // found, the result is denied.
        if(packageName ==null){
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if(packageNames==null||packageNames.length <=0){
                return PERMISSION_DENIED;
            }
            packageName = packageNames[0];
        }
        int mode = OpsPermissionChecker.checkOp(context,op,packageName);
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED, returns -2 rather than
        // PERMISSION_DENIED.
        if(mode!= AppOpsManager.MODE_ALLOWED){
            return PERMISSION_DENIED_APP_OP;
        }
        return PERMISSION_GRANTED ;
    }
    private static final int PERMISSION_DENIED_APP_OP = -2 ;
}
