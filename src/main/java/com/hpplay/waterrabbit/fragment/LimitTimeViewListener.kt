/*
 * Handles the end of the trial countdown shown by LimitTimeView. It always hides the fragment's
 * cast countdown view. Only in degrade mode does it mark the prompt as shown, mark degrade as
 * exhausted on MeetingController and stop the degrade report. In that mode it also opens the
 * buy-rights popup, but only for the creator.
 */
package com.hpplay.waterrabbit.fragment

import android.view.View
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.control.CastRightsHelper
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.closeWaitSecond
import com.hpplay.waterrabbit.view.LimitTimeView

class LimitTimeViewListener(
    private val isDegrade: Boolean,
    private val fragment: DeskFragment,
    private val spaceType: Int
) : LimitTimeView.AuthTimeViewListener {
    override fun timeOver(type: Int) {
        LePlayLog.i("DeskFragment", "体验倒计时完成 isDegrade=$isDegrade")
        with(fragment) {
            mBinding.castCountTime.visibility = View.GONE

            // Outside degrade mode nothing else happens once the countdown view is hidden.
            if (isDegrade) {
                exhaustedPromptShown = true
                MeetingController.mInstance.markDegradeExhausted("倒计时归零")
                CastRightsHelper.stopDegradeReport()
                // 降级免权显示：体验时间耗尽
                // 显示购买引导（仅主控端）
                if (LelinkHelper.getInstance().mIsCreator) {
                    // The business type is derived from spaceType, and a null closeWaitSecond
                    // falls back to 0.
                    showBuyMeetingRightsPopupWindow(
                        limitTimeBusinessType(spaceType),
                        closeWaitSecond ?: 0
                    )
                }
            }
        }
    }
}
