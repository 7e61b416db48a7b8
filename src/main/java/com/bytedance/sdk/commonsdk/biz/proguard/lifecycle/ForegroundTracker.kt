/*
 * Turns activity start and stop callbacks into a foreground StateFlow that is true while at least
 * one started activity remains and false once the last one stops. Updates arrive only after
 * register is called, and the state starts as true before any callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lifecycle

import android.app.Activity
import android.app.Application
import com.hpplay.common.base.DefaultActivityLifecycleCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Collections
import java.util.WeakHashMap

object ForegroundTracker : DefaultActivityLifecycleCallbacks() {

    private val foregroundState = MutableStateFlow(true)
    val foreground: StateFlow<Boolean> = foregroundState.asStateFlow()

    private var registered = false
    /**
     * Weak keys let collected activities drop out of the set, and removing only tracked activities
     * keeps an unmatched stop from flipping the state.
     */
    private val startedActivities: MutableSet<Activity> =
        Collections.newSetFromMap(WeakHashMap())

    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities.add(activity)
        if (startedActivities.size == 1) {
            foregroundState.value = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
            foregroundState.value = false
        }
    }
}
