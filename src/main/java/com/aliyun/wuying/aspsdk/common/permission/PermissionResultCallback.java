/*
 * Receives the outcome of a Permission request; both hooks are empty, so subclasses override only
 * what they need, and Permission.setResultCallback links the request back through setPermission.
 */
package com.aliyun.wuying.aspsdk.common.permission;

import java.util.List;

public abstract class PermissionResultCallback {
    private Permission mPermission;

    public PermissionResultCallback() {
    }

    public Permission getPermission() {
        return this.mPermission;
    }

    public void onPermissionDenied(int requestCode, List<String> permissons) {
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void setPermission(Permission permission) {
        this.mPermission = permission;
    }
}
