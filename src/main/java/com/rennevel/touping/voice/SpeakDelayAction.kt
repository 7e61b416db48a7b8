/*
 * After waiting ms milliseconds, reports the time elapsed since t0, delay included, to the session
 * tracker if one is set.
 */
package com.rennevel.touping.voice

import kotlinx.coroutines.delay

private suspend fun speakDelayAction(ms: Long, agent: VoiceAgent, t0: Long) {
    delay(ms)
    agent.sessionTracker?.reportSpeechDuration(System.currentTimeMillis() - t0)
}
