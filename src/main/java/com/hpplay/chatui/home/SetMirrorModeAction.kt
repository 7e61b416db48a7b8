/*
 * Holds one MirrorMode and hands it to selectModeForRestart, while ChangeMirrorModeAction persists
 * it instead.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.cast.MirrorMode

/**
 * 为重启投屏选定镜像档位。
 */
private class SetMirrorModeAction(
    private val mode: MirrorMode,
) : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.selectModeForRestart(mode)
    }
}
