/*
 * Sets the mirror manager's skip-next-stop-play flag to true, then stops mirroring.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.hpplay.chatui.cast.LelinkMirrorManager

internal fun VideoGuidanceSession.handleSuccessCoroutine() {
    LelinkMirrorManager.setSkipNextStopPlay(true)
    LelinkMirrorManager.stop()
}
