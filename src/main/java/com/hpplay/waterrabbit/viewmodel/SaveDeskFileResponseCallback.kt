/*
 * Posts an EmptyBean request's start, progress, response and error callbacks as TKState values to
 * one MutableLiveData, each tagged with the callback's id and, apart from progress, its fName.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class SaveDeskFileResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<EmptyBean>>) : HttpCallback<TKResponse<EmptyBean>>(type) {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        liveData.postValue(TKState.error<EmptyBean>(id, e).apply {
            fName = this@SaveDeskFileResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<EmptyBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        // apply builds the state and sets fName in one expression, so the value is complete before
        // postValue hands it to another thread.
        liveData.postValue(TKState.start<EmptyBean>(id).apply {
            fName = this@SaveDeskFileResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<EmptyBean>) {
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@SaveDeskFileResponseCallback.fName
        })
    }

}
