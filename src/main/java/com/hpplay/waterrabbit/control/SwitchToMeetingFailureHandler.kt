/*
 * On a failed switch to a meeting, it logs the code and message, closes the shown dialog, asks the
 * user to retry and reports the result "0".
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.helper.DataReportHelper

/**
 * 切换指定会议的失败响应
 */
internal object SwitchToMeetingFailureHandler : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        LePlayLog.i("DiscussTools", "switchToMeeting onFailure code:$code,msg:$msg")
        DialogUtils.dismissDialog()
        ToastUtils.toastMessage("切换会议投屏失败，请重试")
        DataReportHelper.turnToMeetingActAfter("0")
    }
}
