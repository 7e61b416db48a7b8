/*
 * Holds one MirrorMode and, each time it is invoked, passes it to LelinkMirrorManager.persistMode.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.cast.MirrorMode

/**
 * 持久化所选镜像档位。
 */
private class ChangeMirrorModeAction(
    private val mode: MirrorMode,
) : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.persistMode(mode)
    }
}
