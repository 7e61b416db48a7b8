package com.bytedance.sdk.commonsdk.biz.proguard.jsbridge;

import android.text.TextUtils;

import java.util.Map;

/**
 * The order report's parameters, read from the page's function parameters (see
 * H5JavascriptBridge's buildReportParams) and handed to the report.
 */
final class OrderParamsReader {

    private OrderParamsReader() {
    }

    /** The values the order generate report sends. */
    static final class OrderParams {
        /** The page id: the given "pid", else the current page. */
        String pid;
        /** The receiver's app id ("tvAppid"), reported as casc. */
        String tvAppid;
        /** The receiver's uid ("tvUid"), reported as cauid. */
        String tvUid;
        /** The receiver's version code ("tvVersionCode"), reported as crav. */
        String tvVersionCode;
        int vipContactPoint;
        String resourceCode;
    }

    interface OrderParamsConsumer {
        void accept(OrderParams params) throws Exception;
    }

    /** Builds the order parameters from params, with currentPage as the page when no pid is given, and hands them on. */
    static void withOrderParams(Map<String, Object> params, String currentPage, OrderParamsConsumer consumer)
            throws Exception {
        OrderParams orderParams = new OrderParams();
        String pid = string(params.get("pid"));
        orderParams.pid = TextUtils.isEmpty(pid) ? currentPage : pid;
        orderParams.tvAppid = string(params.get("tvAppid"));
        orderParams.tvUid = string(params.get("tvUid"));
        orderParams.tvVersionCode = string(params.get("tvVersionCode"));
        Object point = params.get("vip_contact_point");
        orderParams.vipContactPoint = point instanceof Number ? ((Number) point).intValue() : 0;
        orderParams.resourceCode = string(params.get("resource_code"));
        consumer.accept(orderParams);
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }
}
