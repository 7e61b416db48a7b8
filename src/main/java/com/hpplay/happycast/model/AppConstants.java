/*
 * Holds the entry point that opened an order flow, plus the fixed path codes that label why the
 * purchase page was reached, such as an ended trial, no remaining time or an expired membership.
 */
package com.hpplay.happycast.model;

/**
 * ORDER_ENTRY_POINT is a mutable static that starts empty and is shared by every caller that sets
 * or reads it.
 */
public class AppConstants {

    /**
     * 存放唤起入口
     */
    public static String ORDER_ENTRY_POINT = "";

    /**
     * 订单入口路径标识
     */
    public interface OrderPathConstant {
        /**
         * 不支持镜像签入
         */
        String noMirrorAuth = "APP_WTY";
        /**
         * 首次(设备)登录限制
         * 次数已限制
         */
        String deviceLimit = "APP_JSXX";
        /**
         * 免费试用结束
         */
        String tastedEnd = "APP_XSTY";
        /**
         * 账户时长及镜像时长均不足
         */
        String noRemainTime = "APP_SCHJ";
        /**
         * 从未开通会员
         * 会员已过期
         */
        String goBuyMember = "APP_ZDGM";
        /**
         * 购买时长
         */
        String goBuyTime = "APP_GMSC";
        /**
         * 自动续费类型
         */
        String continueFee = "APP_ZDXF";
    }
}
