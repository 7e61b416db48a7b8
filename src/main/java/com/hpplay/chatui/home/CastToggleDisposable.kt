package com.hpplay.chatui.home

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.engine.EngineHost

/** Removes the voice-enabled provider from the engine host when the effect is disposed. */
internal class CastToggleDisposable : DisposableEffectResult {
    /**
     * The provider set while the effect was active is cleared on dispose.
     */
    override fun dispose() = EngineHost.setVoiceEnabledProvider(null)
}
