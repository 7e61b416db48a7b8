/*
 * Serves as the general request callback: each event becomes a TKState with this callback's id
 * posted to the LiveData, and start, error and response states also carry fName.
 */
package com.hpplay.waterrabbit.vm

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.http.TKResponse
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

/**
 * 改框架的基本回调
 */

class NewCallback<T : Any>(
    type: Type,
    private val liveData: MutableLiveData<TKState<T>>,
) : HttpCallback<TKResponse<T>>(type) {

    override fun onStart() {
        liveData.postValue(TKState.start<T>(id).apply { fName = this@NewCallback.fName })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<T>(id, readBytes, totalBytes))
    }

    override fun onError(e: Throwable?) {
        liveData.postValue(TKState.error<T>(id, e).apply { fName = this@NewCallback.fName })
    }

    override fun onNext(response: TKResponse<T>?) {
        liveData.postValue(TKState.response(response, id).apply { fName = this@NewCallback.fName })
    }
    /**
     * Left empty: a terminal SUCCESS or FAIL state already tells observers the request ended.
     */
    override fun onComplete() {
    }

}
