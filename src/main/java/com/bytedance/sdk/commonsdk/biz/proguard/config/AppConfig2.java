/*
 * Builds the TV install-guide endpoints from the current server's SASS API base. sassUrl first
 * trims that base so the appended paths, which begin with a slash, join without doubling it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config;

import com.hpplay.common.manager.ServerManager;

/**
 * 电视安装引导用到的服务端地址，基于当前服务器环境的业务接口地址。
 */
public final class AppConfig2 {

    private AppConfig2() {
    }

    /**
     * 一键安装支持的品牌列表接口
     */
    public static String getBaseUrl() {
        return sassUrl() + "/api/lebo-desk/endpoint/app-resource/app_tv_install/brand_install";
    }

    /**
     * 安装引导步骤图片的根地址（不含末尾斜杠）
     */
    public static String imageBaseUrl() {
        return sassUrl() + "/static/install-guide";
    }

    private static String sassUrl() {
        String url = ServerManager.getInstance().getServer().getSASSApiUrl();
        // Only one trailing slash is cut, so a base ending in two slashes keeps one.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
