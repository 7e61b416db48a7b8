/*
 * TV-status callback that routes share links. With no meeting or a null status, the links are
 * stored in CastContentData and cast through startCastWrFromView, using file parameters built from
 * them. In type 4 this happens only with quick-cast support; otherwise triggerTvBusyToast is
 * called.
 */
package com.hpplay.happycast.view

import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShareLinkBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.TvStatusManager

class ShareLinkFileCastCallback(
    private val links: ArrayList<ShareLinkBean>,
    private val view: CastContentView
) : TvStatusManager.TvStatusCallback {

    override fun inMeeting(bean: TvStateBean?) {
        if (bean == null || !bean.isInMeeting) {
            // 不在会议中：直接投
            CastContentData.INSTANCE.wpsLinkList = links
            CastContentView.startCastWrFromView(view, DiscussTools.INSTANCE.generateFileParams(links))
            return
        }

        // Type 0 sends the raw links with the meeting id and stores nothing in CastContentData.
        // Any other space type does nothing.
        when (bean.spaceType) {
            0 -> {
                // 直接发连接事件
                LeboEvent.getDefault().post(ConnectEvent(bean.getMeetingId(), links))
            }

            4 -> {
                // 只有 isSupportQuickCast=true 才允许手机投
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
