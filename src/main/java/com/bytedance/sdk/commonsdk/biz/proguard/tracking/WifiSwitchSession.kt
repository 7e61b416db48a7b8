/*
 * Tracks one Wi-Fi switch attempt: the start factory builds a session and immediately sends
 * wifi_switch_start, and the caller then reports either success or failure. Both outcome methods
 * go through trackOnce, so they share one flag and only the first outcome is sent. Each event
 * carries the same wifi_task_id, and outcomes add duration_ms measured from session creation.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tracking

/**
 * WiFi切换跟踪会话
 * 专门用于跟踪WiFi切换成功/失败事件
 */
class WifiSwitchSession private constructor(
    tracker: (String, Map<String, Any>) -> Unit,
    private val targetSsid: String,
    private val method: String,
    private val hasPassword: Boolean
) : TrackSession(tracker) {
    
    /**
     * 上报WiFi切换失败
     * @param errorCode 错误码，如 ERROR_SPECIFIER、ERROR_AUTH_FAILED、ERROR_NETWORK、ERROR_CANCELLED
     * @param errorMessage 错误信息
     */
    fun reportFailure(errorCode: String, errorMessage: String? = null) {
        // This sends nothing if reportSuccess or reportFailure already ran; error_message is added
        // only when non-null, since the map values are non-null Any.
        trackOnce("wifi_switch_fail", buildMap<String, Any> {
            put("wifi_task_id", taskId)
            put("target_ssid", targetSsid)
            put("method", method)
            put("has_password", hasPassword)
            put("error_code", errorCode)
            errorMessage?.let { put("error_message", it) }
        })
    }
    
    /**
     * 上报WiFi切换成功
     */
    fun reportSuccess() {
        trackOnce("wifi_switch_success", mapOf(
            "wifi_task_id" to taskId,
            "target_ssid" to targetSsid,
            "method" to method,
            "has_password" to hasPassword
        ))
    }
    
    /**
     * These are the error code strings for reportFailure, though it accepts any string.
     */
    companion object {
        const val ERROR_SPECIFIER = "specifier"
        const val ERROR_AUTH_FAILED = "auth_failed"
        const val ERROR_NETWORK = "network_error"
        const val ERROR_CANCELLED = "cancelled"
        
        /**
         * 创建并启动WiFi切换会话
         * @param tracker 跟踪回调函数
         * @param fromSsid 原SSID（当前已连接的WiFi）
         * @param targetSsid 目标SSID（要连接的WiFi）
         * @param method 连接方式
         * @param hasPassword 是否有密码
         */
        fun start(
            tracker: (String, Map<String, Any>) -> Unit,
            fromSsid: String,
            targetSsid: String,
            method: String,
            hasPassword: Boolean
        ): WifiSwitchSession {
            val session = WifiSwitchSession(tracker, targetSsid, method, hasPassword)
            // Start uses track rather than trackOnce, so it does not use up the single outcome
            // slot, and an empty fromSsid is sent as unknown; the private constructor makes this
            // the only way to get a session.
            session.track("wifi_switch_start", mapOf(
                "wifi_task_id" to session.taskId,
                "from_ssid" to fromSsid.ifEmpty { "unknown" },
                "target_ssid" to targetSsid,
                "method" to method,
                "has_password" to hasPassword
            ))
            return session
        }
    }
}
