/*
 * Switches to the main dispatcher to speak, suspending the caller until it returns.
 */
package com.rennevel.touping.voice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun speakOnMain(agent: VoiceAgent, text: String) {
    withContext(Dispatchers.Main) {
        agent.speaker.speak(text)
    }
}
