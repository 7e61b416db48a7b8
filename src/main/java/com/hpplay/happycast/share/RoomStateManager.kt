/*
 * Keeps the state of the current screen-share room in one lazily created shared instance. When a
 * room is joined, setRoomState records its code, times, role and name, and keeps the two
 * controllers. clearRoomState wipes all of it, including the mirroring and recording flags.
 * checkScreenShareRoomStatus asks the repository about a room and clears the local state when the
 * room is inactive or the request fails.
 */
package com.hpplay.happycast.share

import android.os.Build
import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.RoomStatusCallback
import com.hpplay.common.util.Utils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.helper.getUseName

/**
 * 房间状态管理器（单例）
 */
class RoomStateManager private constructor() {
    var currentRoomCode: String? = null
      private set
    private var rtrRoomController: RtcRoomController? = null
    private var viewerController: ScreenShareViewerController? = null
    private var isInRoom: Boolean = false
    var currentRoomCreateTime: String? = null
        private set
    var currentSystemTime: String? = null
        private set
    private var currentRole: Int = -1 // ROOM_SHARER or ROOM_VIEWER, -1 表示无角色
    /**
     * Copied from roomInfo.closeWaitSecond in setRoomState; it is 0 whenever no room is held.
     */
    var closeWaitSecond: Int = 0
        private set
    /**
     * Starts as the user's name plus a suffix, set in the second init block. Only setRoomName or a
     * non-null room name in setRoomState replaces it, and clearing makes it empty rather than
     * restoring the default.
     */
    var currentRoomName: String = ""
        private set;

    private val repository: RtcRoomRepository
    var isMirroring: Boolean = false
    private set

    var mirroringUid: String? = null
        private set

    var isMirrorPause = false
        private set;

    /**
     * Exposed read-only as isRecordScreen and reset together with the mirroring flags.
     */
    private var isRecording: Boolean = false

    /** Whether the room's microphone is on, as the room's details last reported it. */
    private var microphoneOpen: Boolean = false

    fun setMicrophoneOpen(open: Boolean) {
        microphoneOpen = open
    }

    fun isMicrophoneOpen(): Boolean = microphoneOpen

    val isRecordScreen:Boolean
    get() = isRecording

    /**
     * Kotlin runs init blocks in source order, so this listener is registered before the
     * repository exists. Logging out leaves the friend-cast room but does not clear this manager's
     * state.
     */
    init {
        VerificationHelperFactory.getInstance()
            .setLoginListener(object : VerificationHelperFactory.LoginListener {
                override fun onLogin(userInfoEntity: UserInfoEntity?) {
                }

                override fun onLogout() {
                    FriendCastController.leaveRoom()
                }
            })
    }

    companion object {
        private var TAG = "RoomStateManager"
        const val ROOM_SHARER = 1
        const val ROOM_VIEWER = 2
        
        @Volatile
        private var cachedInstance: RoomStateManager? = null
        
        /**
         * Double-checked locking: the volatile read skips the lock once the instance is built, and
         * the second check inside synchronized stops two threads from both constructing one.
         */
        val instance: RoomStateManager
            get() = cachedInstance
                ?: synchronized(this) {
                    cachedInstance ?: RoomStateManager().also { cachedInstance = it }
                }

        /** The same instance for the callers written as a call; its JVM name keeps clear of the property's getter. */
        @JvmName("obtainInstance")
        fun getInstance(): RoomStateManager = instance
    }

    /**
     * The val repository has to be assigned before construction ends, and this block is where that
     * happens.
     */
    init {
        currentRoomName = getUseName() + "的屏幕共享"
        currentRole = -1
        repository = RtcRoomRepository(Utils.getContext())
    }

    /**
     * 检查屏幕共享房间状态
     * @param roomId 房间号
     * @param callback 回调
     */
    fun checkScreenShareRoomStatus(
        roomId: String,
        callback: RoomStatusCallback
    ) {
        LePlayLog.i(TAG, "checkScreenShareRoomStatus roomId:$roomId")
        // 调用接口获取房间信息
        repository.getRoomInfo(roomId) { result ->
            result.onSuccess { roomInfo ->
                // status 为 1 表示活跃房间
                val activeRoom = roomInfo.status == 1
                if(!activeRoom){
                    // 房间已不活跃，直接清空
                    clearRoomState()
                }
                callback.onRoomStatus(activeRoom, roomInfo)
            }
                .onFailure {
                    // 请求失败，视为非活跃房间
                    LePlayLog.w(TAG, "checkScreenShareRoomStatus：${it.message}")
                    // The callback runs before the state is cleared, so it still sees the previous
                    // room's fields.
                    callback.onFail(-1,it.message)
                    clearRoomState()
                }
        }
    }

    // 清除镜像状态
    fun clearMirroringState() {
        isMirroring = false
        mirroringUid = null
        isMirrorPause = false
        // Recording is treated as part of mirroring, so clearing mirroring also resets
        // isRecordScreen.
        setScreenRecord(false)
    }

    /**
     * Only drops the controller references and does not stop them; stopRoom is the method that
     * calls into the controllers.
     */
    fun clearRoomState() {
        rtrRoomController = null
        viewerController = null
        currentRoomCode = null
        isInRoom = false
        currentRoomCreateTime = null
        currentSystemTime = null
        currentRole = -1
        closeWaitSecond = 0
        currentRoomName = ""
        clearMirroringState()
    }

    fun isCreator(): Boolean {
        return currentRole == ROOM_SHARER
    }

    fun isInSameRoom(roomCode: String?): Boolean {
        LePlayLog.i(TAG, "isInSameRoom:$currentRoomCode,roomCode:$roomCode")
        // A null room code equals a null argument, so the isInRoom check is what rules out a match
        // when no room is held.
        return isInRoom && currentRoomCode == roomCode
    }

    fun isRoomStateValid(): Boolean {
        return isInRoom && currentRoomCode != null
    }

    // 只有一加手机才额外显示这个悬浮窗
    fun isShowFloatWindow():Boolean{
        // The brand comparison ignores case, and the result is false whenever mirroring is off.
        return isMirroring &&  "OnePlus".equals(Build.BRAND, ignoreCase = true)
    }

    fun pauseMirror() {
        isMirrorPause = true
    }

    fun resumeMirror() {
        isMirrorPause = false
    }

    /**
     * Leaves isMirrorPause untouched, so an earlier pause remains until resumeMirror or
     * clearMirroringState runs.
     */
    fun setMirroringState(uid: String) {
        isMirroring = true
        mirroringUid = uid
    }

    fun setRoomName(roomName: String) {
        currentRoomName = roomName
    }

    /**
     * Overwrites every room field and marks the manager as in a room. A null roomName keeps the
     * current name instead of clearing it.
     */
    fun setRoomState(
        roomInfo: RtcRoomInfo,
        role: Int,
        rtrRoomController: RtcRoomController?,
        viewerController: ScreenShareViewerController?
    ) {
        this.rtrRoomController = rtrRoomController
        this.viewerController = viewerController
        this.currentRoomCode = roomInfo.roomCode
        this.currentRoomCreateTime = roomInfo.roomCreateTime
        this.currentSystemTime = roomInfo.sysTime
        this.closeWaitSecond = roomInfo.closeWaitSecond
        roomInfo.roomName?.let {
            this.currentRoomName = it
        }
        this.currentRole = role
        this.isInRoom = true
    }

    fun setScreenRecord(record: Boolean) {
        isRecording = record
    }

    /**
     * Calls each controller only when it is set and leaves this manager's fields unchanged.
     */
    fun stopRoom() {
        rtrRoomController?.stopShareAndDismissRoom(1)
        viewerController?.quit(1)
    }
}
