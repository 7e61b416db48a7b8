/*
 * On a successful switch, it marks the view model as in a meeting, closes the dialog, shows the
 * given end message, renames the room, reports the result "1" and shows desk tab 0.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 * 切换指定会议的成功响应
 */
internal class SwitchToMeetingSuccessHandler(
    private val discussTools: DiscussTools,
    private val endMsg: String,
    private val activity: Activity,
) :
    Function1<RoomInfoBean?, Unit> {
    override fun invoke(it: RoomInfoBean?) {
        LePlayLog.i("DiscussTools", "switchToMeeting success")
        // The room info argument is unused; viewModel and deskFragment may be null, and then those
        // steps are skipped.
        discussTools.viewModel?.setIsMeeting(true)
        DialogUtils.dismissDialog()
        ToastUtils.toastMessage(endMsg)
        discussTools.changeRoomName(activity)
        DataReportHelper.turnToMeetingActAfter("1")

        discussTools.deskFragment?.switchDeskTabContentLayout(0)
    }
}
