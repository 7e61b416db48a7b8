/*
 * Converts the callbacks of an HTTP call that returns TKResponse<EmptyBean> into TKState values on
 * one MutableLiveData. postValue is used, so these callbacks may run off the main thread while
 * observers still receive each state on it.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class DissolutionRoomLiveDataCallback(
    type: Type,
    private val liveData: MutableLiveData<TKState<EmptyBean>>
) :
    HttpCallback<TKResponse<EmptyBean>>(type) {
    /**
     * The start state reaches observers before any response or error and carries both id and
     * fName.
     */
    override fun onStart() {
        liveData.postValue(TKState.start<EmptyBean>(id).apply {
            fName = this@DissolutionRoomLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<EmptyBean>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@DissolutionRoomLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<EmptyBean>(id, e).apply {
            fName = this@DissolutionRoomLiveDataCallback.fName
        })
    }

    /**
     * Posts no state, so completion cannot be observed apart from the earlier response or error.
     */
    override fun onComplete() {
    }

    /**
     * Only this state omits fName, and rapid successive posts may reach observers as just the
     * latest one.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<EmptyBean>(id, readBytes, totalBytes))
    }
}
