/*
 * Links a file upload to the creation of its edit link. Progress goes to the caller's
 * UploadCallBack tagged with uploadId, and a failure is logged and reported with its code as text.
 * A successful upload hands the new file's id to WpsHelper.createEditFile along with the same
 * name, permission and callback, so the caller's success comes only after that second step.
 */
package com.hpplay.waterrabbit.http.wps

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.wps.WpsFile
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.UploadCallBack

class UploadFileCallBack(private val uploadId: String ,
                     private val fileName: String,
                     private val editPermission: Boolean?,
                     private val callBack: UploadCallBack) : HttpCallBack<WpsFile>() {

    override fun onSuccess(result: WpsFile?) {
        // If the reply or its id is missing, the safe-call chain yields null, and toString()
        // passes the text "null" on as the file id.
        WpsHelper.createEditFile(uploadId,fileName,result?.id?.open_id.toString(),editPermission,callBack)
    }

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i("WpsHelper", "uploadFile onFailure:${code} msg=${msg}")
        callBack.onFailure(uploadId,code.toString(),msg)
    }

    override fun onProgress(readBytes: Long, totalBytes: Long) {
        callBack.onProgress(uploadId,readBytes, totalBytes)
    }

}
