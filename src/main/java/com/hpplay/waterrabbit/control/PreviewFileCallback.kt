/*
 * Handles the server reply for a file preview. A failure or an empty reply shows an open-failed
 * toast. Otherwise the first returned URL is opened, in the video player for file type 7 and as an
 * H5 page for every other type.
 */
package com.hpplay.waterrabbit.control

import android.content.Context
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.utils.Logger

/**
 * 文档预览请求响应
 */
internal class PreviewFileCallback(
    private val deskFileBean: DeskFileBean,
    private val discussTools: DiscussTools,
    private val context: Context
) : HttpCallBack<List<String>>() {
    private val TAG = "DiscussTools"

    override fun onFailure(code: Int, msg: String?) {
        LePlayLog.i(TAG, "getPhotoEtagUrl,onFailure code:$code,msg:$msg")
        ToastUtils.toastMessage(R.string.meeting_file_open_fail)
    }

    override fun onSuccess(result: List<String>?) {
        LePlayLog.i(TAG, "getPhotoEtagUrl,success: $result")

        // Null and empty lists are treated alike, so result[0] below is always present.
        if (result.isNullOrEmpty()) {
            ToastUtils.toastMessage(R.string.meeting_file_open_fail)
            return
        }
        // Type codes are strings; only the exact value "7" takes the video path, and any other
        // value, null included, goes to the H5 page.
        if (deskFileBean.fileType == "7") {
            discussTools.playVideo(result[0], context)
            Logger.i(TAG, "toH5Page,is video")
        } else {
            discussTools.toH5Page(
                result[0],
                deskFileBean.fileType,
                deskFileBean.parseUrl,
                deskFileBean.fileName,
                context
            )
        }

    }

}
