/*
 * Supplies the VIP dialog look for document casting: the free-ad right text in yellow, the free-ad
 * card, background and buttons, and member type 2 instead of the default 3.
 */
package com.hpplay.member.dialog.guard

import com.hpplay.common.R

class DocGuard: IVipGuard {
    override fun getMemberRight() = R.string.member_free_ad

    override fun getMemberColor() = R.color.yellow_CE9403

    override fun getTitle() = R.string.cast_screen_document

    override fun getMemberType() = 2

    override fun getMemberCard() = R.drawable.card_member_free_ad

    override fun getBgRes() = R.drawable.dialog_bg_card_free_ad

    override fun getCancelDrawRes() = R.drawable.member_free_ad_guard_opt_cancel

    override fun getOpenVipDrawRes() = R.drawable.member_free_ad_guard_opt_open_vip
}
