/*
 * Style for the FreeAD membership tier. The name-and-expiry info text comes from VipUiSource, and
 * this class supplies the free_ad flag, circle and card drawables, label string and yellow_C97F00
 * text color.
 */
package com.hpplay.happycast.fragment.ui

import com.hpplay.happycast.R

class FreeADUiSource(vipName: String, expiredDate: String) : VipUiSource(vipName, expiredDate) {
    override val typeFlag: Int
        get() = R.drawable.member_flag_free_ad

    override val iconBgRes: Int
        get() = R.drawable.member_circle_free_ad


    override val infoBgRes: Int
        get() = R.drawable.bg_member_free_ad

    override val infoTextRes: Int
        get() = R.string.member_type_free_ad

    override val infoTextColorRes: Int
        get() = R.color.yellow_C97F00


}
