/*
 * HTTP callback for a speaker status change that only logs: on failure it logs the code and
 * message, and on success it logs the status Int supplied at construction.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.HttpCallBack

class ChangeSpeakerStatusCallback(private val status:Int):HttpCallBack<EmptyBean>(){
    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i(TAG,"changeSpeakerStatus,code:$code,msg:$msg")
    }

    override fun onSuccess(result: EmptyBean?) {
        LePlayLog.i(TAG,"changeSpeakerStatus:$status")
    }

    companion object{
        /**
         * The tag matches the other change callbacks, so filtering by it shows all three.
         */
        private const val TAG = "DiscussTools"
    }
}
