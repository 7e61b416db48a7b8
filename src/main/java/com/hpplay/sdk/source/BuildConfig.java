package com.hpplay.sdk.source;

public final class BuildConfig {

    public final static String AUTH_DEVELOP = "http://203.0.113.4:90/Author/PhoneAuthor/?";

    public final static String AUTH_DEBUG = "https://test.castsdk.example:90/Author/PhoneAuthor/?";

    public final static String AUTH_URL = "https://sdkauth.castsdk.example/Author/PhoneAuthor/?";

    public final static String AUTH_OPPO = "https://vosdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_OPPO_TEST01 = "https://test01-vosdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_OPPO_TEST02 = "https://test02-vosdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_MI = "https://misdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_MI_TEST01 = "https://test01-misdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_MI_TEST02 = "https://test02-misdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_DEBUG_TEST01 = "https://test01-sdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String AUTH_DEBUG_TEST02 = "https://test02-sdkauth.castvendor.example/Author/PhoneAuthor/?";

    public final static String SASS_URL_DEBUG = "https://test01-saas.castvendor.example";

    public final static String SASS_URL = "https://saas.castvendor.example";

    public final static String AUTH_URL1 = "https://sdkauth.castsdk.example/Author/PhoneAuthor/?";

    public final static String AUTH_URL2 = "https://sdkauth.castsdk.example/Author/PhoneAuthor/?";

    public final static String AUTH_URLA = "https://ssdkauth.castvendor.example";

    public final static String AUTH_URLB = "https://sdkauth.castsdk.example:82";

    public final static String AUTH_URLC = "http://203.0.113.1";

    public final static String AUTH_DEBUG_URL1A = "https://uat.castvendor.example:1001";

    public final static String AUTH_DEBUG_URL1B = "https://cdnauth1.castsdk.example:82";

    public final static String AUTH_DEBUG_URL1C = "http://203.0.113.2:80";

    public final static String AUTH_DEBUG_URL2A = "https://uat.castvendor.example:1002";

    public final static String AUTH_DEBUG_URL2B = "https://cdnauth2.castsdk.example:82";

    public final static String AUTH_DEBUG_URL2C = "http://203.0.113.3:80";

    public final static String AUTH_MIA = "https://misdkauth.castvendor.example";

    public final static String AUTH_MIB = "https://sdkauth.castsdk.example:82";

    public final static String AUTH_MIC = "http://203.0.113.1";

    public final static String AUTH_OPPOA = "https://vosdkauth.castvendor.example";

    public final static String AUTH_OPPOB = "https://sdkauth.castsdk.example:82";

    public final static String AUTH_OPPOC = "http://203.0.113.1";

    public final static String AUTH_DEVELOPA = "http://203.0.113.4:90";

    public final static String AUTH_DEVELOPB = "https://sdkauth.castsdk.example:82";

    public final static String AUTH_DEVELOPC = "http://203.0.113.1";

    public final static String AUTH_DEBUG_URL1 = "https://test.castsdk.example:90/Author/PhoneAuthor/?";

    public final static String AUTH_DEBUG_URL2 = "https://test.castsdk.example:90/Author/PhoneAuthor/?";

    public final static String AUTH_URL1A = "https://cdnauth1.castvendor.example";

    public final static String AUTH_URL1B = "https://cdnauth1.castsdk.example:82";

    public final static String AUTH_URL1C = "http://203.0.113.2:80";

    public final static String AUTH_URL2A = "https://cdnauth2.castvendor.example";

    public final static String AUTH_URL2B = "https://cdnauth2.castsdk.example:82";

    public final static String AUTH_URL2C = "http://203.0.113.1";

    public final static String AUTH_DEBUGA = "https://uat.castvendor.example:90";

    public final static String AUTH_DEBUGB = "https://sdkauth.castsdk.example:82";

    public final static String AUTH_DEBUGC = "http://203.0.113.1";

    public static final int VERSION_CODE = 43314;

    public static final String VERSION_NAME = "4.33.14";

    public static final String sImDNSUrl = "https://vipimdns.castvendor.example";


    public static final String sUploadRoot = "http://sdk.frp.castvendor.example/user-device-link";

    //调度域名请求
    public static final String sGLSBRoot = "https://gslb.castsdk.example";

    public static final String sGLSBRoot2 = "https://gslb.castsdk.example:83";

    //报表域名
    public static final String sReportRoot = "https://rps.castsdk.example";

    public static final String sReportRoot2 = "https://rp.castsdk.example";

    //配置域名
    public static final String sConfigRoot = "https://conf.castsdk.example:90";

    public static final String sConfigRoot2 = "https://conf.castsdk.example:88";

    //PIN码域名
    public static final String sPinRoot = "https://lbapi.castsdk.example/pin";

    public static final String sPinRoot2 = "https://lbapi.castsdk.example/pin:9998";

    public static final String sShortLink = "https://lbapi.castsdk.example/sl";

    public static final String sShortLink2 = "https://lbapi.castsdk.example/sl:8998";

    public static final String sDeviceMgrUrl = "https://lbapi.castsdk.example/devicemgr";

    public static final String sDeviceMgrUrl2 = "https://lbapi.castsdk.example/devicemgr:8091";

    //vip鉴权码域名
    public static final String sVipAuthRoot = "https://lbcdn.castsdk.example/vipauth";

    public static final String sVipAuthRoot2 = "https://lbcdn.castsdk.example/vipauth:8041";

    //日志上传域名
    public static final String sLogReportUrl = "https://logu.castsdk.example";

    public static final String sLogReportUrl2 = "https://logu.castsdk.example:8865";

    public static final String sLogReportUrl_Debug = "http://test.castvendor.example:8865";

    public static final String sLogReportUrl_Debug2 = "https://logu.castsdk.example:8865";

    public static final String sLogReportQueryUrl = "https://logu.castsdk.example:8856";

    public static final String sLogReportQueryUrl2 = "https://logu.castsdk.example:8865";

    public static final String sLogReportQueryUrl_Debug = "http://test.castvendor.example:8855";

    public static final String sLogReportQueryUrl_Debug2 = "https://logu.castsdk.example:8865";

    public static final String sImDNSUrl2 = "https://lbcdn.castsdk.example/imdns:82";

    //广告域名
    public static final String sADEngineUrl = "https://adeng.castsdk.example";

    public static final String sADEngineUrl2 = "https://adeng.castsdk.example:82";

    //多人同屏域名
    public static final String sConferenceRoot = "http://192.168.8.230:8000";

    public static final String sImDNSUrl3 = "http://203.0.113.5:82";
    public static final String sGLSBRoot3 = "http://203.0.113.5:81";
    public static final String sReportRoot3 = "http://203.0.113.7:80";
    public static final String sConfigRoot3 = "http://203.0.113.5:888";
    public static final String sPinRoot3 = "http://203.0.113.5:9998";
    public static final String sShortLink3 = "http://203.0.113.7:7998";
    public static final String sDeviceMgrUrl3 = "http://203.0.113.6:81";
    public static final String sVipAuthRoot3 = "http://203.0.113.7:8044";
    public static final String sLogReportUrl3 = "http://203.0.113.5:8865";
    public static final String sLogReportUrl_Debug3 = "http://203.0.113.5:8865";
    public static final String sLogReportQueryUrl3 = "http://203.0.113.5:8865";
    public static final String sLogReportQueryUrl_Debug3 = "http://203.0.113.5:8865";
    public static final String sADEngineUrl3 = "http://203.0.113.5:88";

    public static final int DOMAIN_TYPE = -1;

    public static final String DOWN_SOURCE_URL = "http://cdn.mediacdn.example/release/out/weixin.html";

    public static final String DOWN_SOURCE_URLA = "http://cdn.mediacdn.example";

    public static final String DOWN_SOURCE_URLB = "https://image.castvendor.example";

    public static final String ROOT_DEBUG_REPORT = "https://test.castsdk.example";

    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.sdk.source";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
