/*
 * Returns fixed resource IDs for an expired membership. It implements IUserUiSource directly, so
 * it holds no name or date and does not override getInfoText.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.membership

import com.hpplay.happycast.R
import com.hpplay.member.IUserUiSource

class ExpiredUiSource : IUserUiSource {
    override fun getTypeFlag(): Int = R.drawable.member_flag_expired

    override fun getIconBgRes(): Int = R.drawable.member_circle_expired

    override fun getInfoTextRes(): Int = R.string.member_type_expired

    override fun getInfoBgRes(): Int = com.hpplay.common.R.drawable.bg_member_not_vip

    override fun getInfoTextColorRes(): Int = R.color.black_545353
}
