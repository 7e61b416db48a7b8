/*
 * Returns the senior VIP tier's resources and passes the name and expiry to VipUiSource, which
 * shows the default info text instead of the name when the name is empty.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.membership

import com.hpplay.happycast.R

class SeniorVipUiSource(
    vipName: String,
    expiredDate: String
) : VipUiSource(vipName, expiredDate) {
    override fun getTypeFlag(): Int = R.drawable.member_flag_senior

    override fun getIconBgRes(): Int = R.drawable.member_circle_senior

    override fun getInfoTextRes(): Int = R.string.member_type_senior

    override fun getInfoBgRes(): Int = com.hpplay.common.R.drawable.bg_member_senior

    override fun getInfoTextColorRes(): Int = R.color.yellow_C97F00
}
