/*
 * Style for the senior membership tier. The name-and-expiry info text comes from VipUiSource, and
 * this class supplies the senior flag, circle and card drawables, label string and blue_0642DB
 * text color.
 */
package com.hpplay.happycast.fragment.ui

import com.hpplay.happycast.R

class SeniorUiSource(vipName: String, expiredDate: String) :
    VipUiSource(vipName, expiredDate) {
    override val typeFlag: Int
        get() = R.drawable.member_flag_senior

    override val iconBgRes: Int
        get() = R.drawable.member_circle_senior

    override val infoBgRes: Int
        get() = R.drawable.bg_member_senior

    override val infoTextRes: Int
        get() = R.string.member_type_senior

    override val infoTextColorRes: Int
        get() = R.color.blue_0642DB


}
