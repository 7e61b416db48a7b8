/*
 * Style for the basic membership tier. The info text comes from VipUiSource (name plus expiry),
 * and this class supplies the basic flag, circle and card drawables, label and red_D36500 text
 * color.
 */
package com.hpplay.happycast.fragment.ui

import com.hpplay.happycast.R

class BasicUiSource(vipName: String, expiredDate: String) :
    VipUiSource(vipName, expiredDate) {
    override val typeFlag: Int
        get() = R.drawable.member_flag_basic

    override val iconBgRes: Int
        get() = R.drawable.member_circle_basic

    override val infoBgRes: Int
        get() = R.drawable.bg_member_basic

    override val infoTextRes: Int
        get() = R.string.member_type_basic

    override val infoTextColorRes: Int
        get() = R.color.red_D36500


}
