/*
 * Responds to OK on the replace-guide popup: when replacement is allowed, it reports the event and
 * then starts the replace, passing nextAction on to DiscussTools.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.view.popupwindow.ReplaceGuidePopupWindow

class ReplaceGuideCallback(
    private val canDoReplace: Boolean,
    private val discussTools: DiscussTools,
    private val activity: Activity,
    private val nextAction: () -> Unit
) :
    ReplaceGuidePopupWindow.RacePopupWindowCallback {
    override fun onOk() {
        if (canDoReplace) {
            val isReplaceGuideNotTip = SpUtils.getBoolean("replaceGuideNotTip", false)
            // The report type is 2 when the stored replaceGuideNotTip flag is set, and 1
            // otherwise, including when the flag was never saved.
            val replaceType = if (isReplaceGuideNotTip) 2 else 1
            DataReportHelper.replaceFileEventBefore(replaceType)
            discussTools.doReplace(activity, nextAction)
        }
    }

}
