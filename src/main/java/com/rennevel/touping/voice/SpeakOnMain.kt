package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.Dispatchers
import com.bytedance.sdk.commonsdk.biz.proguard.coroutines.withContext

internal suspend fun speakOnMain(agent: VoiceAgent, text: String) {
    // Suspends the caller until speak returns on the main dispatcher.
    withContext(Dispatchers.Main) {
        agent.speaker.speak(text)
    }
}
