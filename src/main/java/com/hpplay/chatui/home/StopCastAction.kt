/*
 * Entry point for a user-initiated stop, delegating to stopByUser.
 */
package com.hpplay.chatui.home

object StopCastAction {
    /** 用户主动停止投屏。 */
    operator fun invoke() = DocCastController.stopByUser()
}
