/*
 * Feeds the events of a request returning TKResponse<List<ResourceBean>> into a single LiveData as
 * TKState values. Start, response and error states receive the callback's fName and the inherited
 * id; progress states receive only the id. postValue lets these run on background threads.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.ResourceBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class GetBackgroundLiveDataCallback(
    type: Type,
    private val liveData: MutableLiveData<TKState<List<ResourceBean>>>
) :
    HttpCallback<TKResponse<List<ResourceBean>>>(type) {
    override fun onStart() {
        liveData.postValue(TKState.start<List<ResourceBean>>(id).apply {
            fName = this@GetBackgroundLiveDataCallback.fName
        })
    }

    override fun onNext(t: TKResponse<List<ResourceBean>>) {

        liveData.postValue(TKState.response(t, id).apply {
            fName = this@GetBackgroundLiveDataCallback.fName
        })
    }

    override fun onError(e: Throwable) {

        liveData.postValue(TKState.error<List<ResourceBean>>(id, e).apply {
            fName = this@GetBackgroundLiveDataCallback.fName
        })
    }

    /**
     * No completion state is posted; the earlier response or error state is the one observers
     * keep.
     */
    override fun onComplete() {
    }

    /**
     * Progress carries readBytes and totalBytes as given. When posts arrive faster than the main
     * thread handles them, only the latest survives.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<List<ResourceBean>>(id, readBytes, totalBytes))
    }
}
