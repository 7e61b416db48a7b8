package com.hpplay.sdk.source.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.sdk.source.common";
    public static final String SDK_CHANNEL = "leboapk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String sADEngineUrl = "https://adeng.castbrand.example";
    public static final String sVipAuthRoot = "https://cdn.castbrand.example/vipauth";
    public static final String sLogReportUrl = "https://logu.castbrand.example";
    public static final String sLogReportQueryUrl = "https://logu.castvendor.example:8856";
    public static final String sConfigRoot = "https://conf.castvendor.example:90";
    public static final String sImDNSUrl = "https://vipimdns.castvendor.example";
    public static final String sGLSBRoot = "https://vipgslb.castvendor.example";
    public static final String sReportRoot = "https://rps.castbrand.example";
    public static final String sShortLink = "https://api.castvendor.example/sl";
    public static final String sPinRoot = "https://api.castbrand.example/pin";
    public static final String sDeviceMgrUrl = "https://devicemgr.castvendor.example";
    public static final String sConferenceRoot = "http://192.168.8.230:8000";
    public static final String sLogReportUrl_Debug = "http://test.castvendor.example:8865";
    public static final String sLogReportQueryUrl_Debug = "http://test.castvendor.example:8855";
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
    public static final String AUTH_URL = "https://auth.castvendor.example/Author/PhoneAuthor/?";
    public static final String AUTH_URL1 = "https://cdnauth1.castvendor.example/Author/PhoneAuthor/?";
    public static final String AUTH_URL2 = "https://cdnauth2.castvendor.example/Author/PhoneAuthor/?";
    //DEBUG
    public static final String AUTH_DEVELOP = "http://203.0.113.10:90/Author/PhoneAuthor/?";
    public static final String AUTH_DEBUG = "https://auth.castvendor.example/Author/PhoneAuthor/?";
    public static final String AUTH_DEBUG_URL1 = "https://uat.castvendor.example:1001/Author/PhoneAuthor/?";
    public static final String AUTH_DEBUG_URL2 = "https://uat.castvendor.example:1002/Author/PhoneAuthor/?";
    public static final String AUTH_DEBUG_TEST01 = "https://test01-auth.castvendor.example/Author/PhoneAuthor/?";
    public static final String AUTH_DEBUG_TEST02 = "https://test02-auth.castvendor.example/Author/PhoneAuthor/?";

    public static final String DOWN_SOURCE_URL = "http://download.castvendor-cdn.example/release/out/weixin.html";

}
