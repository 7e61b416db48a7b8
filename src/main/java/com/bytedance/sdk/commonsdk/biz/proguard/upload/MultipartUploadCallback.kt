/*
 * Reports the result of an OSS multipart upload to the UploadCallback held in the second slot of
 * the UploadUtils.taskMap entry for taskKey, then removes that entry. On success the server
 * callback body is parsed into OssCallbackResponse. A successful response with data becomes an
 * UploadInfo passed to onSuccess, and anything else becomes onFailure with code "-1". On failure,
 * a cancelled client request gives "CANCEL", other client errors give "-1", and service errors
 * give their own error code. Each callback runs while the entry is still in the map.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.upload

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSRequest
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSResult
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSCompletedCallback
import com.hpplay.sdk.source.log.SourceLog

class MultipartUploadCallback(
    private val startTimeMillis: Long,
    private val fileId: String,
    private val taskKey: String,
    private val fileName: String,
    private val fileSize: Long,
) : OSSCompletedCallback<OSSRequest<*>, OSSResult> {
    override fun onSuccess(request: OSSRequest<*>, result: OSSResult) {
        // Time since startTimeMillis; it is used only in log messages.
        val elapsedTime = System.currentTimeMillis() - startTimeMillis
        // The string from result.getServerCallbackReturnBody() is parsed as the server callback JSON; a parse error is
        // reported as failure "-1" with the exception message.
        val requestId: String? = result.getServerCallbackReturnBody()
        try {
            SourceLog.i("UploadUtils", "[BIZ] !! upload response=$requestId")
            val response: UploadUtils.OssCallbackResponse? = UploadUtils.gson.fromJson(requestId,
                UploadUtils.OssCallbackResponse::class.java)
            // All three conditions must hold. A null response, such as Gson returns for a null or
            // empty body, a false success flag or missing data goes to the failure branch.
            if (response != null && response.success && response.data != null) {
                val data: UploadUtils.OssCallbackData = response.data
                // Joins domain and objectPath with a slash; for example, domain "d" and objectPath
                // "a/b.png" give "d/a/b.png".
                val fileUrl = data.domain + "/" + data.objectPath
                SourceLog.i(
                    "UploadUtils",
                    "[BIZ] <- End multipartUpload: success, fileId=" + fileId + ", url=" + fileUrl + " (took " + elapsedTime + "ms)"
                )
                val uploadInfo = UploadUtils.UploadInfo()
                uploadInfo.fileId = fileId
                uploadInfo.url = fileName
                uploadInfo.eTag = data.md5
                uploadInfo.fileSize = fileSize
                uploadInfo.fileName = fileUrl
                uploadInfo.errorMessage = data.eTag
                val taskInfo = UploadUtils.taskMap[taskKey]
                if (taskInfo != null && taskInfo.second != null) {
                    taskInfo.second.onSuccess(fileId, uploadInfo)
                }
            } else {
                SourceLog.e(
                    "UploadUtils",
                    "[BIZ] !! Error multipartUpload: Invalid response or failure, fileId=" + fileId + ", msg=" + (if (response != null) response.msg else null)
                )
                val taskInfo = UploadUtils.taskMap[taskKey]
                if (taskInfo != null && taskInfo.second != null) {
                    // Uses "Invalid response" when the response or its msg is null.
                    val msg: String = response?.msg ?: "Invalid response"
                    taskInfo.second.onFailure(fileId, "-1", msg)
                }
            }
        } catch (e: Exception) {
            SourceLog.e("UploadUtils", "[BIZ] !! Error multipartUpload: JSON parsing failed, fileId=$fileId", e)
            val taskInfo = UploadUtils.taskMap[taskKey]
            if (taskInfo != null && taskInfo.second != null) {
                taskInfo.second.onFailure(fileId, "-1", e.message)
            }
        } finally {
            // Runs on every outcome of the success path, so the entry is removed only after the
            // result has been delivered.
            UploadUtils.taskMap.remove(taskKey)
        }
    }

    override fun onFailure(
        request: OSSRequest<*>,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        val elapsedTime = System.currentTimeMillis() - startTimeMillis
        if (clientException != null) {
            // Cancellation is reported with the code "CANCEL" instead of as an error.
            if (clientException.isCanceledException) {
                SourceLog.w("UploadUtils", "[BIZ] multipartUpload: Canceled by user, fileId=$fileId")
                val taskInfo = UploadUtils.taskMap[taskKey]
                if (taskInfo != null && taskInfo.second != null) {
                    taskInfo.second.onFailure(fileId, "CANCEL", "Request canceled")
                }
                return
            } else {
                SourceLog.e(
                    "UploadUtils",
                    "[BIZ] !! Error multipartUpload: Client exception (took " + elapsedTime + "ms), fileId=" + fileId,
                    clientException
                )
                val taskInfo = UploadUtils.taskMap[taskKey]
                if (taskInfo != null && taskInfo.second != null) {
                    // Falls back to "Client error" when the exception has no message.
                    taskInfo.second.onFailure(
                        fileId,
                        "-1",
                        if (clientException.message != null) clientException.message else "Client error"
                    )
                }
            }
        } else if (serviceException != null) {
            SourceLog.e(
                "UploadUtils",
                "[BIZ] !! Error multipartUpload: Service exception (took " + elapsedTime + "ms), fileId=" + fileId,
                serviceException
            )
            val taskInfo = UploadUtils.taskMap[taskKey]
            if (taskInfo != null && taskInfo.second != null) {
                // Uses the service error code and raw message when present, otherwise "-1" and
                // "Service error".
                taskInfo.second.onFailure(
                    fileId,
                    if (serviceException.errorCode != null) serviceException.errorCode else "-1",
                    if (serviceException.rawMessage != null) serviceException.rawMessage else "Service error"
                )
            }
        }
        // If both exceptions are null, no callback is made and only the entry is removed.
        UploadUtils.taskMap.remove(taskKey)
    }
}
