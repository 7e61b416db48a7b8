/*
 * Turns each event of the device-list request into a TKState carrying this callback's id and posts
 * it to the LiveData that getDevList returned.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData

import com.hpplay.waterrabbit.bean.DevBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState

import io.github.belvirel.rxhttp.callback.HttpCallback

import java.lang.reflect.Type
import java.util.ArrayList

class GetDevListHttpCallback(
    type: Type,
    private val liveData: MutableLiveData<TKState<ArrayList<DevBean>>>
) : HttpCallback<TKResponse<ArrayList<DevBean>>>(type) {
    override fun onStart() {
        // Start, response and error states copy fName.
        liveData.postValue(TKState.start<ArrayList<DevBean>>(id).also { it.fName = fName })
    }

    override fun onNext(response: TKResponse<ArrayList<DevBean>>) {
        liveData.postValue(TKState.response(response, id).also { it.fName = fName })
    }

    override fun onError(e: Throwable) {
        liveData.postValue(TKState.error<ArrayList<DevBean>>(id, e).also { it.fName = fName })
    }

    /**
     * Progress states skip fName; postValue keeps only the latest pending value, so quick updates
     * can merge.
     */
    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<ArrayList<DevBean>>(id, readBytes, totalBytes))
    }

    /**
     * Posts nothing, so the last state stays whatever onNext or onError posted.
     */
    override fun onComplete() {}
}
