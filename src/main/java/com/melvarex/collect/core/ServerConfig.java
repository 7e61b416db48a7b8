/*
 * Holds global network settings: a retry count and a timeout, plus an endpoint and an on/off flag
 * for each remote service. The retry, timeout and several flags are non-final statics, so any code
 * can change them at run time and every reader sees the one shared value. The final flags are
 * fixed when the code is built.
 */
package com.melvarex.collect.core;

public class ServerConfig {

    //网络连接配置
    public static int RETRY_COUNT = 10;
    /**
     * 10 * 1000 gives 10000 ms, ten seconds; like RETRY_COUNT, it is non-final and can be changed
     * at run time.
     */
    public static long TIMEOUT_MILLIS = 10 * 1000;
    public static final String SCENE_SDK_URL = "https://api.sdk-service.example/v3/scene/sdk-short";
    /**
     * A final boolean constant is inlined into other classes at compile time, so changing it means
     * recompiling the classes that read it.
     */
    public static final boolean SCENE_SDK_ENABLED = false;


    //在离配置
    public static final String SWITCH_URL = "https://api.sdk-service.example/v3/scene/switch";
    public static final boolean SWITCH_ENABLED = false;


    //自定义网络事件上报
    public static final String NETWORK_REPORT_URL = "https://api.sdk-service.example/v3/report/network/sdk";
    public static boolean NETWORK_REPORT_ENABLED = false;

    //ELBS服务
    public static final String ELBS_LOG_URL = "https://api.sdk-service.example/v3/elbs/log/collect";
    public static boolean ELBS_LOG_ENABLED = false;


    /**
     * poi 采集
     */
    public static final String POI_COLLECT_URL = "https://poi.sdk-service.example/v2/poi/sdk/collect";
    /**
     * Among the flags here, this is the only one that starts true.
     */
    public static boolean POI_COLLECT_ENABLED = true;

    /**
     * poi 删除
     */
    public static final String POI_DELETE_URL = "https://poi.sdk-service.example/v2/poi/sdk/delete";
    public static boolean POI_DELETE_ENABLED = false;
    /**
     * poi 查询
     */
    public static final String POI_QUERY_URL = "https://poi.sdk-service.example/v2/poi/sdk/query";

    //==========================================api 基础地址===================================

    private static final String API_BASE_URL = "https://api.sdk-service.example/";
    private static final String POI_BASE_URL = "https://poi.sdk-service.example/";
    //api 版本 v3
    private static final String API_VERSION_V3 = "v3";
    private static final String API_VERSION_V2 = "v2";

}
