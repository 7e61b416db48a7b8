/*
 * Forwards each form-POST callback event as a TKState posted to the given LiveData, tagged with
 * this callback's id. Start, error and response states also copy fName; progress states do not.
 */
package com.hpplay.waterrabbit.vm

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.http.TKResponse
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class HttpPostFormCallback<T: Any>(
    type: Type,
    private val liveData: MutableLiveData<TKState<T>>): HttpCallback<TKResponse<T>>(type) {

    override fun onStart() {
        liveData.postValue(TKState.start<T>(id).apply { fName = this@HttpPostFormCallback.fName })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<T>(id, readBytes, totalBytes))
    }

    override fun onError(e: Throwable?) {
        liveData.postValue(TKState.error<T>(id, e).apply { fName = this@HttpPostFormCallback.fName })
    }

    override fun onNext(response: TKResponse<T>?) {
        liveData.postValue(TKState.response(response, id).apply { fName = this@HttpPostFormCallback.fName })
    }

    /**
     * Posts nothing; TKState.handle fires onComplete after a SUCCESS or FAIL state instead.
     */
    override fun onComplete() {
    }

}
