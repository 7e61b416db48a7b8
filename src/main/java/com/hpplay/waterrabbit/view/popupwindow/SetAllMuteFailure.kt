/*
 * Failure handler for the all-mute request: it logs the code and message under the popup's tag and
 * shows the message as a toast.
 */
package com.hpplay.waterrabbit.view.popupwindow

import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.utils.Logger
import kotlin.jvm.functions.Function2

class SetAllMuteFailure(private val popupWindow: RoomMenuPopupWindow) :
    Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        Logger.i(popupWindow.TAG, "setAllMute,fail,code:$code msg:$msg")
        ToastUtils.toastMessage(msg)
    }
}
