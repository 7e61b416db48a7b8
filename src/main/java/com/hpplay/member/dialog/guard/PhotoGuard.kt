package com.hpplay.member.dialog.guard

import android.app.Activity
import android.content.Context
import com.hpplay.common.R

/**
 * Fixed resource set with memberType 2. The dialog tells guards apart by title, so another guard
 * with cast_screen_photo would reuse these views.
 */
class PhotoGuard : IVipGuard {
    override val memberType: Int
        get() = 2

    override val memberColor: Int
        get() = R.color.yellow_CE9403

    override val title: Int
        get() = R.string.cast_screen_photo
    override val bgRes: Int
        get() = R.drawable.dialog_bg_card_free_ad

    override val memberCard: Int
        get() = R.drawable.card_member_free_ad

    override val memberRight: Int
        get() = R.string.member_free_ad
    override val cancelDrawRes: Int
        get() = R.drawable.member_free_ad_guard_opt_cancel
    override val openVipDrawRes: Int
        get() = R.drawable.member_free_ad_guard_opt_open_vip
}
