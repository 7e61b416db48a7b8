/*
 * Holds the action names sent as the "a" request parameter, the status value that JSON replies are
 * checked against for success, and two base server addresses, with getHttpUrl choosing between
 * them.
 */
package com.hpplay.happycast.netconn;

import com.hpplay.common.manager.ServerAddress;

/**
 * 服务器接口常量
 */
public class Constant {

    public static final String GET_APP_UPDATE = "lebo_app_version";// 版本更新
    public static final String GET_BANNERS = "banners";// 获取首页banners
    public static final String GET_TYPE_VIDEO = "getIndex";// 获取分类对应的视频
    public static final String GET_TYPE_VIDEO_INFO = "getVideoById";// 视频详情
    public static final String GET_MORE_VIDEO = "getVideoType";// 获取分类下所有视频
    public static final String POST_FEED_BACK = "lebo_feedback";// 反馈

    public static final int NORMAL_CODE = 200;
    // 测试地址
    public static final String DEBUG_HTTP_URL = ServerAddress.of("http://api2.castapp.example/");
    // 正式地址
    public static final String HTTP_URL = ServerAddress.of("http://203.0.113.19/");
    // 是否调试模式
    public final static boolean IS_DEBUG = false;

    /**
     * IS_DEBUG is a compile-time false, so this returns HTTP_URL unless that flag is changed and
     * the code rebuilt.
     */
    public static String getHttpUrl() {
        return IS_DEBUG ? DEBUG_HTTP_URL : HTTP_URL;
    }
}
