package com.hpplay.sdk.source.common.datareport;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.common.global.Constant;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the third-party monitors that a cast of their media started: each monitor url that the
 * player info carries gets a GET request with the cast's ids appended. Failed requests are not
 * resent.
 */
public class ThirdMonitorReport {
    private static final String TAG = "ThirdMonitorReport";

    public void requestMonitor(LelinkPlayerInfo playerInfo, String uid, int connectType, String castId) {
        if (playerInfo == null || playerInfo.getMonitors() == null) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ver", Constant.VER_3RD_MONITOR_PROTOCOL);
        params.put("suid", Session.getInstance().getUID());
        params.put("ruid", uid);
        params.put("ct", String.valueOf(connectType));
        params.put("sid", castId);
        params.put("url", playerInfo.getUrl());
        String query = HapplayUtils.getMapParams(params);
        for (String monitor : playerInfo.getMonitors()) {
            if (monitor == null || monitor.isEmpty()) {
                continue;
            }
            String url = monitor + (monitor.contains("?") ? "&" : "?") + query;
            SourceLog.i(TAG, "requestMonitor " + url);
            DataReport.doHttpRequest(url, false, null);
        }
    }
}
