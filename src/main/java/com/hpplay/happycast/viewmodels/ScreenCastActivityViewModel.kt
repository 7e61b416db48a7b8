/*
 * Holds a CommonCastModel and reports a third-party app id to the server with a GET request whose
 * outcome is only logged.
 */
package com.hpplay.happycast.viewmodels

import androidx.lifecycle.ViewModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CommonCastModel
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class ScreenCastActivityViewModel : ViewModel() {
    val TAG = "ScreenCastActivityViewModel"
    val commonCastModel=CommonCastModel()
    /**
     * 上报第三方appId
     */
    fun reportThirdApp(id:String?){
        // A null or empty id is logged and no request is sent.
        if (id.isNullOrEmpty()){
            LePlayLog.i(TAG,"id must be not null")
            return
        }
        val params=HashMap<String, Any?>()
        params["thirdPartyAppId"]=id
        val url= AppUrl.REPORT_THIRD_APP
        // The anonymous callback captures id so the success log names the reported app; neither
        // outcome changes any state.
        HttpTool.httpGet(WrApplication.getApplication(), url, params, null, object :
            HttpCallBack<EmptyBean>(){
            override fun onSuccess(result: EmptyBean?) {
                LePlayLog.i(TAG,"onSuccess:$id")
            }

            override fun onFailure(code: Int, msg: String?) {
               LePlayLog.i(TAG,"onFailure,code: $code,msg: $msg")
            }

        } )
    }
}
