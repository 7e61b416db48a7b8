package com.hpplay.sdk.source;

import com.hpplay.common.manager.ServerAddress;

public final class BuildConfig {

    public final static String AUTH_DEVELOP = ServerAddress.of("http://203.0.113.4:90/Author/PhoneAuthor/?");

    public final static String AUTH_DEBUG = ServerAddress.of("https://test.castsdk.example:90/Author/PhoneAuthor/?");

    public final static String AUTH_URL = ServerAddress.of("https://sdkauth.castsdk.example/Author/PhoneAuthor/?");

    public final static String AUTH_OPPO = ServerAddress.of("https://vosdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_OPPO_TEST01 = ServerAddress.of("https://test01-vosdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_OPPO_TEST02 = ServerAddress.of("https://test02-vosdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_MI = ServerAddress.of("https://misdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_MI_TEST01 = ServerAddress.of("https://test01-misdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_MI_TEST02 = ServerAddress.of("https://test02-misdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_DEBUG_TEST01 = ServerAddress.of("https://test01-sdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String AUTH_DEBUG_TEST02 = ServerAddress.of("https://test02-sdkauth.castvendor.example/Author/PhoneAuthor/?");

    public final static String SASS_URL_DEBUG = ServerAddress.of("https://test01-saas.castvendor.example");

    public final static String SASS_URL = ServerAddress.of("https://saas.castvendor.example");

    public final static String AUTH_URL1 = ServerAddress.of("https://sdkauth.castsdk.example/Author/PhoneAuthor/?");

    public final static String AUTH_URL2 = ServerAddress.of("https://sdkauth.castsdk.example/Author/PhoneAuthor/?");

    public final static String AUTH_URLA = ServerAddress.of("https://ssdkauth.castvendor.example");

    public final static String AUTH_URLB = ServerAddress.of("https://sdkauth.castsdk.example:82");

    public final static String AUTH_URLC = ServerAddress.of("http://203.0.113.1");

    public final static String AUTH_DEBUG_URL1A = ServerAddress.of("https://uat.castvendor.example:1001");

    public final static String AUTH_DEBUG_URL1B = ServerAddress.of("https://cdnauth1.castsdk.example:82");

    public final static String AUTH_DEBUG_URL1C = ServerAddress.of("http://203.0.113.2:80");

    public final static String AUTH_DEBUG_URL2A = ServerAddress.of("https://uat.castvendor.example:1002");

    public final static String AUTH_DEBUG_URL2B = ServerAddress.of("https://cdnauth2.castsdk.example:82");

    public final static String AUTH_DEBUG_URL2C = ServerAddress.of("http://203.0.113.3:80");

    public final static String AUTH_MIA = ServerAddress.of("https://misdkauth.castvendor.example");

    public final static String AUTH_MIB = ServerAddress.of("https://sdkauth.castsdk.example:82");

    public final static String AUTH_MIC = ServerAddress.of("http://203.0.113.1");

    public final static String AUTH_OPPOA = ServerAddress.of("https://vosdkauth.castvendor.example");

    public final static String AUTH_OPPOB = ServerAddress.of("https://sdkauth.castsdk.example:82");

    public final static String AUTH_OPPOC = ServerAddress.of("http://203.0.113.1");

    public final static String AUTH_DEVELOPA = ServerAddress.of("http://203.0.113.4:90");

    public final static String AUTH_DEVELOPB = ServerAddress.of("https://sdkauth.castsdk.example:82");

    public final static String AUTH_DEVELOPC = ServerAddress.of("http://203.0.113.1");

    public final static String AUTH_DEBUG_URL1 = ServerAddress.of("https://test.castsdk.example:90/Author/PhoneAuthor/?");

    public final static String AUTH_DEBUG_URL2 = ServerAddress.of("https://test.castsdk.example:90/Author/PhoneAuthor/?");

    public final static String AUTH_URL1A = ServerAddress.of("https://cdnauth1.castvendor.example");

    public final static String AUTH_URL1B = ServerAddress.of("https://cdnauth1.castsdk.example:82");

    public final static String AUTH_URL1C = ServerAddress.of("http://203.0.113.2:80");

    public final static String AUTH_URL2A = ServerAddress.of("https://cdnauth2.castvendor.example");

    public final static String AUTH_URL2B = ServerAddress.of("https://cdnauth2.castsdk.example:82");

    public final static String AUTH_URL2C = ServerAddress.of("http://203.0.113.1");

    public final static String AUTH_DEBUGA = ServerAddress.of("https://uat.castvendor.example:90");

    public final static String AUTH_DEBUGB = ServerAddress.of("https://sdkauth.castsdk.example:82");

    public final static String AUTH_DEBUGC = ServerAddress.of("http://203.0.113.1");

    public static final int VERSION_CODE = 43314;

    public static final String VERSION_NAME = "4.33.14";

    public static final String sImDNSUrl = ServerAddress.of("https://vipimdns.castvendor.example");


    public static final String sUploadRoot = ServerAddress.of("http://sdk.frp.castvendor.example/user-device-link");

    //调度域名请求
    public static final String sGLSBRoot = ServerAddress.of("https://gslb.castsdk.example");

    public static final String sGLSBRoot2 = ServerAddress.of("https://gslb.castsdk.example:83");

    //报表域名
    public static final String sReportRoot = ServerAddress.of("https://rps.castsdk.example");

    public static final String sReportRoot2 = ServerAddress.of("https://rp.castsdk.example");

    //配置域名
    public static final String sConfigRoot = ServerAddress.of("https://conf.castsdk.example:90");

    public static final String sConfigRoot2 = ServerAddress.of("https://conf.castsdk.example:88");

    //PIN码域名
    public static final String sPinRoot = ServerAddress.of("https://lbapi.castsdk.example/pin");

    public static final String sPinRoot2 = ServerAddress.of("https://lbapi.castsdk.example/pin:9998");

    public static final String sShortLink = ServerAddress.of("https://lbapi.castsdk.example/sl");

    public static final String sShortLink2 = ServerAddress.of("https://lbapi.castsdk.example/sl:8998");

    public static final String sDeviceMgrUrl = ServerAddress.of("https://lbapi.castsdk.example/devicemgr");

    public static final String sDeviceMgrUrl2 = ServerAddress.of("https://lbapi.castsdk.example/devicemgr:8091");

    //vip鉴权码域名
    public static final String sVipAuthRoot = ServerAddress.of("https://lbcdn.castsdk.example/vipauth");

    public static final String sVipAuthRoot2 = ServerAddress.of("https://lbcdn.castsdk.example/vipauth:8041");

    //日志上传域名
    public static final String sLogReportUrl = ServerAddress.of("https://logu.castsdk.example");

    public static final String sLogReportUrl2 = ServerAddress.of("https://logu.castsdk.example:8865");

    public static final String sLogReportUrl_Debug = ServerAddress.of("http://test.castvendor.example:8865");

    public static final String sLogReportUrl_Debug2 = ServerAddress.of("https://logu.castsdk.example:8865");

    public static final String sLogReportQueryUrl = ServerAddress.of("https://logu.castsdk.example:8856");

    public static final String sLogReportQueryUrl2 = ServerAddress.of("https://logu.castsdk.example:8865");

    public static final String sLogReportQueryUrl_Debug = ServerAddress.of("http://test.castvendor.example:8855");

    public static final String sLogReportQueryUrl_Debug2 = ServerAddress.of("https://logu.castsdk.example:8865");

    public static final String sImDNSUrl2 = ServerAddress.of("https://lbcdn.castsdk.example/imdns:82");

    //广告域名
    public static final String sADEngineUrl = ServerAddress.of("https://adeng.castsdk.example");

    public static final String sADEngineUrl2 = ServerAddress.of("https://adeng.castsdk.example:82");

    //多人同屏域名
    public static final String sConferenceRoot = ServerAddress.of("http://192.168.8.230:8000");

    public static final String sImDNSUrl3 = ServerAddress.of("http://203.0.113.5:82");
    public static final String sGLSBRoot3 = ServerAddress.of("http://203.0.113.5:81");
    public static final String sReportRoot3 = ServerAddress.of("http://203.0.113.7:80");
    public static final String sConfigRoot3 = ServerAddress.of("http://203.0.113.5:888");
    public static final String sPinRoot3 = ServerAddress.of("http://203.0.113.5:9998");
    public static final String sShortLink3 = ServerAddress.of("http://203.0.113.7:7998");
    public static final String sDeviceMgrUrl3 = ServerAddress.of("http://203.0.113.6:81");
    public static final String sVipAuthRoot3 = ServerAddress.of("http://203.0.113.7:8044");
    public static final String sLogReportUrl3 = ServerAddress.of("http://203.0.113.5:8865");
    public static final String sLogReportUrl_Debug3 = ServerAddress.of("http://203.0.113.5:8865");
    public static final String sLogReportQueryUrl3 = ServerAddress.of("http://203.0.113.5:8865");
    public static final String sLogReportQueryUrl_Debug3 = ServerAddress.of("http://203.0.113.5:8865");
    public static final String sADEngineUrl3 = ServerAddress.of("http://203.0.113.5:88");

    public static final int DOMAIN_TYPE = -1;

    public static final String DOWN_SOURCE_URL = ServerAddress.of("http://cdn.mediacdn.example/release/out/weixin.html");

    public static final String DOWN_SOURCE_URLA = ServerAddress.of("http://cdn.mediacdn.example");

    public static final String DOWN_SOURCE_URLB = ServerAddress.of("https://image.castvendor.example");

    public static final String ROOT_DEBUG_REPORT = ServerAddress.of("https://test.castsdk.example");

    public static final String LIBRARY_PACKAGE_NAME = "com.hpplay.sdk.source";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
