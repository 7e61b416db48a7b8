/*
 * Turns each stage of an HTTP call that yields TKResponse<MainBean> into a TKState and posts it to
 * one LiveData. Every state carries the id inherited from HttpCallback, so observers can tell
 * which call it belongs to.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.MainBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class CheckHostLiveDataCallback(type: Type, private val liveData: MutableLiveData<TKState<MainBean>>) :
    HttpCallback<TKResponse<MainBean>>(type) {
    override fun onStart() {
        liveData.postValue(TKState.start<MainBean>(id).apply {
            fName = this@CheckHostLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<MainBean>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@CheckHostLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<MainBean>(id, e).apply {
            fName = this@CheckHostLiveDataCallback.fName
        })
    }

    /**
     * Posts nothing, so observers never receive a separate completion state; the response or error
     * state serves as the final result.
     */
    override fun onComplete() {
    }

    /**
     * Progress states are the only ones posted without fName. postValue keeps only the latest
     * value that is waiting for the main thread, so rapid byte counts can be merged into one
     * update.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<MainBean>(id, readBytes, totalBytes))
    }
}
