/*
 * Adapts TtsManager to GuideSurface. Speaking, stopping, the enabled flag and the enabled flow all
 * go through to the manager, but setEnabled calls only TtsEnabledStore. Model, voice and provider
 * names are read from the manager again on every access.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.GuideSurface
import com.bytedance.sdk.commonsdk.biz.proguard.tts.TtsEnabledStore
import com.bytedance.sdk.commonsdk.biz.proguard.tts.TtsManager
import kotlinx.coroutines.flow.StateFlow

/**
 * 桥接层：把 [TtsManager] 适配为 [GuideSurface]。
 * 开关状态写入 [TtsEnabledStore]。
 */
internal class EngineBridge(
    private val mgr: TtsManager,
) : GuideSurface {

    /**
     * Captured once when the bridge is built, and enabledFlow returns this same reference from
     * then on.
     */
    private val enabledState = mgr.enabledFlow

    override fun setText(text: String) = mgr.speak(text)

    val activeModelName: String get() = mgr.activeModel
    val activeVoiceName: String get() = mgr.activeVoice
    override val enabledFlow: StateFlow<Boolean> get() = enabledState
    val providerName: String get() = mgr.providerName
    override val isEnabled: Boolean get() = mgr.isEnabled

    override fun setEnabled(value: Boolean) {
        TtsEnabledStore.instance.persistEnabled(value)
    }

    override fun stop() = mgr.cancelPlayback()
}
