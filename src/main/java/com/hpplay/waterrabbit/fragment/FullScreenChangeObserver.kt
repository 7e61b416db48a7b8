/*
 * Switches the desk screen between a full-screen layout and a portrait layout whenever it is given
 * the new full-screen flag. Both branches first pass the flag to the meeting-message and
 * cloud-desk controllers when they exist. They then toggle title bars, guide images and tips,
 * resize deskArea, set the graffiti state, change the window flag and move the meeting timer to
 * the matching text view. In full screen the desk area fills its parent and the window gets
 * FLAG_FULLSCREEN. In portrait the area keeps a 16:9 height, and the flag is cleared.
 */
package com.hpplay.waterrabbit.fragment

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.utils.ScreenUtil
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.Logger

class FullScreenChangeObserver(
    private val activity: FragmentActivity?,
    private val deskFragment: DeskFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isFullScreen: Boolean) {
        // These sizes are only logged here; the portrait branch reads the width again for its
        // layout.
        val height = ScreenUtil.getScreenHeight(activity)
        val width = ScreenUtil.getScreenWidth(activity)
        Logger.i("DeskFragment", "initObserver height/width: $height / $width")
        if (deskFragment.mMeetingMsgShowController != null) deskFragment.mMeetingMsgShowController!!.isFullScreen(
            isFullScreen
        )
        if (deskFragment.mOperateCloudDeskController != null) {
            deskFragment.mOperateCloudDeskController!!.isFullScreen(isFullScreen)
        }
        if (isFullScreen) {

            deskFragment.mBinding.deskLandPlayControl.setVisible(true)
            deskFragment.mBinding.titleBar.setVisibility(View.GONE)
            deskFragment.mBinding.castCountTime.setVisibility(View.GONE)
            deskFragment.mBinding.ivTuya.setVisibility(View.GONE)
            deskFragment.mBinding.ivLandscape.setVisibility(View.GONE)
            deskFragment.mBinding.llFloatPermissionTips.setVisibility(View.GONE)
            // Both guide click listeners are set again on every full-screen entry, each replacing
            // the one set before.
            deskFragment.mBinding.cloudDeskGuideIvReopen.setOnClickListener {
                deskFragment.mBinding.cloudDeskGuideIvReopen.setVisibility(GONE)
                deskFragment.mBinding.cloudDeskGuideIv.setVisibility(VISIBLE)
                DataReportHelper.buttonClickEvent("cast_page", "desk_guide_reopen")
                deskFragment.reportDeskGuideEvent()
            }
            // Closing the guide brings back the reopen icon only while graffitiLayout is hidden.
            deskFragment.mBinding.cloudDeskGuideIv.setOnClickListener {
                deskFragment.mBinding.cloudDeskGuideIv.setVisibility(GONE)
                deskFragment.mBinding.cloudDeskGuideIvReopen.setVisibility(
                    if (deskFragment.mBinding.graffitiLayout.isVisible) GONE else VISIBLE
                )
                DataReportHelper.castButtonClickEvent(
                    "cast_page",
                    60,
                    DiscussTools.INSTANCE.castPageType
                )
                deskFragment.reportDeskGuideClickEvent()
            }

            // The guide opens by itself only on the first full-screen entry. The preference
            // defaults to true and is set to false right after, so later entries show only the
            // reopen icon.
            if (SpUtils.getBoolean("cloud_desktop_operate_guide", true)) {
                deskFragment.mBinding.cloudDeskGuideIv.setVisibility(VISIBLE)
                deskFragment.reportDeskGuideEvent()
                SpUtils.putBoolean("cloud_desktop_operate_guide", false)
            } else {
                deskFragment.mBinding.cloudDeskGuideIvReopen.setVisibility(VISIBLE)
            }

            val cloudDeskInfo = deskFragment.mBinding.deskArea
            val params = cloudDeskInfo.layoutParams
            //横屏
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            cloudDeskInfo.setLayoutParams(params)
            deskFragment.mDeskView?.refreshDisplay()
            deskFragment.mBinding.landScreenTitleBar.setVisibility(VISIBLE)
            val meetingInfo = deskFragment.viewModel.getIsMeeting().value
            // A null meeting value leaves ivLandHost as it was; true shows it and false hides it.
            if (meetingInfo != null) {
                if (meetingInfo) {
                    deskFragment.mBinding.ivLandHost.setVisibility(VISIBLE)
                } else {
                    deskFragment.mBinding.ivLandHost.setVisibility(GONE)
                }
            }
            // Graffiti counts as visible if either the landscape or the portrait graffiti view is
            // shown.
            deskFragment.mOperateCloudDeskController?.setGraffitiVisible(
                deskFragment.mBinding.graffitiLayout.isVisible
                        || deskFragment.mBinding.portGraffitiView.isVisible
            )

            deskFragment.mMemberController?.hideMember()


            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            DiscussTools.INSTANCE.setTimerView(
                deskFragment.mBinding.landScreenMeetingTimeTv,
                deskFragment
            )//全屏横屏显示时间
            DataReportHelper.castPageViewEvent(DiscussTools.INSTANCE.castPageType)

        } else {
            deskFragment.mBinding.deskLandPlayControl.setVisible(false)
            deskFragment.mBinding.titleBar.setVisibility(View.VISIBLE)
            // castCountTime comes back only when its mIsShown flag is set, not just because full
            // screen ended.
            if (deskFragment.mBinding.castCountTime.mIsShown) {
                deskFragment.mBinding.castCountTime.setVisibility(VISIBLE)
            }
            deskFragment.mBinding.ivTuya.setVisibility(View.VISIBLE)
            deskFragment.mBinding.ivLandscape.setVisibility(View.VISIBLE)
            deskFragment.mBinding.cloudDeskGuideIv.setVisibility(GONE)
            deskFragment.mBinding.cloudDeskGuideIvReopen.setVisibility(View.GONE)
            // Full screen always hides the tips, but here they return only if
            // shouldShowFloatPermissionTips() allows it.
            if (deskFragment.shouldShowFloatPermissionTips()) {
                deskFragment.mBinding.llFloatPermissionTips.setVisibility(View.VISIBLE)
            }
            val deskAreaWidth = ScreenUtil.getScreenWidth(activity)
            // The height follows a 16:9 ratio of screen width. For example, a width of 1080 gives
            // 607.5, which toInt() truncates to 607.
            val deskAreaHeight = deskAreaWidth * 9.0 / 16.0
            LePlayLog.i(
                "DeskFragment",
                "cloud desk area width:" + deskAreaWidth + ",height:" + deskAreaHeight
            )
            val cloudDeskInfo = deskFragment.mBinding.deskArea
            val params = cloudDeskInfo.layoutParams
            //竖屏
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = deskAreaHeight.toInt()
            cloudDeskInfo.setLayoutParams(params)
            deskFragment.mBinding.landScreenTitleBar.setVisibility(GONE)
            deskFragment.mBinding.ivLandHost.setVisibility(GONE)
            deskFragment.mOperateCloudDeskController?.setGraffitiVisible(
                deskFragment.mBinding.graffitiLayout.isVisible || deskFragment.mBinding.portGraffitiView.isVisible
            )

            // Clears the flag that the full-screen branch added, and then the timer moves back to
            // meetingTimeTv.
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            DiscussTools.INSTANCE.setTimerView(
                deskFragment.mBinding.meetingTimeTv,
                deskFragment
            )//全屏竖屏显示时间
        }
    }
}
