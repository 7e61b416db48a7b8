/*
 * Registers the rename callbacks on a request handle: success shows and stores name, and failure
 * toasts the message.
 */
package com.hpplay.waterrabbit.view.popupwindow

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.TKState
import kotlin.jvm.functions.Function1

class ShowEditNameHandler(
    private val popupWindow: RoomMenuPopupWindow,
    private val name: String
) : Function1<TKState.HandleCallback<EmptyBean>, Unit> {
    override fun invoke(it: TKState.HandleCallback<EmptyBean>) {
        it.onSuccess(ShowEditNameSuccess(popupWindow, name))
        it.onFailure(ShowEditNameFailure)
    }
}
