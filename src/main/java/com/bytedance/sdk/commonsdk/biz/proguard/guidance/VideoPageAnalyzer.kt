package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import android.content.Context
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.cast.PageState
import com.hpplay.common.base.ActivityLifecycle

/**
 * Tells which page of the video app the user is on during video guidance, from what the phone
 * itself knows: the mirror's state and whether this app is in front. The other app's screen is
 * not read, so the device list (B), casting (C) and unsupported (F) pages are never reported.
 */
class VideoPageAnalyzer(private val context: Context) {

    /** Page of [platform]'s app: E once the mirror stopped, D while this app is in front, else A. */
    fun analyze(platform: String): PageResult = when {
        !LelinkMirrorManager.isActive().value -> PageResult(PageState.E)
        ActivityLifecycle.getInstance().foreground -> PageResult(PageState.D)
        else -> PageResult(PageState.A)
    }
}
