/*
 * Sets resetRequested before calling resetSession, so the flag is already true during the reset.
 */
package com.hpplay.chatui.home

/** 标记重置请求后重置投屏会话。 */
object ResetCastAction {
    operator fun invoke() {
        DocCastController.resetRequested = true
        DocCastController.resetSession()
    }
}
