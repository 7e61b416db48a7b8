/*
 * Handles the result of a viewer's room-join request. On success it builds a ShareScreenBean from
 * the returned token and uid, fixed at 1280x720 and 30 fps, joins through ScreenShareManager,
 * records room state, calls setDefaultMic(false), signals true and reports success. On failure it
 * logs and shows the error message, quits the controller with 4, signals false and reports
 * failure.
 */
package com.hpplay.happycast.share

import com.hpplay.common.logcollector.LePlayLog

class JoinRoomCallback(
    private val roomCode: String,
    private val controller: ScreenShareViewerController,
    private val callback: (Boolean) -> Unit
) : Function1<Result<RtcRoomInfo>, Unit> {

    override fun invoke(result: Result<RtcRoomInfo>) {
        if (result.isSuccess) {
            val rtcRoomInfo = result.getOrNull()
            val bean = ShareScreenBean()
            bean.roomID = roomCode
            bean.token = rtcRoomInfo!!.token
            bean.neteaseUid = rtcRoomInfo.uid
            bean.inputWidth = 1280
            bean.inputHeight = 720
            bean.fps = 30
            ScreenShareManager.getInstance().joinRoom(bean)
            // The same user type 2 goes to both the RTC join report and setRoomState, and
            // joinRtcStart also resets the timer that roomEndEvent later measures from.
            ShareScreenDataReport.joinRtcStart(
                roomCode,
                2
            )
            RoomStateManager.getInstance()
                .setRoomState(
                    rtcRoomInfo,
                    2, null, controller
                )
            controller.setDefaultMic(false)
            callback.invoke(true)
            // Sent after the callback; its lt counts from the last joinRoomEventStart.
            ShareScreenDataReport.joinRoomEventEnd(roomCode, 1)
        }
        if (result.isFailure) {
            val error = result.exceptionOrNull()
            if (error != null) {
                LePlayLog.w(controller.TAG, "加入房间失败：${error.message}")
                error.message?.let { controller.showTip(it, 4) }
                controller.quit(
                    4
                )
                callback.invoke(false)
                ShareScreenDataReport.joinRoomEventEnd(roomCode, 0,
                    errorType = error.message)
            }
        }
    }
}
