/*
 * Waits one second without blocking the thread, then calls the session's triggerJumpToApp.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import kotlinx.coroutines.delay

internal suspend fun VideoGuidanceSession.notifyMirrorReadyCoroutine() {
    delay(1000)
    triggerJumpToApp()
}
