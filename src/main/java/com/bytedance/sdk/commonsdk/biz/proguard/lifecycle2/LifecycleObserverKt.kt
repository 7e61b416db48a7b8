/*
 * Static no-op counterparts of the six DefaultLifecycleObserver callbacks: each takes a nullable
 * observer and an owner, reads neither, and returns at once, so calling them in any order or more
 * than once changes nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lifecycle2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** No-op lifecycle callbacks for a [DefaultLifecycleObserver]. */
object LifecycleObserverImpl {
    @JvmStatic
    fun onCreate(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}

    @JvmStatic
    fun onStart(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}

    @JvmStatic
    fun onResume(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}

    @JvmStatic
    fun onPause(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}

    @JvmStatic
    fun onStop(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}

    @JvmStatic
    fun onDestroy(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {}
}
