package com.hpplay.sdk.source.common;

import com.hpplay.common.manager.ServerAddress;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.sdk.source.common";
    public static final String SDK_CHANNEL = "leboapk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String sADEngineUrl = ServerAddress.of("https://adeng.castbrand.example");
    public static final String sVipAuthRoot = ServerAddress.of("https://cdn.castbrand.example/vipauth");
    public static final String sLogReportUrl = ServerAddress.of("https://logu.castbrand.example");
    public static final String sLogReportQueryUrl = ServerAddress.of("https://logu.castvendor.example:8856");
    public static final String sConfigRoot = ServerAddress.of("https://conf.castvendor.example:90");
    public static final String sImDNSUrl = ServerAddress.of("https://vipimdns.castvendor.example");
    public static final String sGLSBRoot = ServerAddress.of("https://vipgslb.castvendor.example");
    public static final String sReportRoot = ServerAddress.of("https://rps.castbrand.example");
    public static final String sShortLink = ServerAddress.of("https://api.castvendor.example/sl");
    public static final String sPinRoot = ServerAddress.of("https://api.castbrand.example/pin");
    public static final String sDeviceMgrUrl = ServerAddress.of("https://devicemgr.castvendor.example");
    public static final String sConferenceRoot = ServerAddress.of("http://192.168.8.230:8000");
    public static final String sLogReportUrl_Debug = ServerAddress.of("http://test.castvendor.example:8865");
    public static final String sLogReportQueryUrl_Debug = ServerAddress.of("http://test.castvendor.example:8855");
    public static final int BLE = 1;
    public static final int IM = 1;//是否有IM模块
    public static final int HAS_TRTC = 1;
    public static final int HAS_NE_RTC = 1;
    public static final int HAS_ZEGO_RTC = 0;
    public static final int HAS_NE_IM = 1;
    public static final int HAS_ZEGO_IM = 0;
    public static final int IS_TENCENT_DESKTOP = 1;
    public static final int IS_WELLER_DESKTOP = 0;
    public static final int IS_ALIYUN_DESKTOP = 1;

    public static final int SONIC = 0;

    public static final int MIRROR = 0;

    public static final int IS_MULTI_PROCESS = 0;

    public static final int DOMAIN_TYPE = -1;

    public static final int IS_DEBUG = 0;

    //线上环境
    public static final String AUTH_URL = ServerAddress.of("https://auth.castvendor.example/Author/PhoneAuthor/?");
    public static final String AUTH_URL1 = ServerAddress.of("https://cdnauth1.castvendor.example/Author/PhoneAuthor/?");
    public static final String AUTH_URL2 = ServerAddress.of("https://cdnauth2.castvendor.example/Author/PhoneAuthor/?");
    //DEBUG
    public static final String AUTH_DEVELOP = ServerAddress.of("http://203.0.113.10:90/Author/PhoneAuthor/?");
    public static final String AUTH_DEBUG = ServerAddress.of("https://auth.castvendor.example/Author/PhoneAuthor/?");
    public static final String AUTH_DEBUG_URL1 = ServerAddress.of("https://uat.castvendor.example:1001/Author/PhoneAuthor/?");
    public static final String AUTH_DEBUG_URL2 = ServerAddress.of("https://uat.castvendor.example:1002/Author/PhoneAuthor/?");
    public static final String AUTH_DEBUG_TEST01 = ServerAddress.of("https://test01-auth.castvendor.example/Author/PhoneAuthor/?");
    public static final String AUTH_DEBUG_TEST02 = ServerAddress.of("https://test02-auth.castvendor.example/Author/PhoneAuthor/?");

    public static final String DOWN_SOURCE_URL = ServerAddress.of("http://download.castvendor-cdn.example/release/out/weixin.html");

}
