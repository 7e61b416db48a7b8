/*
 * A broadcast receiver that forwards the "text" string extra to the current VoiceAgent. A missing
 * extra or a null VoiceAgent.instance makes it do nothing.
 */
package com.hpplay.chatui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rennevel.touping.voice.VoiceAgent

/**
 * 接收广播中的识别文本（extra "text"），转交给当前的 VoiceAgent（为空时忽略）。
 */
class VoiceTextReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        val text = intent.getStringExtra("text") ?: return
        VoiceAgent.instance?.onReceiveText(text)
    }
}
