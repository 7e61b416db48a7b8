/*
 * Callback that shows the video-cast device list for the captured context through
 * VideoCastController.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.hpplay.chatui.videocast.VideoCastController

private class VideoCastStartAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        VideoCastController.showDeviceList(context)
    }
}
