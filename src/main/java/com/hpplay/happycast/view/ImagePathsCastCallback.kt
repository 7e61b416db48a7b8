/*
 * TV-status callback that routes picked image paths. With no meeting or a null status, the paths
 * are stored in CastContentData and content cast starts. Type 4 meetings do the same only with
 * quick-cast support, and otherwise call triggerTvBusyToast. Type 0 meetings send the images in a
 * ConnectEvent.
 */
package com.hpplay.happycast.view

import android.os.Parcelable
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.picturelib.entity.LocalMedia
import com.hpplay.waterrabbit.bean.TvStateBean
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.helper.TvStatusManager

class ImagePathsCastCallback(
    private val paths: ArrayList<String>,
    private val view: CastContentView
) : TvStatusManager.TvStatusCallback {

    override fun inMeeting(bean: TvStateBean?) {
        if (bean == null || !bean.isInMeeting) {
            // 不在会议中：直接投
            CastContentData.INSTANCE.imagePaths = paths
            CastContentView.startContentCast(view)
            return
        }

        when (bean.spaceType) {
            0 -> {
                // 把 path 转成 LocalMedia 发 ConnectEvent
                val medias = ArrayList<Parcelable>(paths.size)
                for (i in paths.indices) {
                    val media = LocalMedia()
                    media.setPath(paths[i])
                    medias.add(media)
                }
                LeboEvent.getDefault().post(ConnectEvent(bean.getMeetingId(), medias))
            }

            4 -> {
                // 只有 isSupportQuickCast=true 才直接投
                if (bean.isSupportQuickCast) {
                    CastContentData.INSTANCE.imagePaths = paths
                    CastContentView.startContentCast(view)
                } else {
                    CastContentView.triggerTvBusyToast(view)
                }
            }
        }
    }
}
