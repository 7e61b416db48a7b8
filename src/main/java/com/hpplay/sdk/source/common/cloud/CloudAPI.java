package com.hpplay.sdk.source.common.cloud;

import com.hpplay.sdk.source.BuildConfig;

/**
 * Cloud addresses of the casting SDK. The roots start from the build's values; the conference
 * root can be set by the app, after which updateDynamicUrls rebuilds the addresses made from the
 * roots. sImServer is filled once the IM server is known.
 */
public class CloudAPI {
    public static String sReportRoot = BuildConfig.sReportRoot;
    public static String sDeviceMgrUrl = BuildConfig.sDeviceMgrUrl;
    public static String sConferenceRoot = BuildConfig.sConferenceRoot;
    public static String logReportUrl = BuildConfig.sLogReportUrl;
    public static String sImServer = "";

    public static String sAddDevice;
    public static String sDeleteDevice;
    public static String sGetDevice;

    static {
        updateDynamicUrls();
    }

    public static void updateDynamicUrls() {
        sAddDevice = sDeviceMgrUrl + "/tvmgr/addlist";
        sDeleteDevice = sDeviceMgrUrl + "/tvmgr/delete";
        sGetDevice = sDeviceMgrUrl + "/tvmgr/getall";
    }
}
