package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

/** Ends the video cast guidance. */
internal object VideoCastResumeAction : () -> Unit { override fun invoke() { VideoCastController.endGuidance() } }
