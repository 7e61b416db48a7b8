/*
 * Style for an expired membership. It implements IUserUiSource directly, so it has no name or
 * expiry. It shares the not-VIP card background and black_545353 text color with NewUserUiSource.
 */
package com.hpplay.happycast.fragment.ui

import com.hpplay.happycast.R
import com.hpplay.member.IUserUiSource

class ExpiredUiSource : IUserUiSource {
    override val typeFlag: Int
        get() = R.drawable.member_flag_expired

    override val iconBgRes: Int
        get() = R.drawable.member_circle_expired

    override val infoBgRes: Int
        get() = R.drawable.bg_member_not_vip

    override val infoTextRes: Int
        get() = R.string.member_type_expired

    override val infoTextColorRes: Int
        get() = R.color.black_545353


}
