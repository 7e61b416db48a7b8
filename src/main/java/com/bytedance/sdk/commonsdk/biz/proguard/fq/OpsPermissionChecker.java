/*
 * Sends app-op checks to one implementation, picked once by the device SDK level. On API 23 and
 * up, calls go through Api23OpsHelper. Below that, a fallback returns fixed values: MODE_IGNORED
 * for the mode and null for the op name.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fq;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

final class OpsPermissionChecker {
    public static int checkOp(Context context, String op,String packageName){
        return delegate.checkOp(context,op,packageName);
    }

    public static String permissionToOp(String permission) {
        return delegate.permissionToOp(permission);
    }

    private static BaseImpl delegate;

    static {
        // Runs once at class load, so delegate is set before either static method can read it; the
        // choice never changes for the life of the process.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            delegate = new Api23Impl();
        }else{
            delegate =  new BaseImpl();
        }
    }
    private static class Api23Impl extends BaseImpl {
        @Override
        public int checkOp(Context context, String op, String packageName) {
            return Api23OpsHelper.noteProxyOp2(context,op,packageName);
        }

        @Override
        public String permissionToOp(String permission) {
            return Api23OpsHelper.permissionToOp(permission);
        }
    }
    private static class BaseImpl {

        public int checkOp(Context context, String op,String packageName){

            // Below API 23, permissionToOp returns null, so PermissionChecker2 grants on the
            // manifest check alone and never asks for this mode.
            return AppOpsManager.MODE_IGNORED;
        }

        public String permissionToOp(String permission) {
            return null;
        }
    }
}
