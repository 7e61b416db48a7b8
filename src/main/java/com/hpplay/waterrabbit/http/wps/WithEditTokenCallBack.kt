package com.hpplay.waterrabbit.http.wps

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.wps.WithTokenLinkBean
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.UploadCallBack

internal class WithEditTokenCallBack(private val callBack: UploadCallBack,private val uploadId: String, private val fid:String, private val fileName: String):
    HttpCallBack<WithTokenLinkBean>() {
    override fun onSuccess(result: WithTokenLinkBean?) {
        // With a null result or token, string concatenation puts the text "null" into the link
        // instead of failing.
        val url = result?.url + "&token=" + result?.token?.value
        // log the link without its token
        LePlayLog.i("WpsHelper", result?.url.toString())
        // The final argument is always empty on this path.
        callBack.onSuccess(uploadId,fid,url, fileName,"")
    }

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("WpsHelper", "createEditFile onFailure:${code} msg=${msg}")
        callBack.onFailure(uploadId,code.toString(),msg)
    }

}
