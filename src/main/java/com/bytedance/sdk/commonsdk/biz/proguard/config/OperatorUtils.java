package com.bytedance.sdk.commonsdk.biz.proguard.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.hpplay.common.util.Utils;

/**
 * 当前 SIM 卡的运营商：1 中国移动，2 中国联通，3 中国电信，0 未知。
 */
public final class OperatorUtils {

    private OperatorUtils() {
    }

    public static int getCellularOperatorType() {
        Context context = Utils.getContext();
        if (context == null) {
            return 0;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return 0;
        }
        return operatorOf(tm.getSimOperator());
    }

    /**
     * MCC+MNC 到运营商，如 "46000" 为移动，"46001" 为联通，"46011" 为电信。
     */
    static int operatorOf(String simOperator) {
        if (simOperator == null) {
            return 0;
        }
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
