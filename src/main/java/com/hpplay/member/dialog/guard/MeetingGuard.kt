/*
 * Supplies the VIP dialog look for meetings: the senior-member right in blue, the senior card,
 * background and buttons, and member type 4. It overrides the function name, so the description
 * names a different feature than the title.
 */
package com.hpplay.member.dialog.guard

import com.hpplay.common.R

class MeetingGuard : IVipGuard {
    override fun getMemberRight() = R.string.member_senior

    override fun getMemberColor() = R.color.blue_2F83FF

    override fun getTitle() = R.string.create_meeting

    override fun getFunctionRes() = R.string.cast_screen_meeting

    override fun getMemberType() = 4

    override fun getMemberCard() = R.drawable.card_member_senior_vip

    override fun getBgRes() = R.drawable.dialog_bg_card_senior

    override fun getCancelDrawRes() = R.drawable.member_senior_guard_opt_cancel

    override fun getOpenVipDrawRes() = R.drawable.member_senior_guard_opt_open_vip
}
