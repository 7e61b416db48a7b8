/*
 * Suspending wrapper, private to this file, that passes an amplitude value to
 * QwenRealtimeSession.onAmplitude.
 */
package com.hpplay.chatui.videocast.voice

private suspend fun amplitudeCoroutine(session: QwenRealtimeSession, amplitude: Float) {
    session.onAmplitude(amplitude)
}
