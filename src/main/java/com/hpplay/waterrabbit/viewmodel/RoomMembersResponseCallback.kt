/*
 * Carries a List<RoomMemberBean> request through its lifecycle by posting a TKState to the given
 * LiveData at each stage, so one observer sees start, progress, result and failure.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

/**
 * The LiveData's element type must match the response type, List<RoomMemberBean>, because each
 * state is built from that same type.
 */
class RoomMembersResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<List<RoomMemberBean>>>) : HttpCallback<TKResponse<List<RoomMemberBean>>>(type) {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        // On failure the Throwable goes into the state; nothing is rethrown here.
        liveData.postValue(TKState.error<List<RoomMemberBean>>(id, e).apply {
            fName = this@RoomMembersResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<List<RoomMemberBean>>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        liveData.postValue(TKState.start<List<RoomMemberBean>>(id).apply {
            fName = this@RoomMembersResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<List<RoomMemberBean>>) {
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@RoomMembersResponseCallback.fName
        })
    }

}
