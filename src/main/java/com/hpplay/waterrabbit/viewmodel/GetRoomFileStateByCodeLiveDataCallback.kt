/*
 * Reports each stage of an HTTP call returning TKResponse<String> as a TKState on one LiveData,
 * tagging every state with the inherited id. Start, response and error states also carry fName, so
 * observers sharing one LiveData can tell calls apart.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class GetRoomFileStateByCodeLiveDataCallback(
    type: Type,
    private val liveData: MutableLiveData<TKState<String>>
) : HttpCallback<TKResponse<String>>(type) {
    override fun onStart() {
        liveData.postValue(TKState.start<String>(id).apply {
            fName = this@GetRoomFileStateByCodeLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<String>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@GetRoomFileStateByCodeLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<String>(id, e).apply {
            fName = this@GetRoomFileStateByCodeLiveDataCallback.fName
        })
    }

    /**
     * Left empty, so observers get no completion state after the response or error.
     */
    override fun onComplete() {
    }

    /**
     * fName is not set on progress states, and pending values replaced before delivery are never
     * seen by observers.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<String>(id, readBytes, totalBytes))
    }
}
