/*
 * Success handler for removing a member: it logs the result, then shows a toast naming the removed
 * member.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.utils.Logger

class KickOutSuccessCallback(private val controller: MemberController, private val memberBean: MemberBean) : ((data: EmptyBean?) -> Unit) {
    override fun invoke(p1: EmptyBean?) {
        Logger.i(controller.TAG, "quit Meeting success")
        // String.format fills the resource's format pattern with the nickname of the member given
        // at construction.
        ToastUtils.toastMessage(
            String.format(
                Utils.getContext().getString(R.string.has_be_removed),
                memberBean.infoBean.nickName
            )
        )
    }
}
