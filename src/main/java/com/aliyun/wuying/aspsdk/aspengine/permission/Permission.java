/*
 * Holds one permission request as a chainable builder: callers set the permission strings, request
 * code, result callback and an optional activity, then call requestPermission or
 * goToAllFilePermissionSetting. Both calls hand the work to the PermissionsManager singleton,
 * which checks grants and asks the system. setResultCallback links the callback back to this
 * object so the callback can reach the request later. When every permission is already held, the
 * callback is told at once and no system request is made.
 */
package com.aliyun.wuying.aspsdk.aspengine.permission;

import android.app.Activity;

/**
 * 权限请求
 */
public class Permission {
    /**
     * 回调，可以判断请求结果，执行权限申请后的下一步操作
     */
    private PermissionResultCallback mResultCallback = null;
    /**
     * 权限集合
     */
    private String[] mPermissionStrs;
    /**
     * 此次请求的code，用在回调区分使用
     */
    private int mRequestCode;
    /**
     * 如果跳转到系统设置页，则需要此activity
     */
    private Activity mActivity = null;

    /**
     * 创建
     */
    public static Permission build() {
        return new Permission();
    }


    public Activity getActivity() {
        return mActivity;
    }

    public Permission setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    /**
     * 权限集合
     */
    public String[] getPermissions() {
        return mPermissionStrs;
    }

    public Permission setPermissions(String[] mPermissionStrs) {
        this.mPermissionStrs = mPermissionStrs;
        return this;
    }
    public int getRequestCode() {
        return mRequestCode;
    }

    public Permission setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public PermissionResultCallback getResultCallback() {
        return mResultCallback;
    }

    public Permission setResultCallback(PermissionResultCallback callback) {
        this.mResultCallback = callback;
        // The callback passed in must be non-null, because it is given a reference to this request
        // straight away.
        mResultCallback.setPermission(this);
        return this;
    }

    public Permission goToAllFilePermissionSetting() {
        PermissionsManager.getInstance().goToAllFileAccessPermissionPage(this);
        return this;
    }

    public boolean hasPermission() {
        return PermissionsManager.getInstance().hasPermission(mPermissionStrs);
    }

    public boolean hasPermission(String... permissions) {
        // Replaces the stored permission set, so a later requestPermission() call with no
        // arguments asks for these strings.
        this.mPermissionStrs = permissions;
        return PermissionsManager.getInstance().hasPermission(mPermissionStrs);
    }

    public Permission requestPermission() {
        // An unset or empty permission set ends the request with no callback and no system
        // request.
        if(mPermissionStrs == null ||  mPermissionStrs.length == 0) {
            return this;
        }

        if(mResultCallback != null) {
            if(hasPermission()) {
                mResultCallback.onPermissionGranted(mRequestCode);
            } else {
                //需要申请权限
                PermissionsManager.getInstance().requestPermission(mRequestCode, mResultCallback, mPermissionStrs);
            }
        } else {
            // Without a callback the system request is still made, but the manager stores nothing
            // for it, so no result reaches the caller.
            if(!hasPermission()) {
                //需要申请权限
                PermissionsManager.getInstance().requestPermission(mRequestCode, null, mPermissionStrs);
            }
        }
        return this;
    }

    public Permission requestPermission(String... pers) {
        // Overwrites the stored set before delegating, so the request code and callback set
        // earlier still apply.
        this.mPermissionStrs = pers;
        return requestPermission();
    }
}
