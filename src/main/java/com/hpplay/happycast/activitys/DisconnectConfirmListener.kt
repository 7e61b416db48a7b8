/*
 * Handles the disconnect confirm dialog: cancel does nothing, while confirm posts CastEvent(13) on
 * the default LeboEvent bus first and then disconnects through SDKManager.
 */
package com.hpplay.happycast.activitys

import com.hpplay.common.manager.SDKManager
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

// 断开连接确认监听
class DisconnectConfirmListener : ConfirmDialog.ButtonOnclickListener {
    override fun onCancel() {
        // 如果用户取消了断开连接的操作，则不需要进行任何操作
    }

    override fun onOk() {
        // 如果用户确认了断开连接的操作
        LeboEvent.getDefault().post(CastEvent(13))
        SDKManager.getInstance().disConnect()
    }
}
