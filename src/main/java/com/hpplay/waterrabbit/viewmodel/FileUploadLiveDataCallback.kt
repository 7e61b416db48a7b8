/*
 * Relays an HTTP call yielding TKResponse<FileBean> into a LiveData of TKState, posting one state
 * for each start, response, error and progress event. The states share the callback's inherited
 * id, so one LiveData can follow the call from start to result.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.FileBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class FileUploadLiveDataCallback(type: Type, private val liveData: MutableLiveData<TKState<FileBean>>) :
    HttpCallback<TKResponse<FileBean>>(type) {
    override fun onStart() {
        liveData.postValue(TKState.start<FileBean>(id).apply {
            fName = this@FileUploadLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<FileBean>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@FileUploadLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<FileBean>(id, e).apply {
            fName = this@FileUploadLiveDataCallback.fName
        })
    }

    /**
     * Posts nothing, so no completion state follows the response or error.
     */
    override fun onComplete() {
    }

    /**
     * Unlike the other states, no fName is set here, and quick successive progress posts may be
     * merged into the newest one.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<FileBean>(id, readBytes, totalBytes))
    }
}
