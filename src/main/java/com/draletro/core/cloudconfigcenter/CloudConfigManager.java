/*
 * Picks the SDK's cloud configuration from three sources: a server response string, a cached JSON
 * file on disk, and a JSON document built into the code. A server response is parsed with Gson and
 * kept only if its ret code is 0 and its address list holds the access key from DataCenter's SDK
 * params. A kept response is serialized again, written to the cache path and returned. Any other
 * response, and any direct call to loadConfig, falls back to the cached file when it parses and
 * contains that key, and to the built-in document otherwise. Report events go through
 * AppReportManager along these paths, and the only instance state is the Context used to find the
 * cache file.
 */
package com.draletro.core.cloudconfigcenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datareport.appreport.AppReportEvent;
import com.draletro.core.datareport.appreport.AppReportManager;
import com.draletro.play.utils.FileUtil;

import java.util.List;

/**
 * Holds no parsed entity between calls. Every load method reads and parses its source again, so
 * callers that need one consistent snapshot must keep the object they receive. The instance
 * methods depend on the stored Context. loadAssetConfig is static and can run before any instance
 * exists.
 */
public class CloudConfigManager {

    /**
     * Only the cache helpers use this, through FileUtil.hasConfigFile and
     * FileUtil.getConfigFilePath. It decides which file is checked, read and overwritten, so two
     * managers built with different contexts may point at different cache files.
     */
    private Context context;

    /**
     * Stores the context as given, with no null check. A null context is not rejected here and is
     * passed on to the FileUtil calls the first time a cache method runs.
     */
    public CloudConfigManager(Context context) {
        this.context = context;
    }

    //加载磁盘中的缓存配置
    public CloudJsonEntity loadCacheConfig() {
        // Starts as null so that a parse failure caught below still produces a defined return
        // value. The caller sees null for both a missing file and an unreadable one.
        CloudJsonEntity entity = null;
        // Checks that the file exists before reading it. A missing file returns null at once, with
        // no log line and no report event, which is the usual first-run state before any server
        // config has been saved.
        if (!FileUtil.hasConfigFile(context)) {
            return null;
        }
        // The whole file is read into one string and handed straight to Gson. If the read gives
        // null, Gson's fromJson returns null for null input instead of throwing, so the method
        // also ends with null in that case.
        String fileContent = FileUtil.readFile(FileUtil.getConfigFilePath(context));
        // The try covers only the parse step. The existence check and the file read above run
        // outside it, so anything they throw reaches the caller.
        try {
            // The anonymous TypeToken subclass supplies the target type. Because CloudJsonEntity
            // is not generic, this gives the same result as passing the class itself. Malformed
            // JSON makes Gson throw, and the catch below handles that.
            entity = new Gson().fromJson(fileContent, new TypeToken<CloudJsonEntity>() {
            }.getType());
        } catch (Exception e) {
            // Logs the exception message followed by the printable stack text. The level argument
            // is passed exactly as written. Unlike the built-in path, this failure sends no report
            // event, and entity stays null.
            VIULogger.water(9, "CloudConfigManager", "loadCache config parse error: " + e.getMessage() +
                    "\n" + VIULogger.toPrintText(e));
        }
        // Returns the parsed entity without checking its ret code or its address list. The
        // access-key check happens in loadConfig, and a cache written by parseAndSaveConfig had
        // already passed the ret code, non-empty list and key checks when it was saved.
        return entity;
    }

    //加载内置的静态配置
    public static CloudJsonEntity loadAssetConfig() {
        // Static, so it can be called without a Context and without touching the disk. It stays
        // null if the embedded text fails to parse, and that null decides which report event is
        // sent below.
        CloudJsonEntity entity = null;
        // The try wraps both the building of the literal and the Gson call. In practice only the
        // parse can throw, because string concatenation of constants does not fail at runtime.
        try {
            // Built-in fallback document with the same shape as a server response. It has a ret
            // object with code 0, then a body holding the address list, a decoder block list of
            // device identifiers, timing values, a log switch, QoS report settings and network
            // quality thresholds keyed by access key, and an empty keyboard command list. Each
            // address entry carries credential fields, app and business ids, a union flag, report
            // endpoints, and sometimes auth or rotation options. Any edit must keep the inner
            // quotes escaped and the JSON valid, because a syntax error shows up only at runtime
            // as the parse error below.
            String fileContent = "{\n" +
                    "    \"ret\": {\n" +
                    "        \"code\": 0,\n" +
                    "        \"msg\": \"success\",\n" +
                    "        \"info\": \"\"\n" +
                    "    },\n" +
                    "    \"body\": {\n" +
                    "            \"address\": [\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_01\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_01\",\n" +
                    "                    \"appId\": \"customer_a\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15051/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_02\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_02\",\n" +
                    "                    \"appId\": \"customer_a\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15051/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_03\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_03\",\n" +
                    "                    \"appId\": \"customer_a_paas\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15051/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_04\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_04\",\n" +
                    "                    \"appId\": \"customer_a_paas\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15051/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_05\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_05\",\n" +
                    "                    \"appId\": \"customer_a\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tvbox\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15051/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_06\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_06\",\n" +
                    "                    \"appId\": \"customer_a_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15041/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"tunion-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://tpl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_07\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_07\",\n" +
                    "                    \"appId\": \"customer_a_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15041/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"tunion-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://tpl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_08\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_08\",\n" +
                    "                    \"appId\": \"customer_a_paas_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15041/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"tunion-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://tpl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_09\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_09\",\n" +
                    "                    \"appId\": \"customer_a_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15041/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"tunion-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://tpl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_10\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_10\",\n" +
                    "                    \"appId\": \"customer_a_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tvbox\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-zj.customer-a.example:15041/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"tunion-access-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://tpl-report-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_11\",\n" +
                    "                    \"accessSecret\": \"ACCESS_KEY_11\",\n" +
                    "                    \"appId\": \"vendor\",\n" +
                    "                    \"bizId\": \"lightplay_sdk\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.vendor.example/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"10.86.0.105:18108\",\n" +
                    "                    \"water_url\": \"http://10.86.0.105:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_12\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_12\",\n" +
                    "                    \"appId\": \"customer_a\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_sc_iptv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-sciptv-zj.customer-a.example:18128/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"sciptv-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-sciptv-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_13\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_13\",\n" +
                    "                    \"appId\": \"customer_b\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.customer-b.example/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access.customer-b.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.customer-b.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_14\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_14\",\n" +
                    "                    \"appId\": \"customer_b\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.vendor.example/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"union-access.customer-b.example:18108\",\n" +
                    "                    \"water_url\": \"http://10.86.0.105:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_15\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_15\",\n" +
                    "                    \"appId\": \"customer_b_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.customer-b.example/v1/logger?name=hb-mg\",\n" +
                    "                    \"union_url\": \"203.0.113.1:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.1:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_16\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_16\",\n" +
                    "                    \"appId\": \"customer_b_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.customer-b.example/v1/logger?name=hb-mg\",\n" +
                    "                    \"union_url\": \"203.0.113.1:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.1:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_17\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_17\",\n" +
                    "                    \"appId\": \"customer_b\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_sc_iptv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.2:18128/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.2:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.2:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_18\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_18\",\n" +
                    "                    \"appId\": \"customer_b\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_js_iptv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.3:18128/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.3:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.3:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_19\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_19\",\n" +
                    "                    \"appId\": \"customer_b\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_gd_iptv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.4:18128/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.4:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.4:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_20\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_20\",\n" +
                    "                    \"appId\": \"customer_c\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_public\",\n" +
                    "                    \"isUnion\": false,\n" +
                    "                    \"log_url\": \"http://203.0.113.5:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.6:18084\",\n" +
                    "                    \"water_url\": \"\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_21\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_21\",\n" +
                    "                    \"appId\": \"customer_c\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_private\",\n" +
                    "                    \"isUnion\": false,\n" +
                    "                    \"log_url\": \"http://10.254.254.10:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"10.254.254.10:18084\",\n" +
                    "                    \"water_url\": \"\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_22\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_22\",\n" +
                    "                    \"appId\": \"customer_d\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": false,\n" +
                    "                    \"log_url\": \"http://report.vendor.example/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"access.vendor-two.example:18084\",\n" +
                    "                    \"water_url\": \"http://pl-report.vendor-two.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_23\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_23\",\n" +
                    "                    \"appId\": \"customer_d\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": false,\n" +
                    "                    \"log_url\": \"http://report.vendor.example/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"access.vendor-two.example:18084\",\n" +
                    "                    \"water_url\": \"http://pl-report.vendor-two.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_24\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_24\",\n" +
                    "                    \"appId\": \"customer_e\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.vendor.example/v1/logger?name=lpa-sdk-customer_e1v3\",\n" +
                    "                    \"union_url\": \"203.0.113.7:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.7:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_25\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_25\",\n" +
                    "                    \"appId\": \"customer_f_beta\",\n" +
                    "                    \"authUrl\": \"http://beta-05-api-bnd.cloud-vendor.example:18288/v1/api/cauth\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isAuth\": true,\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\": true,\n" +
                    "                    \"log_url\": \"http://beta-05-report.cloud-vendor.example:38299/v1/logger?name=lpa-sdk-customer_f\",\n" +
                    "                    \"union_url\": \"beta-05-union-access.cloud-vendor.example:18308\",\n" +
                    "                    \"water_url\": \"http://beta-05-pl-report.cloud-vendor.example:18294/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_26\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_26\",\n" +
                    "                    \"appId\": \"customer_f\",\n" +
                    "                    \"needSdkRotate\": true,\n" +
                    "                    \"authUrl\": \"http://203.0.113.8:18108/v1/api/authenticate\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isAuth\": true,\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\":true,\n" +
                    "                    \"log_url\": \"http://report.vendor.example/v1/logger?name=lpa-sdk-customer_f\",\n" +
                    "                    \"union_url\": \"203.0.113.8:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.8:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_27\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_27\",\n" +
                    "                    \"appId\": \"customer_g\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.9:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.9:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.9:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_28\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_28\",\n" +
                    "                    \"appId\": \"customer_g\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_public\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.9:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.9:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.9:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_29\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_29\",\n" +
                    "                    \"appId\": \"customer_g\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_private\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://192.168.34.81:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"192.168.34.81:18108\",\n" +
                    "                    \"water_url\": \"http://192.168.34.81:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_30\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_30\",\n" +
                    "                    \"appId\": \"customer_h\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.10:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.10:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.10:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_31\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_31\",\n" +
                    "                    \"appId\": \"customer_h\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_public\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.10:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.10:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.10:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_32\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_32\",\n" +
                    "                    \"appId\": \"customer_h\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_private\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.11:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.11:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.11:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_33\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_33\",\n" +
                    "                    \"appId\": \"customer_i\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.12:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.12:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.12:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_34\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_34\",\n" +
                    "                    \"appId\": \"customer_i\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_public\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.12:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.12:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.12:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_35\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_35\",\n" +
                    "                    \"appId\": \"customer_g\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv_private\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://203.0.113.12:17080/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"203.0.113.12:18108\",\n" +
                    "                    \"water_url\": \"http://203.0.113.12:17080//v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_36\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_36\",\n" +
                    "                    \"appId\": \"customer_a\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_gd_iptv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report-gdiptv-zj.customer-a.example:18128/v1/logger?name=lpa-sdk\",\n" +
                    "                    \"union_url\": \"gdiptv-zj.customer-a.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report-gdiptv-zj.customer-a.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_37\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_37\",\n" +
                    "                    \"appId\": \"customer_j\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_j\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_38\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_38\",\n" +
                    "                    \"appId\": \"customer_k_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\":true,\n" +
                    "                    \"log_url\": \"http://beta-02-report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"beta-02-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://beta-02-pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_39\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_39\",\n" +
                    "                    \"appId\": \"customer_k_beta\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"needSdkRotate\":true,\n" +
                    "                    \"log_url\": \"http://beta-02-report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"beta-02-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://beta-02-pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_40\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_40\",\n" +
                    "                    \"appId\": \"customer_k\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\":true,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_j\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_41\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_41\",\n" +
                    "                    \"appId\": \"customer_k\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\":true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_j\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_42\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_42\",\n" +
                    "                    \"appId\": \"customer_l_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_tv\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://beta-05-report.cloud-vendor.example:38299/v1/logger?name=lpa-sdk-customer_j\",\n" +
                    "                    \"union_url\": \"beta-05-union-access.cloud-vendor.example:18308\",\n" +
                    "                    \"water_url\": \"http://beta-05-pl-report.cloud-vendor.example:18294/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_43\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_43\",\n" +
                    "                    \"appId\": \"customer_m_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_m\",\n" +
                    "                    \"union_url\": \"beta-03-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_44\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_44\",\n" +
                    "                    \"appId\": \"customer_m\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_m\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_44\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_44\",\n" +
                    "                    \"appId\": \"customer_m\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authType\": 2,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_m\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_45\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_45\",\n" +
                    "                    \"appId\": \"customer_n_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_n\",\n" +
                    "                    \"union_url\": \"beta-03-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_46\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_46\",\n" +
                    "                    \"appId\": \"customer_n_beta\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_n\",\n" +
                    "                    \"union_url\": \"203.0.113.13:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_47\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_47\",\n" +
                    "                    \"appId\": \"customer_k-ds-app-beta\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"beta-02-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_48\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_48\",\n" +
                    "                    \"appId\": \"customer_k-ds-app\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"needSdkRotate\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_49\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_49\",\n" +
                    "                    \"appId\": \"customer_n\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_n\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_50\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_50\",\n" +
                    "                    \"appId\": \"customer_o\",\n" +
                    "                    \"bizId\": \"lightplay_sdk_android_micro\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_o\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_51\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_51\",\n" +
                    "                    \"appId\": \"customer_k_micro\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_52\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_52\",\n" +
                    "                    \"appId\": \"customer_k_ds_micro_beta\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"beta-02-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_53\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_53\",\n" +
                    "                    \"appId\": \"customer_k_ds_micro\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_54\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_54\",\n" +
                    "                    \"appId\": \"customer_k_ds\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_55\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_55\",\n" +
                    "                    \"appId\": \"customer_k_ds_beta\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"beta-02-union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"accessKey\": \"ACCESS_KEY_56\",\n" +
                    "                    \"accessSecret\": \"ACCESS_SECRET_56\",\n" +
                    "                    \"appId\": \"customer_k_cpgame\",\n" +
                    "                    \"bizId\": \"biz-basic\",\n" +
                    "                    \"isUnion\": true,\n" +
                    "                    \"authVer\": 3,\n" +
                    "                    \"needSdkRotate\": true,\n" +
                    "                    \"log_url\": \"http://report.cloud-vendor.example:38099/v1/logger?name=lpa-sdk-customer_k\",\n" +
                    "                    \"union_url\": \"union-access.cloud-vendor.example:18108\",\n" +
                    "                    \"water_url\": \"http://pl-report.cloud-vendor.example:18094/v1/client/report\"\n" +
                    "                }\n" +
                    "            ],\n" +
                    "            \"decoderBlockList\": [\n" +
                    "                \"Skyworth-8H20_G2A-bigfish-hi3751\",\n" +
                    "                \"HiDPT-Konka Android TV 551-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H18Z_E388A-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H52 G3-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H20_F5-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H48_G20-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H53_F6A-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H29_G320-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H46_V20-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H29_E33A-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H67 V1-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H52 G3-bigfish-hi3751\",\n" +
                    "                \"Skyworth-8H23_M7SH-bigfish-hi3751\",\n" +
                    "                \"Fiberhome-HG680-KA-Hi3798MV310-bigfish\",\n" +
                    "                \"Skyworth-n311-n311-amlogic\",\n" +
                    "                \"Skyworth-8H55 M7S-bigfish-hi3751\",\n" +
                    "                \"HiSTBAndroidV6-CM201-2-Hi3798MV300-bigfish\",\n" +
                    "                \"Mstar-TT358K512-persimmon-mainz\",\n" +
                    "                \"Fiberhome-HG680-KA-Hi3798MV300-bigfish\",\n" +
                    "                \"haier-HRA962X2_2G_ALI6G-HRA962X2_2G_ALI6G-amlogic\",\n" +
                    "                \"SKYWORTH-M301H_CW0_AH-Hi3798MV300-bigfish\",\n" +
                    "                \"SKYWORTH-M301H_CW9-Hi3798MV300-bigfish\",\n" +
                    "                \"Hisense-VIDAA_TV-msd938_STB-maserati\",\n" +
                    "                \"SKYWORTH-8H18Z_E388A-bigfish-hi3751\",\n" +
                    "                \"BAOFENG_TV-BAOFENG_TV AML_T962-p392_2g_8g-amlogic\",\n" +
                    "                \"Philips-8H94A_P6132-bigfish-hi3751\",\n" +
                    "                \"KONKA-Konka Android TV 553-bigfish-hi3751\",\n" +
                    "                \"Hisense-VIDAA_TV-hisense848-m7221\"\n" +
                    "            ],\n" +
                    "            \"exchangeResourceTime\": 10,\n" +
                    "            \"exchangeStreamExpire\": 10,\n" +
                    "            \"logOpen\": false,\n" +
                    "            \"maxDecodeBlockTime\": 10,\n" +
                    "            \"qosReportConfig\": [{\n" +
                    "                \"accessKey\": \"ACCESS_KEY_02\",\n" +
                    "                \"periodReportEnable\": true,\n" +
                    "                \"detailReportEnable\": true,\n" +
                    "                \"uuidLists\": [5, 137, 2152788],\n" +
                    "                \"lagLevel\": [100, 200, 500],\n" +
                    "                \"period\": 60,\n" +
                    "                \"detailReportUrl\": \"http://fsd-report-zj.customer-a.example:18096/v1/client/report\",\n" +
                    "                \"periodReportUrl\": \"http://fsf-report-zj.customer-a.example:18095/v1/client/report\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"accessKey\": \"ACCESS_KEY_01\",\n" +
                    "                \"periodReportEnable\": true,\n" +
                    "                \"detailReportEnable\": true,\n" +
                    "                \"uuidLists\": [5, 137, 2152788],\n" +
                    "                \"lagLevel\": [100, 200, 500],\n" +
                    "                \"period\": 60,\n" +
                    "                \"detailReportUrl\": \"http://fsd-report-zj.customer-a.example:18096/v1/client/report\",\n" +
                    "                \"periodReportUrl\": \"http://fsf-report-zj.customer-a.example:18095/v1/client/report\"\n" +
                    "                }],\n" +
                    "            \"networkQuality\": [{\n" +
                    "                \"accessKey\": \"ACCESS_KEY_44\",\n" +
                    "                \"intervalTime\": 60000,\n" +
                    "                \"lossRate\": 300,\n" +
                    "                \"rtt\": 80,\n" +
                    "                \"condition\": {\n" +
                    "                    \"Enable\":true,\n" +
                    "                    \"durationMs\":9000,\n" +
                    "                    \"frequency\":6,\n" +
                    "                    \"RTTDurationMs\":4000,\n" +
                    "                    \"RTTMax\":120,\n" +
                    "                    \"fpsDurationMs\":1000,\n" +
                    "                    \"MinFps\":15,\n" +
                    "                    \"rule\":\"OR\"\n" +
                    "                }\n" +
                    "                }],\n" +
                    "            \"compatibaleKeyboardCmd\": []\n" +
                    "        },\n" +
                    "        \"key_name\": \"客户端配置中心\"\n" +
                    "}";
            // Parses the literal through the same Gson path used for the cache and the server
            // response. JSON keys with no matching field in CloudJsonEntity are skipped by Gson's
            // default reflective mapping, so extra keys in this text do not cause an error.
            entity = new Gson().fromJson(fileContent, new TypeToken<CloudJsonEntity>() {
            }.getType());
        } catch (Exception e) {
            // Catches any parse exception and logs it with its stack text, using the same level
            // argument as the cache path. entity then stays null and the FAILED event below is
            // sent.
            VIULogger.water(9, "CloudConfigManager", "loadAsset config parse error: " + e.getMessage() +
                    "\n" + VIULogger.toPrintText(e));
        }
        // A report event is sent on every call. loadConfig calls this method whenever the cache is
        // missing or has no matching key, so repeated fallbacks produce repeated local-file
        // events.
        if (entity != null) {
            // Success here means only that the text parsed into a non-null object. It does not
            // check the ret code, and it does not check whether the SDK's access key is among the
            // addresses.
            AppReportManager.getInstance().reportEvent(AppReportEvent.CODE_CONFIG_LOCAL_FILE_SUCCESS);
        } else {
            // Reached only when Gson threw and the catch above left entity null.
            AppReportManager.getInstance().reportEvent(AppReportEvent.CODE_CONFIG_LOCAL_FILE_FAILED);
        }

        // The built-in entity is returned without an access-key check. When the SDK's key is
        // absent from both the cache and this document, callers still receive this object and must
        // handle a missing address for their key themselves.
        return entity;
    }

    /**
     * Returns true only if some address entry's access key equals the access key in DataCenter's
     * SDK params. For example, with SDK key "K2" and addresses [K1, K2], index 0 fails, index 1
     * matches, and the method returns true after logging the key. A null config, null body, or
     * null or empty address list returns false. parseAndSaveConfig uses this to accept a server
     * response, and loadConfig uses it to accept the cache.
     */
    public boolean hasMatchingAccessKey(CloudJsonEntity configEntity) {
        // Null-guards the entity and its body before any dereference. When either is null the
        // whole block is skipped and the final false is returned, with no log line.
        if (configEntity != null && configEntity.getBody() != null && configEntity.getBody() != null) {
            // Declared apart from its assignment. It holds the list object returned by the body
            // getter.
            List<CloudJsonEntity.BodyBean.AddressBean> resultList;
            // This list is iterated directly, so its order sets which entry counts as the first
            // match. For a boolean result only whether any entry matches is significant.
            resultList = configEntity.getBody().getAddress();
            // A missing or empty address list can never match, so the method returns false right
            // away. It skips the "could not find" log that the loop failure path writes.
            if (resultList == null || resultList.size() == 0) {
                //List为空
                return false;
            }
            //数据有效
            for (int i = 0; i < resultList.size(); i++) {
                // The SDK key is read from the DataCenter singleton on each pass, and this line
                // expects getSdkParams() to return an object. A null SDK key fails the first
                // condition every time, so the loop ends with false. The comparison uses
                // String.equals, so keys must match exactly, including case and surrounding
                // spaces.
                if (null != DataCenter.getInstance().getSdkParams().accessKey
                        && DataCenter.getInstance().getSdkParams().accessKey.equals(resultList.get(i).getAccessKey())) {
                    // Logs the SDK key that matched, at Android's INFO level. It runs once per
                    // successful check, and loadConfig runs the check on the cache every time it
                    // is called.
                    VIULogger.water(Log.INFO, "CloudConfigManager", "find entity accessKey:" + DataCenter.getInstance().getSdkParams().accessKey);
                    // Returns on the first match, so later entries, including any that share the
                    // same key, are not examined.
                    return true;
                }
            }
            // Reached when the list is non-empty but no entry matched, or when the SDK key is
            // null. The log text mentions a local load, but this method only returns false; the
            // caller decides which fallback to use.
            VIULogger.water(Log.INFO, "CloudConfigManager", "could not find entity accessKey,loadLocal");
        }
        // The single exit for every negative case: a null entity or body, and the no-match case.
        // The empty-list case returns earlier.
        return false;
    }

    //将服务器的配置加入缓存
    public CloudJsonEntity parseAndSaveConfig(String fileContentStr) {
        // Stays null if Gson throws. That null makes parseSuccess false and sends control to the
        // fallback path.
        CloudJsonEntity configEntity = null;
        try {
            // Parses the server text with the same type and Gson defaults used for the cache and
            // built-in sources. If the server text is null, Gson returns null rather than
            // throwing, and the result is handled the same way as a parse failure.
            configEntity = new Gson().fromJson(fileContentStr, new TypeToken<CloudJsonEntity>() {
            }.getType());
        } catch (Exception e) {
            // Writes a fixed error message without the exception text. The trace goes to standard
            // error through printStackTrace on the next line, so details of a bad response appear
            // only there.
            VIULogger.water(Log.ERROR, "CloudConfigManager", "entity inflect exception");
            e.printStackTrace();
        }

        // The response counts as valid only if it parsed, has a ret object, and ret code equals 0.
        // For example, code 0 continues to the body checks, while code 1 or a missing ret jumps to
        // the "loadLocal" branch and returns whatever loadConfig picks.
        boolean parseSuccess = configEntity != null && configEntity.getRet() != null && configEntity.getRet().getCode() == 0;

        // Each failure branch below assigns this before the shared error log, so the log always
        // says which stage rejected the response.
        String logStr;
        if (parseSuccess) {
            // Before saving, the body must exist, its address list must be non-empty, and the SDK
            // key must be in that list. For example, a valid response whose addresses all carry
            // other keys takes the else branch, logs "params error", and is discarded. The list
            // checks here are repeated inside hasMatchingAccessKey, and because && short-circuits,
            // that call only runs once they pass.
            if (configEntity.getBody() != null && configEntity.getBody() != null && configEntity.getBody().getAddress() != null && configEntity.getBody().getAddress().size() != 0
                    && hasMatchingAccessKey(configEntity)) {
                // Covers serialization, the report event and the file write. An exception in any
                // of them sends control to the fallback instead of returning the server entity.
                try {
                    // The entity is serialized again instead of storing the raw server text. The
                    // cache therefore holds only the fields CloudJsonEntity maps, and Gson by
                    // default leaves out fields that are null, so unmapped keys in the response
                    // are not kept.
                    String configJson = new Gson().toJson(configEntity);
                    // The new-file success event is sent before the write is attempted. A write
                    // that fails or throws afterwards does not withdraw it.
                    AppReportManager.getInstance().reportEvent(AppReportEvent.CODE_CONFIG_NEW_FILE_SUCCESS);
                    // Writes the serialized JSON to the same path loadCacheConfig reads, so later
                    // loadConfig calls will pick up this response. The third argument is passed as
                    // false, exactly as written.
                    boolean ifWriteSuccess = FileUtil.writeFile(configJson, FileUtil.getConfigFilePath(context), false);
                    // The write result is only logged. A false return still leads to the server
                    // entity being returned, in which case the cache keeps whatever it held
                    // before.
                    VIULogger.water(Log.INFO, "CloudConfigManager", ifWriteSuccess ? "write config file success" : "write config file failed");
                    // Returns the entity parsed from the server text, not a copy read back from
                    // disk. Callers get the new configuration even when the write failed.
                    return configEntity;
                } catch (Exception e) {
                    // Records the exception message. Control then falls through to the shared log
                    // and the fallback, so the server entity is dropped even though it passed all
                    // the checks.
                    logStr = "write failed:" + e.getMessage();
                }
            } else {
                // configEntity cannot be null here, because parseSuccess already required it to be
                // non-null. Its toString output is added to the log so the rejected response can
                // be inspected.
                logStr = "params error" + configEntity.toString();
            }
        } else {
            // Covers a failed parse, a null entity, a missing ret and a non-zero ret code. All of
            // them take the same fallback.
            logStr = "loadLocal: ";
        }
        // One error line per rejected response, written at Android's ERROR level and holding
        // whichever message the failing branch set.
        VIULogger.water(Log.ERROR, "CloudConfigManager", logStr);
        // Falls back without touching the cache file, so a rejected response leaves the last
        // accepted configuration on disk in use. If no accepted configuration was ever saved, this
        // ends in the built-in document.
        return loadConfig();
    }

    //加载所有配置.选一个用.优先用本地缓存配置,没有再用静态配置；
    public CloudJsonEntity loadConfig() {
        // The first read and parse decides only whether a cache exists and parses. This object is
        // not kept, so a file that is missing or malformed goes straight to the built-in document.
        if (null != loadCacheConfig()) {
            // Reads and parses the file a second time to run the key check. A cache that parses
            // but lacks the SDK's key is rejected here.
            if (hasMatchingAccessKey(loadCacheConfig())) {
                // Sent only when the cache both parsed and contained the SDK's key.
                AppReportManager.getInstance().reportEvent(AppReportEvent.CODE_CONFIG_CACHE_FILE_SUCCESS);
                // A third read and parse produces the returned object, a separate instance from
                // the one checked on the line above. It holds the same content as long as the file
                // has not changed between the reads.
                return loadCacheConfig();
            }
            // Logged when the cache parsed but had no matching key. The file is not deleted, so it
            // stays in place and is checked again on every later call until a successful
            // parseAndSaveConfig overwrites it.
            VIULogger.water(9, "CloudConfigManager", "cache data error");
            // The built-in document is returned without its own key check, and its report event is
            // sent from inside loadAssetConfig.
            return loadAssetConfig();
        } else {
            // Covers a missing cache file, or one that loadCacheConfig could not parse. The
            // built-in document is the last source, and this returns null only if that text itself
            // fails to parse.
            return loadAssetConfig();
        }
    }

}
