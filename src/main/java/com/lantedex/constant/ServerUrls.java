/*
 * Holds the hosts used for strategy, material and tracking requests, plus the path strings
 * appended to them. Production hosts are the starting values, and the static block swaps in the
 * test hosts when SdkConfig2.environment is TEST at class load. applyDomainOverrides can later
 * replace each current host with a non-empty value from the stored placement config. The default
 * fields keep the host chosen at load time, and overrides do not touch them.
 */
package com.lantedex.constant;

import android.text.TextUtils;

import com.hpplay.common.manager.ServerAddress;

import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.SdkConfig2;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.tracking.AbstractTracker;

public class ServerUrls {

    /**
     * 正式 域名 策略
     */
    public static String configHost = ServerAddress.of("https://strategy.example");
    /**
     * 正式 域名 素材
     */
    public static String materialHost = ServerAddress.of("https://material.example");
    /**
     * 正式 域名 埋点
     */
    public static String dataHost = ServerAddress.of("https://tracking.example");

    /**
     * 测试 域名 策略
     */
    public static String testConfigHost = ServerAddress.of("http://strategy-staging.example");
    /**
     * 测试 域名 素材
     */
    public static String testMaterialHost = ServerAddress.of("http://material-staging.example");
    /**
     * 测试 域名 埋点
     */
    public static String testDataHost = ServerAddress.of("https://tracking-staging.example");


    /**
     * Copied before the static block runs, then reassigned there for TEST, so these end up equal
     * to whichever host set the environment picked.
     */
    public static String defaultConfigHost = configHost;
    public static String defaultMaterialHost = materialHost;
    public static String defaultDataHost = dataHost;

    public static final String CONFIG_PATH = "/mob/config";
    public static final String MATERIAL_AUDIT_PATH = "/mob/material/audit";
    public static final String DAQ_PATH = "/daq";
    public static final String ERROR_PATH = "/error";


    static {
        // The environment is read only once, when this class initializes; a later change to
        // SdkConfig2.environment does not switch the hosts.
        if (SdkConfig2.environment == SdkConfig2.Environment2.TEST) {
            configHost = testConfigHost;
            materialHost = testMaterialHost;
            dataHost = testDataHost;

            defaultConfigHost = testConfigHost;
            defaultMaterialHost = testMaterialHost;
            defaultDataHost = testDataHost;
        }
    }

    /**
     * 策略下发的字段替换
     */
    public static void applyDomainOverrides() {
        AdConfig3.Placement configData = AdConfigHolder.placement;
        String strategyDomain = null;
        String materialDomain = null;
        String dataDomain = null;
        if (configData != null) {
            strategyDomain = configData.name;
            materialDomain = configData.description;
            if (configData.detail != null) {
                dataDomain = configData.detail.label;
            }
        }
        // Empty or null values leave the current host unchanged. A null placement therefore
        // changes nothing, and earlier overrides survive a later call with empty fields.
        if (!TextUtils.isEmpty(strategyDomain)) {
            LogUtils2.logWarnTagged("策略域名替换：", strategyDomain);
            configHost = strategyDomain;
        }
        if (!TextUtils.isEmpty(materialDomain)) {
            LogUtils2.logWarnTagged("素材域名替换：", materialDomain);
            materialHost = materialDomain;
        }
        if (!TextUtils.isEmpty(dataDomain)) {
            LogUtils2.logWarnTagged("埋点域名替换：", dataDomain);
            // Assigned before the tracker path is built two lines below, so configName becomes the
            // new label followed by /daq.
            dataHost = dataDomain;
            LogUtils2.applyConfig();
            AbstractTracker.configName = dataHost + DAQ_PATH;
        }

    }

}
