/*
 * Publishes the lifecycle of an EmptyBean request as TKState values on one MutableLiveData; every
 * state but progress also carries the callback's fName.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

/**
 * type is forwarded unchanged to the HttpCallback base; liveData is the only state this class
 * keeps.
 */
class QuitRoomResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<EmptyBean>>) : HttpCallback<TKResponse<EmptyBean>>(type) {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        liveData.postValue(TKState.error<EmptyBean>(id, e).apply {
            fName = this@QuitRoomResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<EmptyBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        liveData.postValue(TKState.start<EmptyBean>(id).apply {
            fName = this@QuitRoomResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<EmptyBean>) {
        // TKState.response infers EmptyBean from the TKResponse argument, so no explicit type
        // argument is needed, unlike the other factories.
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@QuitRoomResponseCallback.fName
        })
    }

}
