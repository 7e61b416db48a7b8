/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): per-session state kept in memory; with no service desk nothing is ever evaluated. */
package com.qiyukf.unicorn.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionStore {
    private static final Map<String, Long> SESSION_IDS = new ConcurrentHashMap<>();
    private static final Map<String, Long> EVALUATION_TIMES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> EVALUATION_STATES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> EVALUATION_EVENTS = new ConcurrentHashMap<>();

    public static long getSessionId(String exchange) {
        Long id = exchange == null ? null : SESSION_IDS.get(exchange);
        return id == null ? 0 : id;
    }

    public static long getEvaluationTime(String sessionId) {
        Long time = sessionId == null ? null : EVALUATION_TIMES.get(sessionId);
        return time == null ? 0 : time;
    }

    /** 0 none, 1 can evaluate, 2 evaluated. */
    public static int getEvaluationState(String exchange) {
        Integer state = exchange == null ? null : EVALUATION_STATES.get(exchange);
        return state == null ? 0 : state;
    }

    public static int getEvaluationEvent(String exchange) {
        Integer event = exchange == null ? null : EVALUATION_EVENTS.get(exchange);
        return event == null ? -1 : event;
    }

    public static void setEvaluationEvent(String exchange, int event) {
        if (exchange != null) {
            EVALUATION_EVENTS.put(exchange, event);
        }
    }
}
