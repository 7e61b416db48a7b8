/*
 * Holds a list of CouponBean results that starts out empty rather than null.
 */
package com.hpplay.waterrabbit.bean

class CouponBeanResponse {
    var provideResults: ArrayList<CouponBean> = ArrayList<CouponBean>()

}
