/*
 * Singleton callback that delegates directly to LelinkMirrorManager.resume when invoked.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager

internal object ResumeMirrorAction : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.resume()
    }
}
