/*
 * Forwards OSS multipart upload progress to the UploadCallback stored in UploadUtils.taskMap under
 * taskKey.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.upload

import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSRequest
import com.bytedance.sdk.commonsdk.biz.proguard.x5.ProgressListener
import com.hpplay.sdk.source.log.SourceLog

internal class MultipartProgressListener(
    private val taskKey: String,
    private val fileId: String
) : ProgressListener<OSSRequest<out OSSRequest<*>>> {
    override fun onProgress(request: OSSRequest<out OSSRequest<*>>?, currentSize: Long, totalSize: Long) {
        // The entry is looked up on every event, so once it has been removed, as after completion,
        // progress events are dropped.
        val taskInfo = UploadUtils.taskMap[taskKey] ?: return
        SourceLog.i("UploadUtils", "[BIZ] -> multipartUpload: ProgressCallback currentSize:$currentSize totalSize:$totalSize")
        taskInfo.second.onProgress(fileId, currentSize, totalSize)
    }
}
