package com.hpplay.chatui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.composables.MessageBoxRedDotManager

/** Refreshes the unread message red dot each time the lifecycle resumes. */
internal object ResumeObserver : LifecycleEventObserver {
    /**
     * Only ON_RESUME refreshes the red dot, so returning to the screen updates it; other events
     * are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) { if (event == Lifecycle.Event.ON_RESUME) MessageBoxRedDotManager.refreshUnread() }
}
