/*
 * Accepts any next mode and discards it, changing no state.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.cast.MirrorMode

// 忽略模式切换事件。
internal object MirrorModeIgnoreHandler : (MirrorMode) -> Unit {
    override fun invoke(nextMode: MirrorMode) {
    }
}
