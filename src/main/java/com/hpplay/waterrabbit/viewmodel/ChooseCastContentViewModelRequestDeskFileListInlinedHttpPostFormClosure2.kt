/*
 * Feeds the events of a request answering with TKResponse<ArrayList<DeskFileBean>> into a
 * MutableLiveData as TKState values. Start, response, error and progress each post a new state via
 * postValue, which may be called from any thread. The first three copy fName from the callback
 * onto the state, and onComplete leaves the LiveData untouched.
 */
package com.hpplay.waterrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.http.TKResponse
import com.hpplay.waterrabbit.vm.TKState
import io.github.belvirel.rxhttp.callback.HttpCallback
import java.lang.reflect.Type

class ChooseCastContentViewModelRequestDeskFileListInlinedHttpPostFormClosure2(type: Type,private val liveData: MutableLiveData<TKState<ArrayList<DeskFileBean>>>) :HttpCallback<TKResponse<ArrayList<DeskFileBean>>>(type) {
   public override fun onStart() {
      this.liveData.postValue(TKState.start<ArrayList<DeskFileBean>>(this.id).also { it.fName=this.fName })
   }

   public override fun onComplete() {
   }

   public override fun onNext(response: TKResponse<ArrayList<DeskFileBean>>) {
      this.liveData.postValue(TKState.response(response, this.id).also { it.fName=this.fName })
   }

   public override fun onError(e: Throwable) {
      this.liveData.postValue(TKState.error<ArrayList<DeskFileBean>>(this.id, e).also { it.fName=this.fName })
   }

   public override fun onProgress(readBytes: Long, totalBytes: Long) {
      this.liveData.postValue(TKState.progress<ArrayList<DeskFileBean>>(this.id, readBytes, totalBytes))
   }
}
