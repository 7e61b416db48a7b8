/*
 * Returns the basic VIP tier's flag, circle, label, background and text color resources, and
 * passes the name and expiry date to VipUiSource, which formats the info text from them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.membership

import com.hpplay.happycast.R

class BasicVipUiSource(
    vipName: String,
    expiredDate: String
) : VipUiSource(vipName, expiredDate) {
    override fun getTypeFlag(): Int = R.drawable.member_flag_basic

    override fun getIconBgRes(): Int = R.drawable.member_circle_basic

    override fun getInfoTextRes(): Int = R.string.member_type_basic

    override fun getInfoBgRes(): Int = com.hpplay.common.R.drawable.bg_member_basic

    override fun getInfoTextColorRes(): Int = R.color.red_D36500
}
