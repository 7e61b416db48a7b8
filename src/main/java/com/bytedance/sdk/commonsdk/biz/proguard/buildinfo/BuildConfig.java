package com.bytedance.sdk.commonsdk.biz.proguard.buildinfo;

/**
 * 应用构建配置类
 * 提供应用基本构建信息
 */
public final class BuildConfig {
    /** 调试模式标识：false表示发布版本 */
    public static final boolean DEBUG = false;
    /** 应用程序ID */
    public static final String APPLICATION_ID = "com.hpplay.chatui.ui";
    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
}
