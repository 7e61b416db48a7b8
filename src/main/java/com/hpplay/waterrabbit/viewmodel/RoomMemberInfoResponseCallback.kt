/*
 * Reports a RoomMemberBean request to one MutableLiveData, turning each lifecycle callback into a
 * TKState tagged with the callback's id.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class RoomMemberInfoResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<RoomMemberBean>>) : HttpCallback<TKResponse<RoomMemberBean>>(type) {
    /**
     * No TKState is posted on completion; observers see only start, progress, response and error.
     */
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        liveData.postValue(TKState.error<RoomMemberBean>(id, e).apply {
            fName = this@RoomMemberInfoResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<RoomMemberBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        liveData.postValue(TKState.start<RoomMemberBean>(id).apply {
            fName = this@RoomMemberInfoResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<RoomMemberBean>) {
        // postValue keeps only the newest pending value, so a start state not yet delivered can be
        // replaced by this response before observers see it.
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@RoomMemberInfoResponseCallback.fName
        })
    }

}
