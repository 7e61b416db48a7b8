/*
 * Receives send callbacks and only logs their result at info level.
 */
package com.hpplay.waterrabbit.helper

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.browse.api.IAPICallbackListener

class LelinkHelperSendMsgCallback : IAPICallbackListener {

    override fun onResult(action: Int, result: Any?) {
        // action is ignored; a null result prints as null.
        LePlayLog.i("LelinkHelper", "sendMsgToCloudDesk onResult 0 success -1 fail:$result")
    }

}
