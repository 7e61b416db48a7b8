/*
 * Adapts a coupon HTTP response to a plain callback and logs each outcome. Success hands over the
 * response's provideResults list, and failure hands over null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.CouponBean
import com.hpplay.waterrabbit.bean.CouponBeanResponse
import com.hpplay.waterrabbit.http.HttpCallBack

class CouponCallBack(private val callback: (List<CouponBean>?) -> Unit) :
    HttpCallBack<CouponBeanResponse>() {
    override fun onSuccess(response: CouponBeanResponse?) {
        LePlayLog.i("CouponActiveModel", "onSuccess:" + response?.provideResults)
        callback(response?.provideResults)
    }

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("CouponActiveModel", "provideCoupon onFail:" + msg)
        // Null here is indistinguishable from a successful but null response.
        callback(null)
    }
}
