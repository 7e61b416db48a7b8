/*
 * Converts each stage of a RoomMemberBean request into a TKState posted to the supplied LiveData,
 * keyed by the callback's id and, except for progress, its fName.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class MemberChangedResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<RoomMemberBean>>) : HttpCallback<TKResponse<RoomMemberBean>>(type) {
    /**
     * Completion posts nothing, so no separate finished state reaches the LiveData.
     */
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        liveData.postValue(TKState.error<RoomMemberBean>(id, e).apply {
            fName = this@MemberChangedResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        // Progress states carry only the id and byte counts; no fName is copied onto them.
        liveData.postValue(TKState.progress<RoomMemberBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        liveData.postValue(TKState.start<RoomMemberBean>(id).apply {
            fName = this@MemberChangedResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<RoomMemberBean>) {
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@MemberChangedResponseCallback.fName
        })
    }

}
