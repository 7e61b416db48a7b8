/*
 * Builds a disposable effect that enables the meeting bridge when the effect starts and disables
 * it on dispose. This keeps the bridge turned on for as long as the effect stays in composition.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

private object ScreenEffectFactory : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        MeetingBridge.enableBridge()
        return object : DisposableEffectResult {
            override fun dispose() {
                MeetingBridge.disableBridge()
            }
        }
    }
}
