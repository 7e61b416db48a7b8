/*
 * Returns the ad-free tier's flag, circle, label, background and blue text color. The name and
 * expiry go to VipUiSource, which uses the default info text when the name is empty.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.membership

import com.hpplay.happycast.R

class FreeAdUiSource(
    vipName: String,
    expiredDate: String
) : VipUiSource(vipName, expiredDate) {
    override fun getTypeFlag(): Int = R.drawable.member_flag_free_ad

    override fun getIconBgRes(): Int = R.drawable.member_circle_free_ad

    override fun getInfoTextRes(): Int = R.string.member_type_free_ad

    override fun getInfoBgRes(): Int = com.hpplay.common.R.drawable.bg_member_free_ad

    override fun getInfoTextColorRes(): Int = R.color.blue_3C37EF
}
