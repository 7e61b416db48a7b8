/*
 * Forwards a fetched room file state, parsed as JSON, once the member list is fetched; until then
 * it defers through RoomFileStateObserver.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import org.json.JSONObject

class RoomFileStateSuccess(private val controller: OperateCloudDeskController) : (String?) -> Unit {

    override fun invoke(fileState: String?) {
        LePlayLog.i(controller.TAG, "getRoomFileState success:$fileState")
        // A null or false value means the list is not fetched yet.
        if (controller.viewModel.isFetchedMemberList.value == true){
            controller.roomFileStateChanged(fileState?.let { JSONObject(it) })
        }else{
            controller.viewModel.isFetchedMemberList.observe(
                controller.mContext,
                RoomFileStateObserver(controller,fileState)
            )
        }
    }
}
