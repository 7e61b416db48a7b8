package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.app.Activity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.net.base.ResourceDataBaseBean
import kotlinx.coroutines.delay

/**
 * Waits [sceneSeconds] seconds, then requests the coupon for scene 2 with the beans of [entry]
 * via [CouponActiveModel.provideCouponStatic], handing the result to a callback that keeps
 * [entry] and [activity].
 */
suspend fun CouponActiveModel.couponSceneDelay(
    sceneSeconds: Int,
    groupCode: String,
    entry: Map.Entry<Int, List<ResourceDataBaseBean>>,
    priority: Int?,
    activity: Activity,
) {
    // The delay is in milliseconds, so 5 seconds waits 5000 ms. If the coroutine is cancelled
    // while waiting, the coupon is never requested.
    delay(sceneSeconds * 1000L)
    LePlayLog.i("CouponActiveModel", "DELAY SCENE_PAGE_STAY")
    CouponActiveModel.provideCouponStatic(
        this,
        groupCode,
        2,
        entry.value,
        priority,
        CouponDelayedCallback(this, entry, activity)
    )
}
