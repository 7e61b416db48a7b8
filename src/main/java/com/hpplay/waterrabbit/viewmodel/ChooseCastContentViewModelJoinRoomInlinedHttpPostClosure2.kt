/*
 * Relays the lifecycle of a request into a MutableLiveData as TKState<RoomBean> values. Start,
 * parsed response, error and progress each post one state tagged with the callback's id, and all
 * but progress also carry its fName. onComplete posts nothing, so no separate end state follows
 * the response or error.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.RoomBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class ChooseCastContentViewModelJoinRoomInlinedHttpPostClosure2(type: Type,private val liveData: MutableLiveData<TKState<RoomBean>>) :HttpCallback<TKResponse<RoomBean>>(type) {
   public override fun onStart() {
      this.liveData.postValue(TKState.start<RoomBean>(this.id).also { it.fName=this.fName })
   }

   public override fun onComplete() {
   }

   public override fun onNext(response: TKResponse<RoomBean>) {
      this.liveData.postValue(TKState.response(response, this.id).also { it.fName=this.fName })
   }

   public override fun onError(e: Throwable) {
      this.liveData.postValue(TKState.error<RoomBean>(this.id, e).also { it.fName=this.fName })
   }

   public override fun onProgress(readBytes: Long, totalBytes: Long) {
      this.liveData.postValue(TKState.progress<RoomBean>(this.id, readBytes, totalBytes))
   }
}
