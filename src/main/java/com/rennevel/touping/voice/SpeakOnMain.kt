package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun speakOnMain(agent: VoiceAgent, text: String) {
    // Suspends the caller until speak returns on the main dispatcher.
    withContext(Dispatchers.Main) {
        agent.speaker.speak(text)
    }
}
