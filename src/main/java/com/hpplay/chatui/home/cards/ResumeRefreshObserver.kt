/*
 * Singleton lifecycle observer that asks the shared PromoBannerRepo instance to load the banner on
 * every ON_RESUME event and ignores all other events.
 */
package com.hpplay.chatui.home.cards

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private object ResumeRefreshObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            PromoBannerRepo.instance.loadBanner()
        }
    }
}
