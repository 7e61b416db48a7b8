/*
 * Posts each stage of an EmptyBean request to one MutableLiveData as a TKState, the same flow as
 * the other response callbacks but written with local variables instead of apply.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class SetRoomAdminHttpCallback(type: Type, private val liveData: MutableLiveData<TKState<EmptyBean>>)
    : HttpCallback<TKResponse<EmptyBean>>(type) {

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        // Here fName is set on a local state before posting, so plain this.fName is the callback's
        // field and no label is needed.
        val tkstate = TKState.error<EmptyBean>(id, e)
        tkstate.fName = this.fName
        liveData.postValue(tkstate)
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        liveData.postValue(TKState.progress<EmptyBean>(id, readBytes, totalBytes))
    }

    override fun onStart() {
        val tkstate = TKState.start<EmptyBean>(id)
        tkstate.fName = this.fName
        liveData.postValue(tkstate)
    }

    override fun onNext(
        t: TKResponse<EmptyBean>
    ) {
        val tkstate = TKState.response(t, id)
        tkstate.fName = this.fName
        liveData.postValue(tkstate)
    }

}
