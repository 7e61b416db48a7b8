/*
 * Keeps tracking state for one connect flow across screens. Entering the device list starts a
 * session and fills an empty pending source, which is read once. A successful connection records
 * its own source, and withTrackContext stamps the session id and that source onto event
 * properties. The setters and takePendingSource are synchronized; the getters and withTrackContext
 * read the volatile fields without the lock.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import java.util.UUID

/**
 * 连接埋点上下文：一次连接流程的会话 id、进入设备列表的来源，以及成功连接的来源。
 */
object ConnectTrackContext {
    private const val OTHER = "other"

    @Volatile
    private var sessionId: String? = null

    @Volatile
    private var pendingSource: String? = null

    @Volatile
    private var successSource: String? = null

    /**
     * 进入设备列表时开始新的连接会话；尚未标记来源时以 [fallback] 作来源。
     */
    @Synchronized
    fun markSourceWithDeviceListFallback(fallback: String) {
        sessionId = UUID.randomUUID().toString()
        // A pending source left over from an earlier call and not yet taken is kept; only an empty
        // slot gets the fallback.
        if (pendingSource == null) pendingSource = fallback
    }

    /**
     * 取走进入设备列表的来源（只取一次），未标记时为 "other"。
     */
    @Synchronized
    fun takePendingSource(): String {
        val source = pendingSource ?: OTHER
        pendingSource = null
        return source
    }

    /**
     * 记录本次连接的来源（device_list / scan / pin_code），连接成功后上报。
     */
    @Synchronized
    fun updateSuccessSource(source: String) {
        // A success with no device-list visit first still gets a session id, so withTrackContext
        // has one to attach.
        if (sessionId == null) sessionId = UUID.randomUUID().toString()
        successSource = source
    }

    fun getPreviousSource(): String = successSource ?: OTHER

    fun getSessionId(): String? = sessionId

    /**
     * 给埋点属性补上会话 id 与连接来源（已有同名键时不覆盖）。
     */
    fun withTrackContext(properties: MutableMap<String, Any?>?): MutableMap<String, Any?> {
        val result = properties ?: HashMap()
        sessionId?.let { result.putIfAbsent("connect_session_id", it) }
        successSource?.let { result.putIfAbsent("src", it) }
        return result
    }
}
