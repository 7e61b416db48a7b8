package com.aliyun.wuying.aspsdk.aspengine.permission;

import java.util.List;

/**
 * 权限申请后的回调
 */
public abstract class PermissionResultCallback {
    /**
     * Set by Permission.setResultCallback; it stays null if the callback is never attached to a
     * request.
     */
    private Permission mPermission;

    /**
     * 申请权限成功回调
     * @param requstCode 本次请求的code
     */
    public void onPermissionGranted(int requstCode){}

    /**
     * 申请权限失败回调
     * @param requestCode 本次请求的code
     * @param pers 申请失败的权限
     */
    public void onPermissionDenied(int requestCode, List<String> pers){}

    public Permission getPermission() {
        return mPermission;
    }

    public void setPermission(Permission permission) {
        this.mPermission = permission;
    }
}
