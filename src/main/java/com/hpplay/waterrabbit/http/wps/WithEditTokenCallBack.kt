/*
 * Ends the upload flow by turning the edit-link reply into the URL given to the caller. The link
 * and token are joined as a query parameter and reported with the upload id, file id and name.
 * HTTP failures are passed on with their numeric code as text.
 */
package com.hpplay.waterrabbit.http.wps

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.wps.WithTokenLinkBean
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.UploadCallBack

internal class WithEditTokenCallBack(private val callBack: UploadCallBack,private val uploadId: String, private val fid:String, private val fileName: String):
    HttpCallBack<WithTokenLinkBean>() {
    override fun onSuccess(result: WithTokenLinkBean?) {
        // A null result, link or token is reported as a failure rather than building a link.
        val linkUrl = result?.url
        val token = result?.token?.value
        if (linkUrl == null || token == null) {
            LePlayLog.i("WpsHelper", "createEditFile onSuccess: empty link or token")
            callBack.onFailure(uploadId, "", "empty link or token")
            return
        }
        // The link must already carry a query string, because "&" is appended directly; for
        // example "...?id=1" with token "abc" gives "...?id=1&token=abc".
        val url = linkUrl + "&token=" + token
        // log the link without its token
        LePlayLog.i("WpsHelper", result?.url.toString())
        // The last argument is always an empty string.
        callBack.onSuccess(uploadId,fid,url, fileName,"")
    }

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("WpsHelper", "createEditFile onFailure:${code} msg=${msg}")
        callBack.onFailure(uploadId,code.toString(),msg)
    }

}
