/*
 * TV-status callback that routes a code string. With no meeting or a null status, it casts with
 * URL parameters built from the code. In type 4 it does so only with quick-cast support, and
 * otherwise calls triggerTvBusyToast. In type 0 the raw code goes out in a ConnectEvent. Nothing
 * is written to CastContentData.
 */
package com.hpplay.happycast.view

import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.TvStatusManager

class MeetingStateCastCallback(
    private val code: String,
    private val view: CastContentView
) : TvStatusManager.TvStatusCallback {

    override fun inMeeting(bean: TvStateBean?) {
        if (bean == null || !bean.isInMeeting) {
            // 不在会议中：直接投屏
            CastContentView.startCastWrFromView(view, DiscussTools.INSTANCE.generateUrlParams(code))
            return
        }

        when (bean.spaceType) {
            0 -> {
                LeboEvent.getDefault().post(ConnectEvent(bean.getMeetingId(), code))
            }

            4 -> {
                // 根据 isSupportQuickCast 决定是否直接投屏
                if (bean.isSupportQuickCast) {
                    CastContentView.startCastWrFromView(view, DiscussTools.INSTANCE.generateUrlParams(code))
                } else {
                    CastContentView.triggerTvBusyToast(view)
                }
            }
        }
    }
}
