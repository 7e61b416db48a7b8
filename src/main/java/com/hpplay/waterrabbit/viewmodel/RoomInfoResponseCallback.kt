/*
 * Maps each callback of a RoomInfoBean request onto a TKState posted via postValue, so the
 * LiveData can be updated from a background thread and observers receive it on the main thread.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class RoomInfoResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<RoomInfoBean>>) : HttpCallback<TKResponse<RoomInfoBean>>(type) {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        liveData.postValue(TKState.error<RoomInfoBean>(id, e).apply {
            fName = this@RoomInfoResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<RoomInfoBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        // The start state is stamped with the same id and fName as later response and error
        // states, so observers can match them.
        liveData.postValue(TKState.start<RoomInfoBean>(id).apply {
            fName = this@RoomInfoResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<RoomInfoBean>) {
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@RoomInfoResponseCallback.fName
        })
    }

}
