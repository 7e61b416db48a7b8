/*
 * Routes runtime permission requests either to the system or to the app. When the config is
 * active, requestOrDispatchPermission stores the request in a lazily created static set and asks
 * the top Activity for the permissions. The Activity's result must then be passed to
 * findRequestPermissionsResult, which calls grand or deny on the stored request with the same
 * code. When the config is not active, the request goes to APPListenerHelper listeners and is
 * never stored. release empties and drops the set, and a later request creates a new one.
 */
package com.draletro.core.helper;

import android.app.Activity;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.play.api.PermissionRequest;
import com.draletro.play.binding.video.TopActivityHolder;
import com.draletro.play.utils.PermissionUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LightPermissionManager {

    private static final String TAG = "LightPermissionManager";

    /**
     * volatile so that a thread passing the unlocked null check sees the fully built set.
     */
    private static volatile Set<PermissionRequest> mPermissionRequestsSet;

    /**
     * 处理权限请求结果并派发
     *
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 权限结果
     */
    public static void findRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no set, or no request whose code matches, the result is dropped. Only the first
        // match is answered, and it is removed from the set.
        if (mPermissionRequestsSet != null) {
            Iterator<PermissionRequest> iterator = mPermissionRequestsSet.iterator();
            while (iterator.hasNext()) {
                PermissionRequest request = iterator.next();
                if (request.getRequestCode() == requestCode) {
                    iterator.remove();
                    // The choice between grand and deny rests on grantResults alone; permissions
                    // is passed through unchanged to whichever is called.
                    boolean isGranted = PermissionUtils.verifyPermissions(grantResults);
                    if (isGranted) {
                        request.grand(permissions);
                    } else {
                        request.deny(permissions);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获取权限请求
     *
     * @return 权限请求集合
     */
    public static Set<PermissionRequest> getPermissionRequestCollection() {
        // Double-checked: the outer check skips the lock once the set exists, and the inner check
        // stops two threads from each creating a set.
        if (mPermissionRequestsSet == null) {
            synchronized (LightPermissionManager.class) {
                if (mPermissionRequestsSet == null) {
                    mPermissionRequestsSet = new HashSet<>();
                }
            }
        }
        return mPermissionRequestsSet;
    }

    /**
     * 释放资源
     */
    public static void release() {
        // Pending requests are discarded without grand or deny being called on them.
        if (mPermissionRequestsSet != null) {
            mPermissionRequestsSet.clear();
            mPermissionRequestsSet = null;
        }
    }

    /**
     * 请求或派发权限
     *
     * @param request 权限请求
     */
    public static void requestOrDispatchPermission(PermissionRequest request) {
        boolean active = DataCenter.getInstance().getConfig().isActive();
        // In active mode, if there is no top Activity the request is neither stored nor requested,
        // so no grand or deny ever follows for it.
        if (active) {
            // SDK于主动模式
            VIULogger.water(9, TAG, "requestOrDispatchPermission active: " + Arrays.toString(request.getPermissions()));
            // 获取顶层Activity栈
            Activity topActivity = TopActivityHolder.getInstance().getTopActivity();
            // 顶层Activity栈存在
            if (topActivity != null) {
                // 权限请求添加到结果派发集合
                getPermissionRequestCollection().add(request);
                // 申请权限
                PermissionUtils.requestPermissions(topActivity, request.getPermissions(), request.getRequestCode());
            }
        } else {
            // 派发请求，由使用该SDK的业务主动申请权限，并上报权限结果
            VIULogger.water(9, TAG, "requestOrDispatchPermission passive: " + Arrays.toString(request.getPermissions()));
            // Passive mode does not add the request to the set, so findRequestPermissionsResult
            // will never find or answer it.
            APPListenerHelper.getInstance().dispatchPermissionRequest(request);
        }
    }
}
