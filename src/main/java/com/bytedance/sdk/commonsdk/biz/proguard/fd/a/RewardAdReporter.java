package com.bytedance.sdk.commonsdk.biz.proguard.fd.a;

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the life of a rewarded video ad, one event per step: requested, loaded, shown,
 * clicked, played to the end, reward earned, play error, skipped. The
 * last argument names the scene that asked for the ad.
 */
public final class RewardAdReporter {
    private static final String PAGE = "reward_ad";
    private static final String PAGE_TITLE = "激励视频广告";

    private RewardAdReporter() {
    }

    private static void report(String eventType, String action, String scene, Map<String, Object> extra) {
        Map<String, Object> props = extra != null ? extra : new HashMap<>();
        props.put("scene", scene == null ? "" : scene);
        EventReporter.getInstance().report(PAGE, PAGE_TITLE, eventType, action, props);
    }

    public static void reportRequest(String scene) {
        report(EventReporter.TYPE_CUSTOM, "request", scene, null);
    }

    /** status 1 is a loaded ad; otherwise code and msg tell why none came. */
    public static void reportLoad(int status, String code, String msg, String scene) {
        Map<String, Object> props = new HashMap<>();
        props.put("status", status);
        if (code != null) props.put("code", code);
        if (msg != null) props.put("msg", msg);
        report(EventReporter.TYPE_CUSTOM, "load", scene, props);
    }

    public static void reportShow(String scene) {
        report(EventReporter.TYPE_CUSTOM, "show", scene, null);
    }

    public static void reportClick(String scene) {
        report(EventReporter.TYPE_CLICK, "click", scene, null);
    }

    public static void reportPlayComplete(String scene) {
        report(EventReporter.TYPE_CUSTOM, "play_complete", scene, null);
    }

    public static void reportReward(String scene) {
        report(EventReporter.TYPE_CUSTOM, "reward", scene, null);
    }

    public static void reportPlayError(String code, String msg, String scene) {
        Map<String, Object> props = new HashMap<>();
        props.put("code", code == null ? "" : code);
        props.put("msg", msg == null ? "" : msg);
        report(EventReporter.TYPE_CUSTOM, "play_error", scene, props);
    }

    public static void reportSkip(String scene) {
        report(EventReporter.TYPE_CUSTOM, "skip", scene, null);
    }
}
