/*
 * Builds the links and text for inviting others into a screen-sharing room and shows them in a
 * share popup. showShareDialog drives the flow. It builds a share URL from the room code plus the
 * URL-encoded avatar and user name, fills a copy text from a string resource, and shows the popup
 * centred over the activity. roomCode is separate state that changes only through updateRoomCode.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.screenshare

import android.app.Activity
import android.content.Context
import android.view.Gravity

import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.share.dialog.SharePopupWindowOnlyWx
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.helper.getUserAvatar
import com.hpplay.waterrabbit.model.AppConst

import java.net.URLEncoder

object ScreenShareUtil {
    private const val TAG = "ScreenShareUtil"

    /** The room code of the room last read from the server, for the share dialogs that follow it. */
    var roomCode: String = ""
        private set

    fun updateRoomCode(roomCode: String) {
        this.roomCode = roomCode
    }

    /**
     * Parameters come out in a fixed order, e.g.
     * userIcon=...&userName=A+B&roomCode=123&source=copyUrl. Only the avatar and name are
     * form-encoded, so a space becomes '+'; the room code and source go in as given, and source is
     * left out when null.
     */
    private fun buildParams(roomCode: String, source: String? = null): String {
        val params = mutableListOf<String>()
        params.add("userIcon=${URLEncoder.encode(getUserAvatar(), "UTF-8")}")
        params.add("userName=${URLEncoder.encode(getUseName(), "UTF-8")}")
        params.add("roomCode=$roomCode")
        if (source != null) {
            params.add("source=$source")
        }
        return params.joinToString("&")
    }

    private fun shareMessage(roomName: String): String {
        // Returns the same text whatever roomName is.
        return "我正在共享屏幕，快来加入吧！"
    }

    private fun buildCopyContent(context: Context, roomCode: String, roomName: String): String {
        val content = context.getString(R.string.copy_screen_share_content)
        // The resource's placeholders are filled in this order: user name, then a share URL tagged
        // source=copyUrl, then room name.
        return String.format(
            content,
            getUseName(),
            buildShareUrl(roomCode, "copyUrl"),
            roomName
        )
    }

    private fun buildShareUrl(roomCode: String, source: String? = null): String {
        // AppConst.isDebug() picks the test page or the live page. The parameters are appended
        // after the route inside the fragment.
        val prefixUrl = if (AppConst.isDebug()) {
            "https://test01-h5.share.example/h5/#/screenShare"
        } else {
            "https://h5.share.example/h5/#/screenShare"
        }
        return "$prefixUrl?${buildParams(roomCode, source)}"
    }

    private fun getCoverUrl(): String {
        return "https://assets.share.example/upload/20210429/066edd7cbe625a13e13987c778bd7cdf.jpg"
    }

    fun showShareDialog(
        context: Context,
        roomCode: String, // 房间id
        roomName: String,  // 房间名称
        isNoMember: Boolean, // 是否没有成员
        onShare: (() -> Unit)? = null, // 分享回调
    ) {
        val shareTitle = getUseName() + "正在共享屏幕"
        // The popup's own link has no source parameter, unlike the link in the copied text.
        val sharePopupWindow = SharePopupWindowOnlyWx(
            context,
            shareTitle,
            shareMessage(roomName),
            getCoverUrl(),
            buildShareUrl(roomCode),
            onShare
        )
        sharePopupWindow.setCopyContent(buildCopyContent(context, roomCode, roomName))
        if (isNoMember) {
            sharePopupWindow.contentNoMember()
        } else {
            sharePopupWindow.contentHasMember()
        }
        // Throws ClassCastException if context is not an Activity. The popup is shown only when
        // Utils.isLiving(activity) returns true.
        val activity = context as Activity
        if (Utils.isLiving(activity)) {
            sharePopupWindow.showAtLocation(
                activity.window.decorView,
                Gravity.CENTER,
                0,
                0
            )
        }
    }
}
