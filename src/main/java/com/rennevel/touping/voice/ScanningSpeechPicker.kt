/*
 * Chooses a phrase for a card type, shows it and speaks it in the background, or returns null when
 * it is dropped. The Ref holders keep the last type, the last time and the scanning flag across
 * calls.
 */
package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.analytics.EventTracker
import com.rennevel.touping.engine.CardType

import kotlin.collections.mapOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

private class ScanningSpeechPicker(
    private val scanningQueried: Ref.BooleanRef,
    private val lastType: Ref.ObjectRef<CardType?>,
    private val lastTime: Ref.LongRef,
    private val agent: VoiceAgent,
) : (CardType) -> String? {
    override fun invoke(type: CardType): String? {
        val now = System.currentTimeMillis()
        val scanning = CardType.scanning
        // The first scanning request sets the flag and uses the phrase table; the flag stays set
        // even if a later check drops this call.
        val candidates = if (type == scanning && !scanningQueried.element) {
            scanningQueried.element = true
            VoiceAgent.phrases.byType[type] ?: return null
        } else if (type == scanning) {
            listOf("正在帮你找附近的电视，稍等一下。", "搜索中，等一会儿。")
        } else {
            VoiceAgent.phrases.byType[type] ?: return null
        }
        // Same type is muted for 10 s; any speech mutes other types for 2 s unless exempt.
        if (type == lastType.element && now - lastTime.element < 10000L) return null
        if (now - agent.lastSpokenAt < 2000L && type !in VoiceAgent.phrases.recentTypes) return null
        // A dropped call leaves lastType and lastTime unchanged, so a retry can still pass.
        if (agent.state.value == VoiceAgent.State.THINKING) return null
        val text = candidates.random()
        // lastTime is still 0 only if this picker has never spoken, so the event fires once.
        if (type == scanning && lastTime.element == 0L) EventTracker.track(
            "welcome_show",
            mapOf("welcome_text" to text, "welcome_variant" to "scanning_first"),
        )
        lastType.element = type
        lastTime.element = now
        agent.updateLastSpokenAt(now)
        agent.showText(text)
        // The text is returned without waiting for the speech to finish.
        agent.scope.launch { speakOnMain(agent, text) }
        return text
    }
}
