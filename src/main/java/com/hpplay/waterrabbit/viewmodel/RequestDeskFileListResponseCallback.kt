/*
 * Feeds the start, progress, result and error stages of an ArrayList<DeskFileBean> request into
 * one MutableLiveData as TKState values, each stamped with the callback's id.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type
import java.util.ArrayList

class RequestDeskFileListResponseCallback(type: Type, private val liveData: MutableLiveData<TKState<ArrayList<DeskFileBean>>>) : HttpCallback<TKResponse<ArrayList<DeskFileBean>>>(type) {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        // The error state keeps the Throwable and the id, and the labelled this copies the
        // callback's fName rather than the state's.
        liveData.postValue(TKState.error<ArrayList<DeskFileBean>>(id, e).apply {
            fName = this@RequestDeskFileListResponseCallback.fName
        })
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        // readBytes and totalBytes are passed through unchanged; no percentage is computed here.
        liveData.postValue(TKState.progress<ArrayList<DeskFileBean>>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        liveData.postValue(TKState.start<ArrayList<DeskFileBean>>(id).apply {
            fName = this@RequestDeskFileListResponseCallback.fName
        })
    }

    override fun onNext(response: TKResponse<ArrayList<DeskFileBean>>) {
        liveData.postValue(TKState.response(response, id).apply {
            fName = this@RequestDeskFileListResponseCallback.fName
        })
    }

}
