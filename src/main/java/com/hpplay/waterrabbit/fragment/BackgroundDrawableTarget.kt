package com.hpplay.waterrabbit.fragment

import android.graphics.drawable.Drawable
import com.bytedance.sdk.commonsdk.biz.proguard.x8.n
import com.bytedance.sdk.commonsdk.biz.proguard.y8.f

class BackgroundDrawableTarget(
    private val fragment: DeskFragment
) : n<Drawable>() {

    /**
     * Sets the loaded drawable as the join-state container's background; the transition is
     * ignored.
     */
    override fun onResourceReady(
        resource: Drawable,
        transition: f<in Drawable>?
    ) {
        fragment.mBinding.deskJoinStateContainer.setBackgroundDrawable(resource)
    }
}
