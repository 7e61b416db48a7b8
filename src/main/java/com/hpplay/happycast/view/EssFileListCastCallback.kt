/*
 * TV-status callback that routes a picked file list. A null status or no meeting stores the list
 * in CastContentData and starts content cast. Space type 0 posts a ConnectEvent with the meeting
 * id and the files. Type 4 casts only when quick cast is supported, and otherwise calls
 * triggerTvBusyToast.
 */
package com.hpplay.happycast.view

import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.zenbetro.filepicker.model.EssFile

class EssFileListCastCallback(
    private val files: ArrayList<EssFile>,
    private val view: CastContentView
) : TvStatusManager.TvStatusCallback {

    override fun inMeeting(bean: TvStateBean?) {
        if (bean == null || !bean.isInMeeting) {
            // 不在会议中：直接投
            CastContentData.INSTANCE.essFileList = files
            CastContentView.startContentCast(view)
            return
        }

        // Space types other than 0 and 4 do nothing.
        when (bean.spaceType) {
            0 -> {
                LeboEvent.getDefault().post(ConnectEvent(bean.getMeetingId(), files))
            }

            4 -> {
                // 只有 isSupportQuickCast=true 才直接投
                if (bean.isSupportQuickCast) {
                    CastContentData.INSTANCE.essFileList = files
                    CastContentView.startContentCast(view)
                } else {
                    CastContentView.triggerTvBusyToast(view)
                }
            }
        }
    }
}
