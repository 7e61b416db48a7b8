/*
 * HTTP callback for a request that makes a document URL. Both outcomes report
 * "request_lebocloud_generate_url_after" with the file id and the elapsed time. On success with a
 * URL, it passes the URL, id, orgname and eTag to DiscussTools.openWpsUrl.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.DocFileBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.utils.Logger

class WpsUrlCallback(
    private val fId: String,
    private val discussTools: DiscussTools,
    private val orgname: String,
    private val eTag: String
) :
    HttpCallBack<DocFileBean>() {
    override fun onFailure(code: Int, msg: String?) {
        Logger.i("DiscussTools", "getWpsUrl onFailure,code:$code,msg:$msg")
        // lt is the time in ms since discussTools.generateUrlStartTime, which must be set before
        // the request; for example, a start of 1000 and a current time of 1350 give lt 350.
        // Failure also reports status 0 and the error code and message.
        DataReportHelper.castFileEvent(
            "request_lebocloud_generate_url_after",
            status = 0,
            errorCode = code.toString(),
            errorType = msg,
            fid = fId,
            lt = System.currentTimeMillis() - discussTools.generateUrlStartTime
        )
    }

    override fun onSuccess(result: DocFileBean?) {
        DataReportHelper.castFileEvent(
            "request_lebocloud_generate_url_after",
            fid = fId, lt = System.currentTimeMillis() - discussTools.generateUrlStartTime
        )
        // A null result or a null url is logged and returns early, so openWpsUrl is not called.
        // Only null is caught; an empty string still reaches openWpsUrl.
        val url = result?.url ?: run {
            Logger.i("DiscussTools", "getWpsUrl onSuccess,url is empty")
            return
        }
        discussTools.openWpsUrl(url, fId, orgname, eTag)
    }
}
