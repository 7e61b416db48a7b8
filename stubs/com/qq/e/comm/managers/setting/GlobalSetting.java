/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): keeps the host's global settings. */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();
    private static final Map<String, Boolean> privacyInfo = new HashMap<>();
    private static final Map<String, String> extraUserData = new HashMap<>();
    private static boolean collectAppInstallStatus;

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo.putAll(info);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo.putAll(info);
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.putAll(data);
    }
}
