/*
 * Returns fixed resource IDs for a user who never held membership. The background and text color
 * match ExpiredUiSource, while the flag, circle and label differ.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.membership

import com.hpplay.happycast.R
import com.hpplay.member.IUserUiSource

class NewUserUiSource : IUserUiSource {
    override fun getTypeFlag(): Int = R.drawable.member_flag_not

    override fun getIconBgRes(): Int = R.drawable.member_circle_not

    override fun getInfoTextRes(): Int = R.string.member_type_new_user

    override fun getInfoBgRes(): Int = com.hpplay.common.R.drawable.bg_member_not_vip

    override fun getInfoTextColorRes(): Int = R.color.black_545353
}
