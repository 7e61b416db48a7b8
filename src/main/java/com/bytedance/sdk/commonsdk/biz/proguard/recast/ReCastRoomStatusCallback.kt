/*
 * Handles the answer to a room status lookup for one recast entry. A failure shows a retry toast.
 * A live room opens one of two routed screens, and both get roomCode and roomName from reCastInfo.
 * An ended room shows a toast and refreshes the recast layout in castFragment.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import android.os.Bundle
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.RoomStatusCallback
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.fragment.CastFragment
import com.hpplay.happycast.share.RtcRoomInfo

class ReCastRoomStatusCallback internal constructor(
    private val reCastInfo: ReCastInfo,
    private val castFragment: CastFragment,
) : RoomStatusCallback {
    override fun onFail(errorCode: Int, errorMsg: String?) {
        ToastUtils.toastMessage("请求失败，请稍后重试")
    }

    override fun onRoomStatus(isRoomAlive: Boolean, data: Any?) {
        //房间存活
        if (isRoomAlive) {
            // If data is null or not an RtcRoomInfo, control falls to the else branch and opens
            // the viewer screen. Only ismain equal to 1 selects WaitShareScreenActivity.
            val info = data as? RtcRoomInfo
            if (info != null && info.ismain == 1) {
                val bundle = Bundle()
                bundle.putString("roomCode", reCastInfo.roomId)
                bundle.putString("roomName", reCastInfo.roomName)
                ARouterUtils.navigation(
                    "/app/WaitShareScreenActivity",
                    bundle
                )
            } else {
                val bundle = Bundle()
                bundle.putString("roomCode", reCastInfo.roomId)
                bundle.putString("roomName", reCastInfo.roomName)
                ARouterUtils.navigation(
                    "/app/ScreenShareViewerActivity",
                    bundle
                )
            }

        } else {
            ToastUtils.toastMessage("屏幕分享已结束")
            //刷新外部的手播小窗
            castFragment.refreshRecastLayout()
        }
    }

}
