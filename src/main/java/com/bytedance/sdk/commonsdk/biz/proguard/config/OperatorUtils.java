/*
 * Returns the SIM carrier code that Connectivity.getProvidersName reports for the app context,
 * unchanged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config;

import com.hpplay.common.util.Utils;
import com.torvalia.adsdk.lib.utils.dev.Connectivity;

/**
 * 当前 SIM 卡的运营商：1 中国移动，2 中国联通，3 中国电信，0 未知。
 */
public final class OperatorUtils {

    private OperatorUtils() {
    }

    public static int getCellularOperatorType() {
        return Connectivity.getProvidersName(Utils.getContext());
    }
}
