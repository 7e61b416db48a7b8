package com.bytedance.sdk.commonsdk.biz.proguard.ad;

/**
 * 构建配置常量
 */
public final class BuildConfigConstants {

    /**
     * 调试模式标志
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.hpplay.advertisement";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
}
