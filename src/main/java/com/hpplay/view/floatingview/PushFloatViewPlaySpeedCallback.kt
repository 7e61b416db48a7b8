/*
 * Handles a tap on the floating view's speed button: for VIP users the next speed is stored on the
 * view with the time of the change, shown as the icon and applied through DmrUtil; other users
 * only get a toast.
 */
package com.hpplay.view.floatingview

import android.os.SystemClock

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.DmrUtil

//播放倍数
class PushFloatViewPlaySpeedCallback(private val playSpeed: Float, private val view: PushFloatView) : (Boolean) -> Unit {
    override fun invoke(isVip: Boolean) {
        if (isVip) {
            var speed = 1f
            // Cycles 1 → 1.5 → 2 → 3 → 0.75; any other value, 0.75 included, falls back to the
            // starting speed of 1.
            when (playSpeed) {
                1f -> speed = 1.5f
                1.5f -> speed = 2f
                2f -> speed = 3f
                3f -> speed = 0.75f
            }
            view.changeToSpeed = speed
            view.changeSpeedTime = SystemClock.elapsedRealtime()
            view.setPlaySpeedIcon(speed)
            DmrUtil.getInstance().changePlaySpeed(speed)
            LePlayLog.online(view.TAG, "onPlaySpeedClicked:" + isVip + " speed:" + speed)
        } else {
            OutAppFloatViewManager.showWindowToast("请先购买会员权限")
            LePlayLog.online(view.TAG, "onPlaySpeedClicked:" + isVip)
        }
    }
}
