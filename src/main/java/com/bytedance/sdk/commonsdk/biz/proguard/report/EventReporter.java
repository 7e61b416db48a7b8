/*
 * Public entry for event reporting. report merges an optional action with the caller's properties
 * and forwards a ReportEvent to DataReporter. flush triggers DataReporter's authentication step,
 * which releases queued events and resends cached ones, and setSessionProvider passes the context
 * source through. The singleton holds no state of its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.report;

import android.util.Log;

import com.hpplay.sdk.source.log.SourceLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报入口。
 */
public class EventReporter {
    private static final String TAG = "EventReport";
    // 轨道来源（固定值，对应 event JSON 的 event 字段）
    private static final String TRACK_SOURCE = "app_track";

    /** 页面浏览 */
    public static final String TYPE_PAGE_VIEW = "page_view";
    /** 点击事件 */
    public static final String TYPE_CLICK = "click";
    /** 自定义事件 */
    public static final String TYPE_CUSTOM = "custom";
    /** 系统事件 */
    public static final String TYPE_SYSTEM = "system";

    private static volatile EventReporter instance;

    // 会话上下文提供者
    public interface SessionProvider {
        /** 当前的 connect_session_id */
        String getConnectSessionId();
        /** 当前的 cast_id */
        String getCastId();
        /** 当前用户 ID，为空时按匿名用户上报 */
        String getUserId();
    }

    private EventReporter() {
    }

    /**
     * A double-checked lock on the volatile field builds the single instance only once.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) instance = new EventReporter();
            }
        }
        return instance;
    }

    /**
     * 认证完成后调用：发送等待队列并补发缓存。
     */
    public void flush() {
        // Call this once authentication completes; events reported before it only wait in
        // DataReporter's queue.
        DataReporter.notifyAuthed();
    }

    /**
     * 通用上报：
     * @param pageName   页面名称
     * @param pageTitle  页面标题
     * @param eventType  事件类型（TYPE_PAGE_VIEW/TYPE_CLICK/TYPE_CUSTOM/TYPE_SYSTEM）
     * @param action     操作说明，非空时写入 properties 的 action 字段
     * @param properties 扩展字段，可空
     */
    public void report(String pageName, String pageTitle, String eventType, String action,
                       Map<String, Object> properties) {
        // action goes in first, so a caller property that is also named action replaces it.
        Map<String, Object> props = new HashMap<>();
        if (action != null && !action.isEmpty()) {
            props.put("action", action);
        }
        if (properties != null) {
            props.putAll(properties);
        }
        String logMsg = "report page_name=" + pageName + " page_title=" + pageTitle
                + " event_type=" + eventType + " action=" + action
                + " properties=" + props;
        SourceLog.i(TAG, logMsg);
        Log.i(TAG, logMsg);
        // The event name is always TRACK_SOURCE, so DataReporter's empty-name check never drops
        // these events; the event type is passed on as given.
        DataReporter.report(new ReportEvent(pageName, pageTitle, TRACK_SOURCE, eventType, props));
    }

    /**
     * 设置会话上下文提供者。
     */
    public void setSessionProvider(SessionProvider provider) {
        DataReporter.setSessionProvider(provider);
    }
}
