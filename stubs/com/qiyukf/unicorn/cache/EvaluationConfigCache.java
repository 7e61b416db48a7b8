/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the evaluation settings by session; none come from a service desk here. */
package com.qiyukf.unicorn.cache;

import com.qiyukf.unicorn.protocol.attach.evaluation.EvaluationConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EvaluationConfigCache {
    private static final Map<String, EvaluationConfig> CONFIGS = new ConcurrentHashMap<>();

    public static EvaluationConfig getConfig(String sessionId) {
        return sessionId == null ? null : CONFIGS.get(sessionId);
    }

    public static void putConfig(String sessionId, EvaluationConfig config) {
        CONFIGS.put(sessionId, config);
    }
}
