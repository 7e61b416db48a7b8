/*
 * Maps the HttpCallback lifecycle of a TKResponse<EmptyBean> request onto TKState values posted to
 * the given LiveData. Start, response and error states copy the callback's fName, and all of them
 * use its inherited id.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class DelDeskFileLiveDataCallback(type: Type, private val liveData: MutableLiveData<TKState<EmptyBean>>) :
    HttpCallback<TKResponse<EmptyBean>>(type) {
    override fun onStart() {
        liveData.postValue(TKState.start<EmptyBean>(id).apply {
            fName = this@DelDeskFileLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<EmptyBean>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@DelDeskFileLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<EmptyBean>(id, e).apply {
            fName = this@DelDeskFileLiveDataCallback.fName
        })
    }

    /**
     * Left empty, so there is no completion state and the last posted response or error ends the
     * sequence.
     */
    override fun onComplete() {
    }

    /**
     * Progress is reported without fName. Because postValue coalesces pending values, observers
     * may skip intermediate readBytes counts.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<EmptyBean>(id, readBytes, totalBytes))
    }
}
