/*
 * Publishes every stage of a TKResponse<DocFileBean> request as a TKState on the supplied
 * LiveData: start, parsed response, error and transfer progress. The type argument is passed
 * unchanged to the HttpCallback constructor.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.DocFileBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class DocFileUploadLiveDataCallback(
    type: Type,
    private val liveData: MutableLiveData<TKState<DocFileBean>>
) :
    HttpCallback<TKResponse<DocFileBean>>(type) {
    /**
     * Marks the request as begun. The inherited id and fName are copied so observers can match
     * this state to later ones.
     */
    override fun onStart() {
        liveData.postValue(TKState.start<DocFileBean>(id).apply {
            fName = this@DocFileUploadLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<DocFileBean>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@DocFileUploadLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<DocFileBean>(id, e).apply {
            fName = this@DocFileUploadLiveDataCallback.fName
        })
    }

    /**
     * Intentionally empty: the final state seen by observers is the response or error posted
     * earlier.
     */
    override fun onComplete() {
    }

    /**
     * Byte counts go out without fName. postValue drops pending values it has not yet delivered,
     * so frequent updates may thin out.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<DocFileBean>(id, readBytes, totalBytes))
    }
}
