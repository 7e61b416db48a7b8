/*
 * Singleton callback that delegates directly to LelinkMirrorManager.pause when invoked.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager

internal object PauseMirrorAction : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.pause()
    }
}
