/*
 * Forwards the start, data, error and progress events of a TKResponse<EmptyBean> call into a
 * single MutableLiveData as TKState objects. Each state is tagged with the callback's inherited
 * id, and every state except progress also gets its fName.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class DelDeskFileByCodeLiveDataCallback(
    type: Type,
    private val liveData: MutableLiveData<TKState<EmptyBean>>
) :
    HttpCallback<TKResponse<EmptyBean>>(type) {
    override fun onStart() {
        liveData.postValue(TKState.start<EmptyBean>(id).apply {
            fName = this@DelDeskFileByCodeLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<EmptyBean>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@DelDeskFileByCodeLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<EmptyBean>(id, e).apply {
            fName = this@DelDeskFileByCodeLiveDataCallback.fName
        })
    }

    /**
     * Nothing is posted here, so the response or error state posted earlier stays the value
     * observers see.
     */
    override fun onComplete() {
    }

    /**
     * The byte counts are passed through unchanged and fName is not copied. Values posted in quick
     * succession before the main thread runs collapse to the last one.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<EmptyBean>(id, readBytes, totalBytes))
    }
}
