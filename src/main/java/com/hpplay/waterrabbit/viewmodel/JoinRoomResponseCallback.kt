/*
 * Relays a RoomBean request's lifecycle to one MutableLiveData: start, progress, response and
 * error each become a TKState tagged with the callback's id.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class JoinRoomResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<RoomBean>>) : HttpCallback<TKResponse<RoomBean>>(type) {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        // The labelled this is needed because inside apply a bare fName would refer to the new
        // state's own field.
        liveData.postValue(TKState.error<RoomBean>(id, e).apply {
            fName = this@JoinRoomResponseCallback.fName
        })
    }

    /**
     * postValue hands off to the main thread, so rapid progress updates may merge and only the
     * latest reaches observers.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<RoomBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        liveData.postValue(TKState.start<RoomBean>(id).apply {
            fName = this@JoinRoomResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<RoomBean>) {
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@JoinRoomResponseCallback.fName
        })
    }

}
