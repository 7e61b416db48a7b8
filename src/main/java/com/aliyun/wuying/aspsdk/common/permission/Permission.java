/*
 * Builds and runs one runtime-permission request through a fluent API: it holds the permission
 * strings, a request code, an optional result callback and an optional activity, and each setter
 * returns the same object. requestPermission asks the PermissionsManager singleton whether
 * everything is already granted and, if so, calls the callback at once; otherwise it hands the
 * request to the manager, which stores the callback under the request code.
 * goToAllFilePermissionSetting instead opens the system all-files settings page, and the manager
 * later reports that result through this object.
 */
package com.aliyun.wuying.aspsdk.common.permission;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class Permission {
    /**
     * Null until setPermissions, requestPermission(String...) or hasPermission(String...) stores
     * an array; the varargs methods overwrite whatever was set before.
     */
    private String[] mPermissionStrs;
    private PermissionResultCallback mResultCallback = null;
    /**
     * Defaults to 0, which PermissionsManager treats as "no result": no callback is registered for
     * it and its system result is ignored.
     */
    private int mRequestCode;
    /**
     * Read only by the all-files settings path; runtime requests use the activity tracked by
     * PermissionsManager.
     */
    private Activity mActivity = null;

    public Permission() {
    }

    public static Permission build() {
        return new Permission();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String[] getPermissions() {
        return mPermissionStrs;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public PermissionResultCallback getResultCallback() {
        return mResultCallback;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public Permission goToAllFilePermissionSetting() {
        PermissionsManager.getInstance().goToAllFileAccessPermissionPage(this);
        return this;
    }

    public boolean hasPermission() {
        return PermissionsManager.getInstance().hasPermission(this.mPermissionStrs);
    }

    public Permission requestPermission(String... permssions) {
        this.mPermissionStrs = permssions;
        return this.requestPermission();
    }

    public Permission setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    public Permission setPermissions(String[] permissions) {
        this.mPermissionStrs = permissions;
        return this;
    }

    public Permission setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public Permission setResultCallback(PermissionResultCallback callback) {
        this.mResultCallback = callback;
        // The callback must be non-null; linking it back lets callback.getPermission() return this
        // request.
        this.mResultCallback.setPermission(this);
        return this;
    }

    public boolean hasPermission(String... permissions) {
        this.mPermissionStrs = permissions;
        return PermissionsManager.getInstance().hasPermission(this.mPermissionStrs);
    }

    public Permission requestPermission() {
        // With no permissions set the call does nothing and returns this.
        if (this.mPermissionStrs != null && this.mPermissionStrs.length != 0) {
            if (this.mResultCallback != null) {
                if (this.hasPermission()) {
                    // Already granted: the callback fires synchronously and no system dialog is
                    // shown.
                    this.mResultCallback.onPermissionGranted(this.mRequestCode);
                } else {
                    PermissionsManager.getInstance().requestPermission(this.mRequestCode, this.mResultCallback, this.mPermissionStrs);
                }
            } else if (!this.hasPermission()) {
                // Without a callback the dialog is still shown, but nothing is registered, so its
                // outcome is not reported anywhere.
                PermissionsManager.getInstance().requestPermission(this.mRequestCode, (PermissionResultCallback) null, this.mPermissionStrs);
            }
        }

        return this;
    }
}
