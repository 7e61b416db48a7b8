/*
 * Shared base for paid membership styles. Subclasses supply only drawables, label and color, while
 * the info text is built here from one format string.
 */
package com.hpplay.happycast.fragment.ui

import com.hpplay.happycast.R
import com.hpplay.member.IUserUiSource
import com.hpplay.sdk.source.utils.AppContextUtils

abstract class VipUiSource(private val vipName: String?, private val expiredTime: String) :
    IUserUiSource {

    /**
     * A null or empty vipName falls back to IUserUiSource's default getInfoText(). The expiredTime
     * value is always inserted unchanged.
     */
    override fun getInfoText(): CharSequence {
        return AppContextUtils.getInstance().appContext.getString(
            R.string.str_member_deaddate,
            vipName?.takeIf { it.isNotEmpty() } ?: super.getInfoText(),
            expiredTime
        )
    }

}
