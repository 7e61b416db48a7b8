/*
 * Receives a loaded image drawable and sets it as the background of the desk fragment's join-state
 * container, ignoring the transition argument.
 */
package com.hpplay.waterrabbit.fragment

import android.graphics.drawable.Drawable
import com.bytedance.sdk.commonsdk.biz.proguard.target.ImageTarget
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition

class BackgroundDrawableTarget(
    private val fragment: DeskFragment
) : ImageTarget<Drawable>() {

    override fun onResourceReady(
        resource: Drawable,
        transition: ImageTransition<in Drawable>?
    ) {
        fragment.mBinding.deskJoinStateContainer.setBackgroundDrawable(resource)
    }
}
