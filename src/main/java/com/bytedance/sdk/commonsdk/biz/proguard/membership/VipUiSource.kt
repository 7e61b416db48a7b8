package com.bytedance.sdk.commonsdk.biz.proguard.membership

import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.member.IUserUiSource

/**
 * vipName may be null. expiredTime goes into str_member_deaddate exactly as given, with no date
 * formatting here.
 */
abstract class VipUiSource(
    private val vipName: String?,
    private val expiredTime: String,
) : IUserUiSource {
    // Uses the default info text when no VIP name is set
    override fun getInfoText(): CharSequence = Utils.getContext().getString(
        R.string.str_member_deaddate,
        vipName.takeUnless { it.isNullOrEmpty() } ?: super.getInfoText(),
        expiredTime
    )
}
