/*
 * Waits until the member list is fetched, then removes itself and passes the file state to the
 * controller, parsed as JSON or null.
 */
package com.hpplay.waterrabbit.control

import androidx.lifecycle.Observer
import org.json.JSONObject

class RoomFileStateObserver(
    private val controller: OperateCloudDeskController,
    private val fileState: String?
) :Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        if (it){
            controller.viewModel.isFetchedMemberList.removeObserver(this)
            controller.roomFileStateChanged(fileState?.let { state -> JSONObject(state) })
        }
    }
}
