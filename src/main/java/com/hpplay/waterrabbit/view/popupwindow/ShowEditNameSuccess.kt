/*
 * After a successful rename, shows the new name in the popup's room-name view when that view
 * exists, then stores it through setRoomName.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.widget.TextView
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.helper.setRoomName
import kotlin.jvm.functions.Function1

class ShowEditNameSuccess(
    private val popupWindow: RoomMenuPopupWindow,
    private val name: String
) : Function1<EmptyBean?, Unit> {
    override fun invoke(it: EmptyBean?) {
        val roomInfoNameTv: TextView? = popupWindow.mRoomInfoNameTv
        roomInfoNameTv?.text = name
        setRoomName(name)
        return Unit
    }
}
