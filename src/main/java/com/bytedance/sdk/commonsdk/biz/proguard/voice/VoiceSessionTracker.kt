package com.bytedance.sdk.commonsdk.biz.proguard.voice

/**
 * 语音会话埋点追踪器
 *
 * 使用方式：
 * ```kotlin
 * VoiceSessionTracker.create(entry).reportSessionStart()
 * ```
 */
class VoiceSessionTracker private constructor() {
    private var active = false

    /**
     * The constructor is private, so create() is the only way to get a tracker.
     */
    companion object Factory {
        // 输入模式常量
        const val INPUT_VOICE = "voice"
        /**
         * These two values match the voice/text modes accepted by reportInputMode and
         * reportInputDuration.
         */
        const val INPUT_TEXT = "text"

        // 错误类型常量
        const val ASR_FAILED = "asr_failed"
        const val LLM_FAILED = "llm_failed"
        const val NETWORK_ERROR = "network_error"
        /**
         * Holds the same string as END_TIMEOUT, so a reported "timeout" alone does not show which
         * of the two constants produced it.
         */
        const val TIMEOUT_ALT = "timeout"

        // 结束原因常量
        const val END_USER_FINISH = "user_finish"
        const val END_TIMEOUT = "timeout"
        const val END_ERROR = "error"
        const val END_NEW_SESSION = "new_session"

        /**
         * 创建新的语音会话追踪器
         * @param entry 触发入口
         */
        fun create(entry: String): VoiceSessionTracker {
            // Every call returns a new tracker, so no state is shared between sessions.
            return VoiceSessionTracker()
        }
    }

    // region 语音会话相关方法

    /**
     * 上报语音输入模式
     * @param inputMode 输入模式（voice/text）
     */
    fun reportInputMode(inputMode: String) {}

    /**
     * 上报语音输入时长
     * @param durationMs 输入时长（毫秒）
     * @param inputMode 输入模式（voice/text）
     */
    fun reportInputDuration(durationMs: Long, inputMode: String) {}

    // endregion

    // region 会话生命周期方法

    /** 上报语音会话开始事件 */
    fun reportSessionStart() {}

    /** 上报语音会话结束事件 */
    fun reportSessionEnd(endReason: String) {}

    /** 判断会话是否活跃 */
    fun isActive(): Boolean = active

    // endregion

    // region TTS 相关方法

    /**
     * 上报 TTS 播报请求
     * @param text 待播报文本
     * @param ttsVoice TTS 音色
     */
    fun reportTtsRequest(text: String, ttsVoice: String) {}

    // endregion

    // region ASR 相关方法

    /**
     * 上报 ASR（自动语音识别）结果
     * @param text 识别结果文本
     * @param latencyMs ASR 延迟（毫秒）
     */
    fun reportAsrResult(text: String, latencyMs: Long) {}

    /**
     * 上报 ASR 错误
     * @param errorCode 错误码
     * @param errorMessage 可选的错误描述
     */
    fun reportAsrError(errorCode: String, errorMessage: String? = null) {}

    // endregion

    // region 模型推理相关方法

    /**
     * 上报模型推理开始
     * @param modelId 模型 ID
     */
    fun reportModelStart(modelId: String) {}

    /**
     * 上报模型推理延迟
     * @param modelId 模型 ID
     * @param latencyMs 推理延迟（毫秒）
     */
    fun reportModelLatency(modelId: String, latencyMs: Long) {}

    /**
     * 上报模型推理错误
     * @param modelId 模型 ID
     * @param errorCode 错误码
     * @param errorMessage 可选的错误描述
     */
    fun reportModelError(modelId: String, errorCode: String, errorMessage: String? = null) {}

    // endregion

    // region 语音时长相关方法

    /**
     * 上报语音播报时长
     * @param durationMs 播报时长（毫秒）
     */
    fun reportSpeechDuration(durationMs: Long) {}

    // endregion
}
