package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

/** True while the video cast is in any state other than Idle. */
internal object VideoCastIdleCheck : () -> Boolean { override fun invoke(): Boolean = VideoCastController.readOnlyStateFlow.value !is VideoCastController.CastState.Idle }
