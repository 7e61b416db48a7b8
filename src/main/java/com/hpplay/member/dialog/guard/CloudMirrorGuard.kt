/*
 * Supplies the VIP dialog look for cloud casting: the member_vip right text in red, the basic
 * card, background and buttons, and the default member type.
 */
package com.hpplay.member.dialog.guard

import com.hpplay.common.R

class CloudMirrorGuard : IVipGuard {
    override fun getMemberRight() = R.string.member_vip

    override fun getMemberColor() = R.color.red_EC5500

    override fun getTitle() = R.string.cast_screen_cloud

    override fun getMemberCard() = R.drawable.card_member_basic

    override fun getBgRes() = R.drawable.dialog_bg_card_basic

    override fun getCancelDrawRes() = R.drawable.member_basic_guard_opt_cancel

    override fun getOpenVipDrawRes() = R.drawable.member_basic_guard_opt_open_vip
}
