/*
 * Stateless singleton callback that resumes mirroring through LelinkMirrorManager when invoked.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.cast.LelinkMirrorManager

private object ResumeCastAction : () -> Unit {
    override fun invoke() {
        LelinkMirrorManager.resume()
    }
}
