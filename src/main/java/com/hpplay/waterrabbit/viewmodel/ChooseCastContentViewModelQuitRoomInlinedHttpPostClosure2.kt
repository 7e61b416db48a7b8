/*
 * Forwards each HttpCallback event of a request whose body is TKResponse<EmptyBean> into the given
 * MutableLiveData as a TKState. Start, response and error states carry the callback's id and
 * fName, while progress states carry the id with the read and total byte counts. The Type passed
 * in goes straight to the HttpCallback constructor, and onComplete posts nothing.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class ChooseCastContentViewModelQuitRoomInlinedHttpPostClosure2(type: Type,private val liveData: MutableLiveData<TKState<EmptyBean>>) :HttpCallback<TKResponse<EmptyBean>>(type) {
   public override fun onStart() {
      this.liveData.postValue(TKState.start<EmptyBean>(this.id).also { it.fName=this.fName })
   }

   public override fun onComplete() {
   }

   public override fun onNext(response: TKResponse<EmptyBean>) {
      this.liveData.postValue(TKState.response(response, this.id).also { it.fName=this.fName })
   }

   public override fun onError(e: Throwable) {
      this.liveData.postValue(TKState.error<EmptyBean>(this.id, e).also { it.fName=this.fName })
   }

   public override fun onProgress(readBytes: Long, totalBytes: Long) {
      this.liveData.postValue(TKState.progress<EmptyBean>(this.id, readBytes, totalBytes))
   }
}
