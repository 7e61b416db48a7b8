/*
 * Holds process-wide connect-tracking state: a UUID session id, a one-shot pending source, and the
 * current and previous success sources. Device changes decide when a new session starts. Every
 * method that touches this state is synchronized on the object.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import java.util.UUID

/**
 * 渠道来源管理器（单例）
 * - 在连接成功时记录来源
 * - 设备变更时生成新的 session_id，重置时清空
 * - previous 仅记录上一条来源
 */
object ChannelRepository {
    // 事件字段
    const val ENTRY_SOURCE_KEY = "connect_track_entry_source"

    // 公共常量
    const val SOURCE_TOPBAR_UNCONNECTED = "topbar_unconnected"
    const val SOURCE_TOPBAR_DEVICENAME = "topbar_devicename"
    const val SOURCE_HOME_CARD = "home_card"
    const val SOURCE_CAST_ENTRY = "cast_entry"
    const val SOURCE_INSTALL_DONE = "install_done"
    const val SOURCE_VOICE = "voice" //语音指令
    const val SOURCE_OTHER = "other"

    // 状态
    private var sessionId: String? = null
    private var lastDeviceId: String? = null

    private var currentSource: String = "auto_reconnect"
    private var previousSource: String = "auto_reconnect"

    // 连接前来源（pendingSource）：默认 other，读取后重置
    private var pendingSource: String = SOURCE_OTHER
    /**
     * 记录连接成功时的来源
     */
    @Synchronized
    fun recordSuccessSource(successSource: String) {
        // 若 deviceId 变化，前一次 onDeviceChanged 已生成新 session；这里避免覆盖
        if (lastDeviceId == null) {
            // With no known device id, a fresh UUID replaces any existing session. Once a device
            // is known, an existing session is kept and only a missing one is created.
            sessionId = UUID.randomUUID().toString()
        } else if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
        }
        // previousSource 已由 onDeviceChanged 设置，这里不再覆盖
        currentSource = successSource
    }

    /**
     * 获取上一条连接成功来源（短期上下文）
     */
    @Synchronized
    fun getPreviousSource(): String = previousSource

    /**
     * 连接前来源，默认 other，读取后置为 other
     */
    @Synchronized
    fun takePendingSource(): String {
        // One-shot read: the stored source is returned once, and later calls return SOURCE_OTHER
        // until setPendingSource runs again.
        val current = pendingSource
        pendingSource = SOURCE_OTHER
        return current
    }

    /**
     * 记录当前连接成功的来源，必要时生成会话ID
     */
    @Synchronized
    fun updateSuccessSource(successSource: String) {
        ensureSessionId()
        currentSource = successSource
    }

    /**
     * 恢复默认状态
     */
    @Synchronized
    fun reset() {
        // pendingSource is left as is. A new session id is created lazily by the next caller of
        // ensureSessionId.
        sessionId = null
        lastDeviceId = null
        currentSource = "auto_reconnect"
        previousSource = "auto_reconnect"
    }

    /**
     * 获取当前链路会话ID
     */
    @JvmStatic
    @Synchronized
    fun getSessionId(): String? = sessionId

    /**
     * 确保已生成 session_id（若无则生成）
     */
    @Synchronized
    fun ensureSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
        }
    }

    /**
     * 设置连接来源
     */
    @Synchronized
    fun setPendingSource(src: String) {
        pendingSource = src
    }

    /**
     * 设备变更：设备不同时新建 session；previousSource 仅记录“上一次连接成功来源”，
     * currentSource 重置为自动重连。
     */
    @Synchronized
    fun onDeviceChanged(deviceId: String?) {
        // 若设备变化，则刷新会话ID；否则确保已有会话ID
        if (lastDeviceId != null && deviceId != null && lastDeviceId != deviceId) {
            // Only a switch between two different non-null ids starts a new session. Example: A
            // then B renews the id, while null then A, or A then null, keeps it; lastDeviceId
            // still takes the new value.
            sessionId = UUID.randomUUID().toString()
        } else {
            ensureSessionId()
        }
        lastDeviceId = deviceId

        // Moves the last success source into previous, so getPreviousSource reports the connection
        // made before this device change.
        previousSource = currentSource
        currentSource = "auto_reconnect"
    }

    /**
     * 生成接口传递参数
     */
    @JvmStatic
    fun withTrackContext(props: Map<String, Any>?): Map<String, Any> {
        return createTrackProps(props)
    }

    /**
     * 确保已有 session_id，并复制轨道属性
     */
    @Synchronized
    fun createTrackProps(props: Map<String, Any>? = null): Map<String, Any> {
        ensureSessionId()
        // Returns a new insertion-ordered map holding the given entries, or an empty map for null.
        // The session id is ensured but not added to the map.
        return linkedMapOf<String, Any>().apply {
            if (props != null) putAll(props)
        }
    }

}
