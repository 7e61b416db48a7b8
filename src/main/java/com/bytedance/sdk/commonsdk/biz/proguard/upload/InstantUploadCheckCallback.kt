/*
 * Handles the instant-upload check response. A non-empty eTag from the server counts as a hit, and
 * the file URL is then looked up by that eTag. A miss, a parse failure or an empty URL falls back
 * to a normal upload through callSubmitUpload with the locally computed eTag. A hit that resolves
 * to a URL finishes the task by calling callback.onSuccess directly. Before each step the code
 * compares taskId with UploadUtils.generation, so a stale task stops without calling the callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.upload

import android.content.Context
import com.hpplay.sdk.source.log.SourceLog

/**
 * 秒传检查回调：解析 eTag，命中则按 eTag 获取文件 URL，未命中或获取失败则回退到 OSS 上传。
 */
internal class InstantUploadCheckCallback(
    private val taskId: Int,
    private val fileId: String,
    private val context: Context,
    private val bucket: String,
    private val objectKey: String,
    private val fileName: String,
    private val filePath: String,
    private val fileSize: Long,
    private val eTag: String,
    private val callback: UploadUtils.UploadCallback
) : (String?) -> Unit {
    override fun invoke(responseBody: String?) {
        if (taskId != UploadUtils.generation.get()) return
        var checkETag: String? = null
        try {
            if (!responseBody.isNullOrEmpty()) {
                val resp = UploadUtils.gson.fromJson(responseBody, UploadUtils.CheckFileResponse::class.java)
                // A response counts when either code is 200 or success is true; anything else
                // leaves checkETag null, as an empty body does.
                if (resp != null && (resp.code == 200 || resp.success)) {
                    val t = resp.data?.eTag
                    if (!t.isNullOrEmpty()) checkETag = t
                }
            }
        } catch (e: Exception) {
            SourceLog.w("UploadUtils", "[BIZ] instant upload check parse failed, fallback to OSS: ${e.message}")
        }
        if (checkETag == null) {
            SourceLog.i("UploadUtils", "[BIZ] instant upload miss, fallback to OSS, fileId=$fileId")
            // Passes the local eTag, not the server's, and the same taskId to the fallback upload.
            UploadUtils.callSubmitUpload(context, bucket, objectKey, fileId, fileName, filePath, fileSize, eTag, callback, taskId)
            return
        }
        SourceLog.i("UploadUtils", "[BIZ] instant upload hit, fileId=$fileId, eTag=$checkETag")
        UploadUtils.callRequestFileUrlByEtag(checkETag, fileId, taskId) { fileUrl ->
            if (taskId != UploadUtils.generation.get()) return@callRequestFileUrlByEtag
            if (fileUrl.isNullOrEmpty()) {
                SourceLog.w("UploadUtils", "[BIZ] instant upload URL resolution failed, fallback to OSS, fileId=$fileId")
                UploadUtils.callSubmitUpload(context, bucket, objectKey, fileId, fileName, filePath, fileSize, eTag, callback, taskId)
            } else {
                callback.onSuccess(fileId, UploadUtils.UploadInfo().apply {
                    this.fileId = this@InstantUploadCheckCallback.fileId
                    this.fileName = fileUrl
                    this.url = this@InstantUploadCheckCallback.fileName
                    this.eTag = this@InstantUploadCheckCallback.eTag
                    this.fileSize = this@InstantUploadCheckCallback.fileSize
                    this.errorMessage = checkETag
                })
            }
        }
    }
}
