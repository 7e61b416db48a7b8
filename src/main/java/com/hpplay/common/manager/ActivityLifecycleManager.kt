/*
 * Keeps one lazily created, synchronized shared instance holding a mutable current Activity
 * reference and the isForGround flag.
 */
package com.hpplay.common.manager

import android.app.Activity

class ActivityLifecycleManager private constructor() {
    var mCurrentActivity: Activity? = null
    var isForGround = false

    companion object {
        val instance: ActivityLifecycleManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityLifecycleManager()
        }
    }
}
