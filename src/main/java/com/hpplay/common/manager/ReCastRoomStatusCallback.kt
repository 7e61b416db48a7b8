/*
 * Handles one room-status reply within a batch. A live room's info is appended to
 * ReCastManager.aliveRooms, creating the list if needed; a dead one is removed. Every reply
 * decrements the shared doneCount, and the call that brings it to zero or below posts
 * ReCastMeetingLayoutEvent with the collected rooms.
 */
package com.hpplay.common.manager

import com.hpplay.event.LeboEvent
import com.hpplay.event.ReCastMeetingLayoutEvent
import java.util.ArrayList

/**
 * 刷新投放内容  回调
 */
class ReCastRoomStatusCallback(private val reCastInfo: ReCastInfo) :
    RoomStatusCallback {

    override fun onRoomStatus(isRoomAlive: Boolean, data: Any?) {
        val count: Int
        if (isRoomAlive) {
            if (ReCastManager.aliveRooms == null) {
                ReCastManager.aliveRooms = ArrayList()
            }
            ReCastManager.aliveRooms!!.add(reCastInfo)
        } else {
            ReCastManager.removeReCastInfo(reCastInfo)
        }

        //全部请求任务都完成时发送事件
        count = ReCastManager.doneCount.decrementAndGet()
        // The event waits until doneCount reaches zero.
        if (count <= 0) {
            LeboEvent.getDefault()
                .post(ReCastMeetingLayoutEvent(ReCastManager.aliveRooms))
        }
    }

    /**
     * A failure adds no room but still counts toward completion, so it cannot hold back the event.
     */
    override fun onFail(code: Int, msg: String?) {
        val count: Int

        //全部请求任务都完成时发送事件
        count = ReCastManager.doneCount.decrementAndGet()
        if (count <= 0) {
            LeboEvent.getDefault()
                .post(ReCastMeetingLayoutEvent(ReCastManager.aliveRooms))
        }
    }
}
