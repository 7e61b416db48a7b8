/*
 * Reports a connection throwable through session.onError, with a fixed Chinese text when the
 * message is null.
 */
package com.hpplay.chatui.videocast.voice

private suspend fun connectFailureCoroutine(session: QwenRealtimeSession, e: Throwable) {
    session.onError(e.message ?: "连接失败")
}
