/*
 * Cancels TTS playback whenever the flow emits false; emitted true values are ignored.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

import kotlinx.coroutines.flow.FlowCollector

internal class CompletionCollector(private val tts: TtsManager) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { if (!value) tts.cancelPlayback() }
}
