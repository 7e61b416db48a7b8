/*
 * Reports an upload request's lifecycle to a LiveData: each event becomes a TKState with this
 * callback's id, posted via postValue so it can run off the main thread.
 */
package com.hpplay.waterrabbit.vm

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.http.TKResponse
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class HttpUploadCallback<T: Any>(
    type: Type,
    private val liveData: MutableLiveData<TKState<T>>): HttpCallback<TKResponse<T>>(type) {

    override fun onStart() {
        liveData.postValue(TKState.start<T>(id).apply { fName = this@HttpUploadCallback.fName })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<T>(id, readBytes, totalBytes))
    }

    override fun onError(e: Throwable?) {
        liveData.postValue(TKState.error<T>(id, e).apply { fName = this@HttpUploadCallback.fName })
    }

    override fun onNext(response: TKResponse<T>?) {
        // TKState.response turns a null or unsuccessful envelope into a FAIL state, so onError is
        // not the only failure path.
        liveData.postValue(TKState.response(response, id).apply { fName = this@HttpUploadCallback.fName })
    }

    override fun onComplete() {
    }

}
