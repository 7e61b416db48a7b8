package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.app.Activity

/**
 * 投屏结束页的优惠券弹窗，交给 [CouponActiveModel]。
 */
class c {
    private val model = CouponActiveModel()

    /** 返回时若有待发的优惠券弹窗则拦截返回并弹出 */
    fun g(activity: Activity): Boolean = model.showPendingPushCoupon(activity)

    /** 离开页面：取消待发的弹窗 */
    fun p() = model.dispose()

    /** 结束页加载：按结束的业务（mirror / meeting / push）拉取并展示优惠券 */
    fun q(activity: Activity, business: String?) = model.onEndPageLoad(activity, business)
}
