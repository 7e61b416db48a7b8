/*
 * Replaces whatever names and views the framework proposes for a shared-element transition with a
 * single pair, the given transition name mapped to the activity's root container.
 */
package com.hpplay.happycast.activitys

import android.view.View
import androidx.core.app.SharedElementCallback

/**
 * 设置动画的共享元素
 */
class FinishSharedElementCallback(
    private val transitionName: String,
    private val activity: DeviceListActivity
) : SharedElementCallback() {
    override fun onMapSharedElements(
        names: MutableList<String>?,
        sharedElements: MutableMap<String, View>?
    ) {
        names?.clear()
        names?.add(transitionName)
        sharedElements?.clear()
        sharedElements?.put(transitionName, activity.mBinding.rootContainer)
    }
}
