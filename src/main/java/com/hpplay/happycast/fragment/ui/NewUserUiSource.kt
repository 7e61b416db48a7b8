/*
 * Style for a user without membership. Like ExpiredUiSource, it builds on IUserUiSource alone and
 * uses the not-VIP card and black_545353 text. Only its flag, circle and label differ.
 */
package com.hpplay.happycast.fragment.ui

import com.hpplay.happycast.R
import com.hpplay.member.IUserUiSource

class NewUserUiSource : IUserUiSource {
    override val typeFlag: Int
        get() = R.drawable.member_flag_not

    override val iconBgRes: Int
        get() = R.drawable.member_circle_not

    override val infoBgRes: Int
        get() = R.drawable.bg_member_not_vip

    override val infoTextRes: Int
        get() = R.string.member_type_new_user

    override val infoTextColorRes: Int
        get() = R.color.black_545353
}
