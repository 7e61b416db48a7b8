/*
 * Wraps QwenAsrSession in a small state machine whose changes are reported through onStateChange.
 * start moves to CONNECTING, and the first recognized text or amplitude moves it to LISTENING.
 * Errors cancel the recognizer and land in ERROR, from which start can run again. destroy moves to
 * CLOSED, after which start and the callbacks do nothing.
 */
package com.hpplay.chatui.videocast.voice

import com.bytedance.sdk.commonsdk.biz.proguard.tts.QwenAsrSession
import com.hpplay.common.logcollector.LePlayLog

/**
 * 影视投屏的实时语音会话：麦克风识别交给 [QwenAsrSession]，状态、识别文本、音量与错误经回调交给卡片。
 */
class QwenRealtimeSession(
    private val apiKey: String,
    private val onStateChange: (State) -> Unit = SilentStateHandler,
    private val onText: (String) -> Unit = SilentStringHandler,
    private val onFinalText: (String) -> Unit = SilentStringCallback,
    private val onLevel: (Float) -> Unit = SilentFloatHandler,
    private val onErrorMessage: (String) -> Unit = SilentStringSink,
) {
    enum class State { IDLE, CONNECTING, LISTENING, ERROR, CLOSED }

    @Volatile
    var state: State = State.IDLE
        private set

    private var asr: QwenAsrSession? = null

    /**
     * Same-state moves are skipped, so listeners are not notified twice.
     */
    private fun moveTo(next: State) {
        if (state == next) return
        state = next
        onStateChange(next)
    }

    /** 开始听写；已关闭的会话不能再开始。 */
    fun start() {
        // start is ignored while a session is connecting or listening, and for good once the
        // session is closed.
        if (state == State.CLOSED || state == State.LISTENING || state == State.CONNECTING) return
        moveTo(State.CONNECTING)
        // lateinit lets the error callback compare against the session it belongs to, so a late
        // error from a replaced recognizer is dropped.
        lateinit var session: QwenAsrSession
        session = QwenAsrSession(
            apiKey,
            textCallback@{ text, isFinal ->
                if (state == State.CLOSED) return@textCallback
                if (state == State.CONNECTING) moveTo(State.LISTENING)
                if (isFinal) onFinalText(text) else onText(text)
            },
            { message -> if (asr === session) onError(message) },
            { magnitude -> onAmplitude(magnitude) },
        )
        asr = session
        // A failure thrown by start itself goes through onError, with a default message when the
        // exception has none.
        runCatching { session.start() }.onFailure { onError(it.message ?: "连接失败") }
    }

    /** 结束本轮听写，等最后的识别结果。 */
    fun stop() {
        asr?.stop()
        // ERROR and CLOSED are kept; any other state goes to IDLE.
        if (state != State.CLOSED && state != State.ERROR) moveTo(State.IDLE)
    }

    fun onAmplitude(amplitude: Float) {
        if (state == State.CLOSED) return
        if (state == State.CONNECTING) moveTo(State.LISTENING)
        onLevel(amplitude)
    }

    fun onError(message: String) {
        if (state == State.CLOSED) return
        LePlayLog.w("QwenRealtime", "error: $message")
        // A failing cancel is ignored so the move to ERROR still happens.
        runCatching { asr?.cancel() }
        asr = null
        moveTo(State.ERROR)
        onErrorMessage(message)
    }

    /** 释放会话；之后的回调都被忽略。 */
    fun destroy() {
        runCatching { asr?.cancel() }
        asr = null
        moveTo(State.CLOSED)
    }
}
