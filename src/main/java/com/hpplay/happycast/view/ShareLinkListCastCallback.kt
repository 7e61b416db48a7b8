/*
 * TV-status callback for a list of share links. With no meeting or a null status, the list is
 * written to CastContentData.wpsLinkList before startCastWrFromView receives the generated file
 * parameters. Type 4 repeats this only with quick-cast support, and otherwise calls
 * triggerTvBusyToast.
 */
package com.hpplay.happycast.view

import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShareLinkBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.TvStatusManager

class ShareLinkListCastCallback(
    private val links: ArrayList<ShareLinkBean>,
    private val view: CastContentView
) : TvStatusManager.TvStatusCallback {

    override fun inMeeting(bean: TvStateBean?) {
        if (bean == null || !bean.isInMeeting) {
            // 不在会议中：直接投屏
            CastContentData.INSTANCE.wpsLinkList = links
            CastContentView.startCastWrFromView(view, DiscussTools.INSTANCE.generateFileParams(links))
            return
        }

        // Type 0 hands the unconverted links and the meeting id to a ConnectEvent without touching
        // CastContentData. Other space types produce no action.
        when (bean.spaceType) {
            0 -> {
                LeboEvent.getDefault().post(ConnectEvent(bean.getMeetingId(), links))
            }

            4 -> {
                // 只有 isSupportQuickCast=true 才直接投屏
                if (bean.isSupportQuickCast) {
                    CastContentData.INSTANCE.wpsLinkList = links
                    CastContentView.startCastWrFromView(view, DiscussTools.INSTANCE.generateFileParams(links))
                } else {
                    CastContentView.triggerTvBusyToast(view)
                }
            }
        }
    }
}
