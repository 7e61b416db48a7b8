/*
 * Handles the room status returned for a join request. A failure shows the server message or a
 * fallback toast, and an ended room shows a toast. An active room opens one of two screens,
 * passing the room code in a Bundle.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.os.Bundle
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.RoomStatusCallback
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.share.RtcRoomInfo

/**
 * 加入投屏房间回调.
 */
internal class JoinShareScreenCallback(
    private val roomCode: String,
) : RoomStatusCallback {
    override fun onFail(extData: Int, extra: String?) {
        LePlayLog.w("LegacyDiscovery", "joinShareScreen onFail code=$extData msg=$extra")
        // A null or blank message falls back to the fixed text.
        ToastUtils.toastMessage(extra?.takeIf { it.isNotBlank() } ?: "加入好友投屏失败，请稍后重试")
    }

    override fun onRoomStatus(roomActive: Boolean, obj: Any?) {
        // A null payload is only logged; because this check runs before the roomActive check, no
        // toast appears.
        if (obj == null) {
            LePlayLog.i("LegacyDiscovery", "joinShareScreen: room status data null")
            return
        }
        if (!roomActive) {
            ToastUtils.toastMessage(HomeFeatureMenu.shareScreenTitle() + "已结束")
            return
        }
        val roomInfo = obj as RtcRoomInfo
        val bundle = Bundle().apply {
            putString("roomCode", roomCode)
        }
        // An ismain value of 1 routes to WaitShareScreenActivity; any other value, for example 0,
        // routes to ScreenShareViewerActivity.
        val target = if (roomInfo.ismain == 1) {
            "/app/WaitShareScreenActivity"
        } else {
            "/app/ScreenShareViewerActivity"
        }
        LePlayLog.i("LegacyDiscovery", "joinShareScreen -> $target roomCode=$roomCode ismain=${roomInfo.ismain}")
        ARouterUtils.navigation(target, bundle)
    }
}
