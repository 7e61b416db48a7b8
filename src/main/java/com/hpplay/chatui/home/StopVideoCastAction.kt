/*
 * Singleton callback that resets VideoCastController through setIdle when invoked.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

internal object StopVideoCastAction : () -> Unit {
    override fun invoke() = VideoCastController.setIdle()
}
