/*
 * Supplies fixed resources to MemberGuardDialog through IVipGuard: member type 2, a colour, the
 * title, background and member card images, a right text, and the cancel and open-VIP button
 * images.
 */
package com.hpplay.member.dialog.guard

import android.app.Activity
import android.content.Context
import com.hpplay.common.R

class PhotoGuard : IVipGuard {
    override fun getMemberType() = 2

    override fun getMemberColor() = R.color.yellow_CE9403

    override fun getTitle() = R.string.cast_screen_photo
    override fun getBgRes() = R.drawable.dialog_bg_card_free_ad

    override fun getMemberCard() = R.drawable.card_member_free_ad

    override fun getMemberRight() = R.string.member_free_ad
    override fun getCancelDrawRes() = R.drawable.member_free_ad_guard_opt_cancel
    override fun getOpenVipDrawRes() = R.drawable.member_free_ad_guard_opt_open_vip
}
