/*
 * Every public method builds a new map of its own keys and passes it to report, which tags it with
 * its type and queues a ReportBean with the common data report, or drops the event after logout.
 * Cast events begin from session, which adds the cast id, session id and the app's trace and
 * function-session ids, turning each null into an empty string. initDataReport re-enables
 * reporting before reading the cache back.
 */
package com.hpplay.sdk.source.common.cloud;

import android.content.Context;

import com.hpplay.sdk.source.common.datareport.DataReportCache;
import com.hpplay.sdk.source.common.datareport.ReportBean;
import com.hpplay.sdk.source.log.SourceLog;

import com.hpplay.sdk.source.common.store.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * The casting events the SDK reports: browse relations, push and mirror starts and sends, receiver
 * liveness and interactive ads. Each event becomes one report of its "st" type with its own keys;
 * the common keys and the sending are com.hpplay.sdk.source.common.datareport.SourceDataReport's.
 */
public class SourceDataReport {
    private static final String TAG = "CastDataReport";
    /**
     * Created with the class, so getInstance needs no lock and the static initDataReport can reset
     * the flag on this one instance.
     */
    private static final SourceDataReport sInstance = new SourceDataReport();
    private boolean loggedOut;

    public static SourceDataReport getInstance() {
        return sInstance;
    }

    /** Resends the reports that were cached while sending failed. */
    public static void initDataReport(Context context) {
        sInstance.loggedOut = false;
        DataReportCache.getInstance().readCacheData();
    }

    /** Stops reporting until the next init. */
    public void logout() {
        loggedOut = true;
    }

    private void report(String type, Map<String, String> params) {
        // Dropped events are not cached, so nothing from the logged-out time is sent after the
        // next init.
        if (loggedOut) {
            SourceLog.i(TAG, "report ignored after logout: " + type);
            return;
        }
        // Put after the caller's keys, so the event type replaces any st already in the map.
        params.put("st", type);
        com.hpplay.sdk.source.common.datareport.SourceDataReport.getInstance().addTask(new ReportBean(params));
    }

    /**
     * Null ids become empty strings, so each report built from here carries cid, sn, tid and fs;
     * e.g. onReceiverLive passes no session id and sends sn as an empty string.
     */
    private static Map<String, String> session(String castId, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", castId == null ? "" : castId);
        params.put("sn", sessionId == null ? "" : sessionId);
        // The app's trace and function-session ids tie the cast's reports to its own.
        Session session = Session.getInstance();
        params.put("tid", session.traceId == null ? "" : session.traceId);
        params.put("fs", session.fs == null ? "" : session.fs);
        return params;
    }

    public void onPushButtonClick(String reportId, String appVersion) {
        Map<String, String> params = new HashMap<>();
        // reportId goes in as given, while a null appVersion becomes an empty string.
        params.put("rid", reportId);
        params.put("av", appVersion == null ? "" : appVersion);
        report("push_click", params);
    }

    /** The devices found on the same network ("u") and the others ("d"), with the Wi-Fi scan. */
    public void relation(String uList, String dList, double longitude, double latitude, Object wifiScan) {
        Map<String, String> params = new HashMap<>();
        params.put("ulist", uList);
        params.put("dlist", dList);
        // String.valueOf writes 116.4 as "116.4"; a null wifiScan is sent as the text "null".
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("wifi", String.valueOf(wifiScan));
        report("relation", params);
    }

    public void onPushStart(String castId, String sessionId, int result, int connectType, int playerType,
                            String deviceName, String manufacturer, String dlnaModeDesc, String dlnaModeName) {
        // Result goes under sc and connect type under ct, the same keys onPushSend uses.
        Map<String, String> params = session(castId, sessionId);
        params.put("sc", String.valueOf(result));
        params.put("ct", String.valueOf(connectType));
        params.put("pt", String.valueOf(playerType));
        params.put("dn", deviceName);
        params.put("mf", manufacturer);
        params.put("dmd", dlnaModeDesc);
        params.put("dmn", dlnaModeName);
        report("push_start", params);
    }

    public void onPushSend(String castId, String sessionId, int connectType, int result, String errorCode, String extra) {
        Map<String, String> params = session(castId, sessionId);
        params.put("ct", String.valueOf(connectType));
        params.put("sc", String.valueOf(result));
        params.put("et", errorCode == null ? "" : errorCode);
        params.put("ex", extra == null ? "" : extra);
        report("push_send", params);
    }

    public void onPushDlnaSend(String sessionId, int result, String deviceName, String manufacturer,
                               int connectType, String dlnaModeDesc, String dlnaModeName) {
        // No cast id is known here, so cid is empty; the keys follow onPushStart minus the player
        // type.
        Map<String, String> params = session(null, sessionId);
        params.put("sc", String.valueOf(result));
        params.put("dn", deviceName);
        params.put("mf", manufacturer);
        params.put("ct", String.valueOf(connectType));
        params.put("dmd", dlnaModeDesc);
        params.put("dmn", dlnaModeName);
        report("push_dlna_send", params);
    }

    public void onPushStartForInteractiveAd(String sessionId) {
        // Only the four session keys, cid empty, under its own type.
        report("push_start_ad", session(null, sessionId));
    }

    public void onMirrorSend(String castId, String sessionId, String uri, int mode, int result, String errorCode, String extra) {
        Map<String, String> params = session(castId, sessionId);
        params.put("uri", uri == null ? "" : uri);
        params.put("mode", String.valueOf(mode));
        params.put("sc", String.valueOf(result));
        params.put("et", errorCode == null ? "" : errorCode);
        params.put("ex", extra == null ? "" : extra);
        report("mirror_send", params);
    }

    public void onReceiverLive(String castId, String liveList) {
        // The session id is null here, so sn is empty; dll carries the live list as given.
        Map<String, String> params = session(castId, null);
        params.put("dll", liveList);
        report("receiver_live", params);
    }

    public void onInteractiveAdEvent(int event, int creativeId, int subCreativeId, String adSessionId,
                                     int type, int errorCode, String source) {
        // Not built from session: cid here holds the creative id, not a cast id, and tid and fs
        // are not sent.
        Map<String, String> params = new HashMap<>();
        params.put("ev", String.valueOf(event));
        params.put("cid", String.valueOf(creativeId));
        params.put("scid", String.valueOf(subCreativeId));
        params.put("asn", adSessionId == null ? "" : adSessionId);
        params.put("type", String.valueOf(type));
        // An int, so it is always sent as digits; 0 goes out as "0", not empty.
        params.put("et", String.valueOf(errorCode));
        params.put("src", source);
        report("interactive_ad", params);
    }
}
