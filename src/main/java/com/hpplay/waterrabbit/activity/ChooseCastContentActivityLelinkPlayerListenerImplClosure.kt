/*
 * Player listener for the cast-content screen: when playback starts, it switches to the UI thread
 * and closes the activity, unless the SDK's current cast action is PUSH, in which case it only
 * logs.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager

class ChooseCastContentActivityLelinkPlayerListenerImplClosure constructor(private val activity: ChooseCastContentActivity, mediaId: String) :
    LelinkPlayerListenerImpl(mediaId) {
    override fun onStart() {
        activity.runOnUiThread {
            if (SDKManager.getInstance().castAction == SDKManager.getInstance().PUSH) {
                LePlayLog.i("ChooseCastContentActivity", "当前投屏为推送")
            } else {
                activity.finish()
            }
        }
    }

}
