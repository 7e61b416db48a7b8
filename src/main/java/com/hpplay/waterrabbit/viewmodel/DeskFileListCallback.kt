/*
 * Turns each callback of an HTTP request for a desk file list into a TKState posted to the given
 * LiveData; start, response and error states also carry the callback's fName, and onComplete posts
 * nothing.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class DeskFileListCallback(type: Type, private val liveData: MutableLiveData<TKState<ArrayList<DeskFileBean>>>) :
    HttpCallback<TKResponse<ArrayList<DeskFileBean>>>(type) {
    override fun onComplete() {}

    override fun onError(e: Throwable?) {
        val r = TKState.error<ArrayList<DeskFileBean>>(id, e)
        r.fName = fName
        liveData.postValue(r)
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        // postValue hands the value to the main thread, and values posted before it runs collapse
        // to the last one, so observers may skip progress steps.
        liveData.postValue(TKState.progress<ArrayList<DeskFileBean>>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        val r = TKState.start<ArrayList<DeskFileBean>>(id)
        r.fName = fName
        liveData.postValue(r)
    }

    override fun onNext(response: TKResponse<ArrayList<DeskFileBean>>?) {
        val r = TKState.response(response, id)
        r.fName = fName
        liveData.postValue(r)
    }

}
