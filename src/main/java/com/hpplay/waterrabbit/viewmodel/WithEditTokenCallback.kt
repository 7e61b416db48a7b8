/*
 * Maps each callback of an HTTP request that returns a WithTokenLinkBean to a TKState posted to
 * the given LiveData; start, response and error states carry fName, and completion posts nothing.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.wps.WithTokenLinkBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class WithEditTokenCallback(type: Type, private val liveData: MutableLiveData<TKState<WithTokenLinkBean>>) :
    HttpCallback<TKResponse<WithTokenLinkBean>>(type) {
    override fun onComplete() {}

    override fun onError(e: Throwable?) {
        val r = TKState.error<WithTokenLinkBean>(id, e)
        r.fName = fName
        liveData.postValue(r)
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<WithTokenLinkBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        val r = TKState.start<WithTokenLinkBean>(id)
        r.fName = fName
        liveData.postValue(r)
    }

    override fun onNext(response: TKResponse<WithTokenLinkBean>?) {
        // Observers act on this response state, since onComplete afterwards adds no state of its
        // own.
        val r = TKState.response(response, id)
        r.fName = fName
        liveData.postValue(r)
    }
}
