package com.hpplay.waterrabbit.utils

import android.content.Context
import com.hpplay.waterrabbit.model.AppConst
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.roomName

/**
 * The texts and links used to invite others to the current meeting; all of them read the meeting
 * id and room name of the meeting that is running now.
 */
object MeetingShareUtil {

    private val MEETING_H5_URL = if (AppConst.isDebug()) "https://test01-h5.vendor.example/webapps/h5/meeting/#" else "https://h5.vendor.example/webapps/h5/meeting/#"

    /**
     * The page that opens the app at the meeting, or lets a browser join it.
     */
    fun getH5Url(): String = "$MEETING_H5_URL/join?code=$meetingId"

    fun getShareImageUrl(): String = "${MEETING_H5_URL.removeSuffix("/#")}/static/share_logo.png"

    fun getContent(): String = "会议号：$meetingId，点击链接加入会议"

    /**
     * The invitation copied to the clipboard: room name, meeting id and the join link.
     */
    fun getCopyContent(context: Context): String =
        context.getString(R.string.meeting_share_copy_content, roomName, meetingId, getH5Url())
}
