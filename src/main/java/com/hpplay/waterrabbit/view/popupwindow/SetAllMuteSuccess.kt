/*
 * Success handler for the all-mute request. isAllMute holds the mute state from before the request
 * and is shared by reference with the code that built this handler.
 */
package com.hpplay.waterrabbit.view.popupwindow

import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.utils.Logger
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class SetAllMuteSuccess(
    private val popupWindow: RoomMenuPopupWindow,
    private val isAllMute: Ref.ObjectRef<Boolean?>
) : Function1<EmptyBean?, Unit> {
    override fun invoke(p1: EmptyBean?) {
        Logger.i(popupWindow.TAG, "setAllMute,success")
        // A null state shows the "set" toast and leaves the view model unchanged.
        if (isAllMute.element == true) {
            ToastUtils.toastMessage(R.string.meeting_all_mute_resume_ok)
        } else {
            ToastUtils.toastMessage(R.string.meeting_all_mute_set_ok)
        }
        isAllMute.element?.let {
            // Flips the stored state; for example, true leads to setAllMute(false).
            popupWindow.viewModel?.setAllMute(!it)
        }

        return Unit
    }
}
