/*
 * Turns each event of a PUT request callback into a TKState posted to the supplied LiveData, so
 * one LiveData carries the whole request lifecycle under this callback's id.
 */
package com.hpplay.waterrabbit.vm

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.http.TKResponse
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class HttpPutCallback<T: Any>(
    type: Type,
    private val liveData: MutableLiveData<TKState<T>>): HttpCallback<TKResponse<T>>(type) {

    override fun onStart() {
        liveData.postValue(TKState.start<T>(id).apply { fName = this@HttpPutCallback.fName })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        // postValue works off the main thread, but rapid posts may coalesce, so observers can miss
        // some progress values.
        liveData.postValue(TKState.progress<T>(id, readBytes, totalBytes))
    }

    override fun onError(e: Throwable?) {
        liveData.postValue(TKState.error<T>(id, e).apply { fName = this@HttpPutCallback.fName })
    }

    override fun onNext(response: TKResponse<T>?) {
        liveData.postValue(TKState.response(response, id).apply { fName = this@HttpPutCallback.fName })
    }

    override fun onComplete() {
    }

}
