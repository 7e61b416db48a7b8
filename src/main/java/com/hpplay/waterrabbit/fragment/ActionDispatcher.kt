/*
 * Maps an action string to a desk fragment operation; only the second callback argument is read,
 * and strings matching no branch do nothing.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.DataReportHelper

class ActionDispatcher(
    private val fragment: DeskFragment
) : Function3<Int, String, Any?, Unit> {

    override fun invoke(p1: Int, p2: String, p3: Any?) {
        when (p2) {
            "share" -> {
                fragment.showInviteMemberDialog()
            }

            "host" -> {
                fragment.handleChangeHost()
            }

            "land" -> {
                // requireActivity throws when the fragment is detached, whereas the cast branch
                // below skips silently on a null activity.
                DiscussTools.INSTANCE.rotateScreen(fragment.requireActivity())
                DataReportHelper.castButtonClickEvent("cast_page", 16)
            }

            "cast_to_tv" -> {
                fragment.activity?.let {
                    DiscussTools.INSTANCE.castToTV(it)
                }
            }
        }
    }
}
