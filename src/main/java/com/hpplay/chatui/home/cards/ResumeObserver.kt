/*
 * Lifecycle observer that acts only on ON_RESUME, ignoring every other event. On each resume it
 * reruns MirrorPermissions.canDrawOverlays for the held context and hands the Boolean result to
 * the shared state through setMirrorFlag, so readers of that state see a value refreshed at the
 * latest resume.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions

internal class ResumeObserver(
    private val context: Context,
    private val state: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            state.setMirrorFlag(MirrorPermissions.canDrawOverlays(context))
        }
    }
}
