/*
 * Returns true only while the scope is active, TTS is enabled and TTS is not suppressed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class TtsPlaybackCheck(
    private val scope: CoroutineScope,
    private val tts: TtsManager
) : () -> Boolean {
    override fun invoke(): Boolean = scope.isActive && tts.isEnabled && !tts.isSuppressed
}
