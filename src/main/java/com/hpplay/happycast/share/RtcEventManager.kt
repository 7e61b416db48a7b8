/*
 * Receives pass-through messages and turns RTC room events and commands into listener calls. The
 * singleton registers itself with PassMsgManager when it is built. Messages are kept only for the
 * two action codes and a non-empty body, parsed with Gson and dispatched by their numeric type to
 * every registered OnRtcEventListener. Room-end, taste-time, rights and free-time events are
 * dispatched only when RoomStateManager says they belong to the current room. OnRtcCallback
 * registration is not stored here; it is handed to ScreenShareManager.
 */
package com.hpplay.happycast.share

import com.google.gson.Gson
import com.hpplay.common.listeners.IPassMsgListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.happycast.share.model.RoomInfo
import com.hpplay.happycast.share.model.RtcRoomCmd
import com.hpplay.happycast.share.model.RtcRoomEvent
import java.util.concurrent.CopyOnWriteArrayList

class RtcEventManager private constructor() : IPassMsgListener {

    private val TAG = "RtcEventManager"

    companion object {
        private const val ACTION_RTC_EVENT = 0x050001FF
        private const val ACTION_RTC_CMD = 0x050002FF

        /**
         * Volatile so that a thread reading outside the lock sees a fully built instance.
         */
        @Volatile
        private var instance: RtcEventManager? = null

        /**
         * Double-checked locking: at most one instance is built, and so the pass-message
         * registration in init happens once.
         */
        fun getInstance(): RtcEventManager {
            return instance ?: synchronized(this) {
                instance ?: RtcEventManager()
                    .also { instance = it }
            }
        }
    }

    /**
     * Registered through ScreenShareManager, not this class; only the bitrate method has a default
     * body, so implementers must write all the others.
     */
    interface OnRtcCallback {
        fun onJoinChannel(result: Int, elapsed: Long)

        fun onDisconnect(reason: Int)

        fun onRemoteVideoSizeChanged(with: Int, height: Int)

        fun onRemoteVideoReceiveBitrate(kbps: Int) {}

        fun onNetworkQuality(uid: String, quality: Int)

        fun onUserSpeaking(uid: String)

        fun onUserSpeakingEnd(uid: String)

        fun onUserSubStreamVideoStart(uid: String)

        fun onUserSubStreamVideoStop(uid: String)
    }

    interface OnRtcEventListener {
        /** 成员被踢 */
        fun onMemberKick(roomCode: String, member: RoomMember)

        /** 成员加入 */
        fun onMemberJoin(roomCode: String, member: RoomMember)

        /** 成员离开 */
        fun onMemberLeave(roomCode: String, member: RoomMember)

        /**
         * Member is nullable because event type 3 always passes null.
         */
        fun onMemberUpdate(roomCode: String, member: RoomMember?)

        /** 房间更新 */
        fun onRoomUpdate(roomCode: String, roomInfo: RoomInfo)

        fun onRoomEnd(roomCode: String, reason: Int)

        fun onTasteTimeOver(roomCode: String)

        fun onRightsChanged(roomCode: String)

        fun onGetFreeTime(roomCode: String)
    }

    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being dispatched;
     * the running forEach walks the old snapshot.
     */
    private val listeners = CopyOnWriteArrayList<OnRtcEventListener>()
    private val gson = Gson()

    /**
     * Nothing in this class removes this registration, so the singleton keeps receiving messages
     * for the life of the process.
     */
    init {
        PassMsgManager.instance.addPassMsgListener(this)
    }

    fun addCallback(callback: OnRtcCallback) {
        ScreenShareManager.getInstance().addRtcCallbackListener(callback)
    }

    fun removeCallback(callback: OnRtcCallback) {
        ScreenShareManager.getInstance().removeRtcCallbackListener(callback)
    }

    fun addListener(listener: OnRtcEventListener) {
        // A listener already present, by equals, is not added again, so it gets each event only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnRtcEventListener) {
        listeners.remove(listener)
    }

    /**
     * Any other action, or a null or empty body, is dropped after the first log line.
     */
    override fun onPassMsg(action: Int?, jsonBody: String?) {
        LePlayLog.i(TAG, "onPassMsg=${action}, body=$jsonBody")
        when {
            action == ACTION_RTC_EVENT && !jsonBody.isNullOrEmpty() -> {
                LePlayLog.online(TAG, "Received RTC event: action=$action, body=$jsonBody")
                handleEvent(jsonBody)
            }

            action == ACTION_RTC_CMD && !jsonBody.isNullOrEmpty() -> {
                LePlayLog.online(TAG, "Received RTC cmd: action=$action, body=$jsonBody")
                handleCmd(jsonBody)
            }
        }
    }

    /**
     * Unknown ev values match no branch and are ignored; a parse error, or a body that parses to
     * null, is caught and only logged.
     */
    private fun handleEvent(jsonBody: String) {
        try {
            val event = gson.fromJson(jsonBody, RtcRoomEvent::class.java)
            LePlayLog.d(TAG, "Parse RTC event: $event")

            when (event.ev) {
                1 -> {
                    // A join or leave event without a member is dropped without notifying anyone.
                    event.member?.let {
                        LePlayLog.i(
                            TAG,
                            "Member joined: roomCode=${event.roomCode}, member=$it"
                        )
                        listeners.forEach { it1 ->
                            it1.onMemberJoin(
                                event.roomCode,
                                it
                            )
                        }
                    }
                }

                2 -> {
                    event.member?.let {
                        listeners.forEach { it1 ->
                            it1.onMemberLeave(
                                event.roomCode,
                                it
                            )
                        }
                    }
                }

                4 -> {
                    event.room?.let {
                        listeners.forEach { it1 ->
                            it1.onRoomUpdate(
                                event.roomCode,
                                it
                            )
                        }
                    }
                }

                3 -> {
                    // The event's member is not passed on; listeners only learn that some member
                    // changed in the room.
                    listeners.forEach { it1 -> it1.onMemberUpdate(event.roomCode, null) }
                }

                5 -> {
                    // Events for a room other than the current one are logged and discarded.
                    if (RoomStateManager.getInstance().isInSameRoom(event.roomCode)) {
                        listeners.forEach { it.onRoomEnd(event.roomCode, event.reason) }
                    } else {
                        LePlayLog.i(TAG, "not current room msg")
                    }
                }

                6 -> {
                    if (RoomStateManager.getInstance().isInSameRoom(event.roomCode)) {
                        listeners.forEach { it.onTasteTimeOver(event.roomCode) }
                    } else {
                        LePlayLog.i(TAG, "not current room msg")
                    }
                }

                7 -> {
                    if (RoomStateManager.getInstance().isInSameRoom(event.roomCode)) {
                        listeners.forEach { it.onRightsChanged(event.roomCode) }
                    } else {
                        LePlayLog.i(TAG, "not current room msg")
                    }
                }

                8 -> {
                    if (RoomStateManager.getInstance().isInSameRoom(event.roomCode)) {
                        listeners.forEach { it.onGetFreeTime(event.roomCode) }
                    } else {
                        LePlayLog.i(TAG, "not current room msg")
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "Parse event failed: $jsonBody", e)
        }
    }

    /**
     * Only cmd 1, a member kick with a member present, is dispatched; other commands are parsed
     * and ignored.
     */
    private fun handleCmd(jsonBody: String) {
        try {
            val cmd = gson.fromJson(jsonBody, RtcRoomCmd::class.java)
            LePlayLog.i(TAG, "Parse RTC cmd: $cmd")
            when (cmd.cmd) {
                1 -> {
                    cmd.member?.let {
                        LePlayLog.i(
                            TAG,
                            "Member Kick: roomCode=${cmd.roomCode}, member=$it"
                        )
                        listeners.forEach { it1 -> it1.onMemberKick(cmd.roomCode, it) }
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, "Parse event failed: $jsonBody", e)
        }
    }

    /**
     * Only the listeners are cleared; the instance stays registered for pass messages and keeps
     * parsing them, so listeners added later receive events again.
     */
    fun release() {
        listeners.clear()
    }
}
