/*
 * Sends text to VoiceAgent for correction with the configured model, retrying once with a distinct
 * fallback model.
 */
package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig.LlmConfig
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

// Tries the primary model, then the fallback model; any failure returns the original text.
suspend fun correctTextContinuation(text: String): String {
    // This call sits outside the try, so an exception here reaches the caller instead of yielding
    // the original text.
    AppConfigFetcher.ensureFetched(0L)
    return try {
        val primary = LlmConfig.model
        val fallback = LlmConfig.fallbackModel
        try {
            VoiceAgent.requestCorrection(text, primary)
        } catch (e: Exception) {
            // An empty or identical fallback is not retried, and the outer catch then returns the
            // text.
            if (fallback.isEmpty() || fallback == primary) throw e
            AppLogger.warn("AiConfig", "primary '$primary' failed, retry with '$fallback': ${e.message}")
            VoiceAgent.requestCorrection(text, fallback)
        }
    } catch (e: Exception) {
        text
    }
}
