/*
 * Collects the host package name, and its version name when the package manager can resolve it,
 * into a fresh HashMap keyed opt_pkg and opt_appVersion.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hpplay.common.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 投屏 SDK 初始化上报附带的宿主应用信息。
 */
public final class HostAppParams {

    private HostAppParams() {
    }

    /**
     * 宿主包名与版本；取不到时返回空表。
     */
    public static Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        Context context = Utils.getContext();
        if (context == null) {
            // With no context the result is an empty map, never null.
            return params;
        }
        params.put("opt_pkg", context.getPackageName());
        // The package name is put in before the lookup, so it stays in the map even when the
        // lookup throws.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" rather than leaving the
            // key out.
            params.put("opt_appVersion", String.valueOf(info.versionName));
        } catch (Exception ignored) {
            // version stays out
        }
        return params;
    }
}
