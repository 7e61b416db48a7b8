/*
 * Gates new casting actions by checking shared singleton state: TV screen sharing from SDKManager,
 * a meeting flag from WRStatusManager, room state from RoomStateManager, and album, net-disk or
 * wallpaper playback paired with ReCastManager records. Every check that finds a conflict shows a
 * toast and returns at once, so a call shows at most one message. Most methods return true when
 * the user may proceed. isAnyCastActive inverts this and returns true when something is active,
 * then reuses canStartCast for its last checks. The fixed check order decides which message
 * appears when several conflicts hold.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lg

import com.hpplay.common.manager.PlayStateManager
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.waterrabbit.helper.WRStatusManager

/**
 * 投屏状态冲突检测工具
 * 用于统一检测各种投屏模式的冲突
 */
object CastConflictChecker {
    
    /**
     * 检测是否可以开始投屏（电视共享、多人投屏、好友房间）
     * @return true 可以投屏，false 存在冲突需要阻断
     */
    fun canStartCast(): Boolean {
        // 检查是否有屏幕共享到电视
        if (SDKManager.getInstance().isCastScreening("CastStateManager")) {
            // The first match wins: if screen sharing and a meeting are both on, only this TV
            // message is shown.
            ToastUtils.toastMessage("当前正在共享屏幕到电视，请先结束共享")
            return false
        }

        // 检查是否有多人会议
        if (WRStatusManager.mInstance.meetingExist) {
            ToastUtils.toastMessage("当前正在【多人投屏】中，请先结束投屏")
            return false
        }
        
        // 检查房间状态
        val roomState = RoomStateManager.instance
        // A valid room state counts as busy, and isCreator picks host wording over viewer wording.
        if (roomState.isRoomStateValid()) {
            val message = if (roomState.isCreator()) {
                "当前正在共享屏幕给好友，请先结束共享"
            } else {
                "当前正在观看好友的共享屏幕，请先退出共享"
            }
            ToastUtils.toastMessage(message)
            return false
        }
        
        return true
    }
    
    /**
     * 检测房间状态是否空闲
     * @return true 空闲，false 存在冲突需要阻断
     */
    fun canJoinRoom(): Boolean {
        // 检查房间状态
        val roomState = RoomStateManager.instance
        // This is the same room-only test as isRoomStateIdle, so TV sharing and meetings do not
        // block joining a room.
        if (roomState.isRoomStateValid()) {
            val message = if (roomState.isCreator()) {
                "当前正在共享屏幕给好友，请先结束共享"
            } else {
                "当前正在观看好友的共享屏幕，请先退出共享"
            }
            ToastUtils.toastMessage(message)
            return false
        }
        
        return true
    }
    
    /**
     * 检测房间状态是否空闲
     * @return true 空闲，false 存在冲突需要阻断
     */
    fun isRoomStateIdle(): Boolean {
        // 检查房间状态
        val roomState = RoomStateManager.instance
        if (roomState.isRoomStateValid()) {
            val message = if (roomState.isCreator()) {
                "当前正在共享屏幕给好友，请先结束共享"
            } else {
                "当前正在观看好友的共享屏幕，请先退出共享"
            }
            ToastUtils.toastMessage(message)
            return false
        }

        return true
    }
    
    /**
     * 检测是否存在屏幕共享到电视或多人投屏
     * @return true 不存在，false 存在冲突需要阻断
     */
    fun canStartCastOrMeeting(): Boolean {
        // 检查是否有屏幕共享到电视
        if (SDKManager.getInstance().isCastScreening("CastStateManager")) {
            // This method skips the room check, so an active friend room does not block here.
            ToastUtils.toastMessage("当前正在共享屏幕到电视，请先结束共享")
            return false
        }

        // 检查是否有多人会议
        if (WRStatusManager.mInstance.meetingExist) {
            ToastUtils.toastMessage("当前正在【多人投屏】中，请先结束投屏")
            return false
        }
        
        return true
    }
    
    /**
     * 检查是否存在任何投屏状态（用于需要全面检测的场景）
     * @return true 存在投屏状态，false 空闲状态
     */
    fun isAnyCastActive(): Boolean {
        // 检查各种投屏模式
        if (PlayStateManager.isCastingAlbum() && ReCastManager.getValidAlbumReCastInfo() != null) {
            // Playback alone is not enough; a valid recast record must also exist for album
            // casting to block, and the same pairing holds for the two checks below.
            ToastUtils.toastMessage("当前正在进行相册投屏，请先结束投屏")
            return true
        }
        if (PlayStateManager.isCastingNetDisk() && ReCastManager.getValidNetDiskReCastInfo() != null) {
            ToastUtils.toastMessage("当前正在进行网盘投屏，请先结束投屏")
            return true
        }
        if (PlayStateManager.isCastingWallpaper() && ReCastManager.getValidWallpaperReCastInfo() != null) {
            ToastUtils.toastMessage("当前正在进行壁纸投屏，请先结束投屏")
            return true
        }
        
        // 检查电视共享、多人投屏和房间状态
        if (!canStartCast()) {
            // canStartCast has already shown its own toast, so this line adds none and only maps
            // its false result to active.
            return true
        }
        
        // Reached only when every mode above is idle.
        return false
    }
}
