/*
 * TV-status callback that routes shared links. With no meeting or a null status, the links are
 * stored in CastContentData and cast through startCastWrFor, using file parameters built from
 * them. Space type 0 finishes the hosting Activity and posts a ConnectEvent with the links 250 ms
 * later. Type 4 casts only with quick-cast support, and otherwise calls showTvOccupiedToastFor.
 */
package com.hpplay.happycast.view

import android.app.Activity
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShareLinkBean
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.TvStatusManager

class FinishAndPostLinkCallback(
    private val view: CastContentView,
    private val links: ArrayList<ShareLinkBean>
) : TvStatusManager.TvStatusCallback {

    override fun inMeeting(bean: TvStateBean?) {
        if (bean == null || !bean.isInMeeting) {
            // 不在会议中：直接投
            CastContentData.INSTANCE.wpsLinkList = links
            CastContentView.startCastWrFor(view, DiscussTools.INSTANCE.generateFileParams(links))
            return
        }

        when (bean.spaceType) {
            0 -> {
                // finish 当前页面，250ms 后发 ConnectEvent
                (view.context as Activity).finish()
                view.handler.postDelayed({
                    LeboEvent.getDefault().post(
                        ConnectEvent(bean.getMeetingId(), links)
                    )
                }, 250)
            }

            4 -> {
                // 只有 isSupportQuickCast=true 才直接投
                if (bean.isSupportQuickCast) {
                    CastContentData.INSTANCE.wpsLinkList = links
                    CastContentView.startCastWrFor(view, DiscussTools.INSTANCE.generateFileParams(links))
                } else {
                    CastContentView.showTvOccupiedToastFor(view)
                }
            }
        }
    }
}
