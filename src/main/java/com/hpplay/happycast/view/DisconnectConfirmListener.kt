/*
 * Decides what confirming a dialog does by comparing its message with three string resources.
 * Disconnecting while casting also resets the cast state and removes the app's float window.
 * Disconnecting in space only disconnects. Stopping the cast also stops screen capture when a
 * meeting exists. A null or unmatched message, and cancel, do nothing.
 */
package com.hpplay.happycast.view

import com.hpplay.common.manager.FloatWindowManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

class DisconnectConfirmListener constructor(
    private val message: String?,
    private val view: CastZoneView
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        if (message == view.getContext().getString(R.string.confirm_disconnect_in_casting)) {
            //断开结束投屏
            view.setCastState(false, 0)
            SDKManager.getInstance().disConnect()
            FloatWindowManager.removeFloatViewAtApp()
        } else if (message == view.getContext().getString(R.string.confirm_disconnect_in_space)) {
            SDKManager.getInstance().disConnect()
        } else if (message == view.getContext().getString(R.string.confirm_stop_cast_screen)) {
            //停止投屏
            if (WRStatusManager.mInstance.meetingExist) {
                DiscussTools.getINSTANCE().stopScreenCapture()
                // The second argument to setCastState is 10 only on this meeting path and 0
                // everywhere else.
                view.setCastState(false, 10)
            } else {
                view.setCastState(false, 0)
            }
        }
    }

    override fun onCancel() {
    }
}
