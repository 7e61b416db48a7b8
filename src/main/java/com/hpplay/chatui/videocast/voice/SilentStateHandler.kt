/*
 * Listener for QwenRealtimeSession.State values that ignores every state it is given.
 */
package com.hpplay.chatui.videocast.voice

val SilentStateHandler: (QwenRealtimeSession.State) -> Unit = { }
