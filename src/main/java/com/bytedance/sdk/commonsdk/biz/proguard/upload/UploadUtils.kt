/*
 * Uploads local files to OSS buckets after an MD5 check against the resource server, and tracks
 * running uploads so they can be cancelled one by one or all at once. uploadFile records the
 * current generation and moves the work onto the "APP" AsyncManager, where doUpload hashes the
 * file, reports onStart and sends the hash to the server, whose reply goes to
 * InstantUploadCheckCallback. callSubmitUpload starts the OSS put and records it in taskMap.
 * cancelAllUploads bumps the generation, so any upload that captured an older value reports CANCEL
 * instead of starting. The object's monitor serializes generation bumps, taskMap changes and task
 * submission.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.upload

import android.content.Context
import android.os.SystemClock
import com.bytedance.sdk.commonsdk.biz.proguard.b6.OSSAsyncTask
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSRequest
import com.bytedance.sdk.commonsdk.biz.proguard.c6.MetadataHeaders
import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocImgConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.sdk.source.log.SourceLog
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object UploadUtils {

    private const val TAG = "UploadUtils"
    private const val CONTENT_TYPE_JSON = "application/json"

    /**
     * Builds a new OSS client per call, pointed at a fixed endpoint and at a credentials URL
     * chosen by bucket.
     */
    class OssConfig {
        companion object URLS {
            const val BUCKET_USER = "lebo-user"
            const val BUCKET_LEBOTOB = "lebotob"
            const val BUCKET_WR = "wr"

            private const val OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"

            /**
             * Read from DocImgConfig on every access, so the URLs below follow a change of
             * customBaseUrl without a restart.
             */
            val baseUrl: String
                get() = DocImgConfig.customBaseUrl

            const val PATH_PROFILE_PHOTO = "user/profilePhoto/"
            const val PATH_FEEDBACK = "user/feedback/"

            /**
             * Given to OSS in each put request, so OSS posts the upload result to the resource
             * server at this address.
             */
            val callbackUrl: String
                get() = baseUrl + "/api/lebo-resource/oss/endpoint/ali-file-callback"
            /**
             * The bucket name is appended as the code value, e.g.
             * "...get-credential?code=lebo-user" for BUCKET_USER.
             */
            private val credentialUrl: String
                get() = baseUrl + "/api/lebo-resource/oss/endpoint/ali/upload/get-credential?code="

        }

        fun createClient(context: Context, bucketName: String?): com.bytedance.sdk.commonsdk.biz.proguard.w5.OSS {
            return com.bytedance.sdk.commonsdk.biz.proguard.w5.OSSClient(
                context, OSS_ENDPOINT,
                com.bytedance.sdk.commonsdk.biz.proguard.z5.OSSAuthCredentialsProvider(URLS.credentialUrl + bucketName)
            )
        }
    }

    class UploadInfo {
        var fileId: String = ""
        var fileName: String = ""
        var url: String = ""
        var eTag: String = ""
        var fileSize: Long = 0
        var errorMessage: String? = null
    }

    /**
     * Every shown call passes the caller's fileId as id, not the internal task key.
     */
    interface UploadCallback {
        fun onStart(id: String)
        fun onProgress(id: String, currentSize: Long, totalSize: Long)
        fun onSuccess(id: String, info: UploadInfo)
        fun onFailure(id: String, code: String?, msg: String?)
    }

    /**
     * OSS 回调服务器返回的数据结构
     */
    data class OssCallbackData(
        @SerializedName("bucket") val bucket: String,
        @SerializedName("fileName") val fileName: String,
        @SerializedName("eTag") val eTag: String,
        @SerializedName("object") val objectPath: String,
        @SerializedName("md5") val md5: String,
        @SerializedName("domain") val domain: String
    )

    /**
     * OSS 回调服务器返回的外层包装
     */
    data class OssCallbackResponse(
        @SerializedName("code") val code: Int,
        @SerializedName("data") val data: OssCallbackData?,
        @SerializedName("msg") val msg: String,
        @SerializedName("success") val success: Boolean
    )

    internal val gson = Gson()

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and fields
     * missing from the JSON keep these values, e.g. success stays false.
     */
    internal data class CheckFileData(
        @SerializedName("etag") val eTag: String? = null
    )

    internal data class CheckFileResponse(
        @SerializedName("code") val code: Int = -1,
        @SerializedName("data") val data: CheckFileData? = null,
        @SerializedName("msg") val msg: String? = null,
        @SerializedName("success") val success: Boolean = false
    )

    internal data class EtagUrlResponse(
        @SerializedName("code") val code: Int = -1,
        @SerializedName("data") val data: List<String>? = null,
        @SerializedName("msg") val msg: String? = null
    )

    /**
     * Maps a task key of the form "id_<fileId>_<elapsedRealtime>" to the running OSS task and the
     * callback that must hear of its cancellation.
     */
    internal val taskMap = ConcurrentHashMap<String, Pair<OSSAsyncTask<*>, UploadCallback>>()
    /**
     * Incremented only by cancelAllUploads; uploads compare the value they captured with it to
     * detect a cancel-all that happened after they were queued.
     */
    internal val generation = AtomicInteger(0)

    /**
     * 上传文件
     * @param context 上下文
     * @param bucket Bucket
     * @param dir 路径
     * @param fileId 文件ID
     * @param fileName 文件名
     * @param filePath 文件路径
     * @param callBack 回调
     */
    fun uploadFile(
        context: Context,
        bucket: String,
        dir: String,
        fileId: String,
        fileName: String,
        filePath: String,
        callBack: UploadCallback
    ) {
        // Captured here on the caller's thread, before queueing, so a cancel-all issued while the
        // work waits in the queue is still detected.
        val currentGeneration = generation.get()
        val asyncManager = AsyncManager.getInstance("APP")
        asyncManager.exeRunnable("multipartUpload", {
            doUpload(
                currentGeneration,
                callBack,
                fileId,
                filePath,
                context,
                bucket,
                dir,
                fileName
            )
        }, null)
    }

    /**
     * 取消所有上传
     * @param callback 取消回调
     */
    fun cancelAllUploads(callback: (() -> Unit)? = null) {
        // The generation bump and the map clear happen as one step under the lock that
        // callSubmitUpload and cancelTask also hold.
        val (newGen, snapshot) = synchronized(this) {
            val gen = generation.incrementAndGet()
            val snap = HashMap<String, Pair<OSSAsyncTask<*>, UploadCallback>>(taskMap)
            taskMap.clear()
            Pair(gen, snap)
        }
        val asyncManager = AsyncManager.getInstance("APP")
        // Task cancellation and onFailure run off the caller's thread; the optional callback is
        // passed as the completion argument.
        asyncManager.exeRunnable("allUp", {
            // The file id is rebuilt from the key, e.g. "id_a_b_9876" becomes "a_b_9876" and then
            // "a_b", so ids containing underscores survive.
            snapshot.forEach { (key, value) ->
                value.first.cancel()
                value.second.onFailure(key.removePrefix("id_").substringBeforeLast("_"), "CANCEL", "upload canceled")
            }
        }, { callback?.invoke() })
        SourceLog.i(TAG, "[CANCEL] multipartUpload: cancel all, gen=$newGen tasks=${snapshot.size}")
    }

    /**
     * 取消单个上传
     * @param fileId 文件ID
     * @param callback 取消回调
     */
    fun cancelUpload(fileId: String, callback: (() -> Unit)? = null) {
        val asyncManager = AsyncManager.getInstance("APP")
        asyncManager.exeRunnable("cancelAllUp", {
            cancelTask(fileId)
        }, { callback?.invoke() })
    }

    /**
     * 执行上传
     * @param generationId 世代ID
     * @param callBack 回调
     * @param fileId 文件ID
     * @param filePath 文件路径
     * @param context 上下文
     * @param bucketName Bucket
     * @param path 路径
     * @param fileName 文件名
     */
    private fun doUpload(
        generationId: Int,
        callBack: UploadCallback,
        fileId: String,
        filePath: String,
        context: Context,
        bucketName: String,
        path: String,
        fileName: String
    ) {

        // This early check skips hashing the file after a cancel-all. It is made again in
        // callSubmitUpload because the server check in between is asynchronous.
        if (generationId != generation.get()) {
            callBack.onFailure(fileId, "CANCEL", "upload canceled")
            return
        }

        val file = File(filePath)
        // Reads the whole file before any network call; returns null when the file does not exist.
        val md5 = md5OfFile(file)
        if (md5.isNullOrEmpty()) {
            SourceLog.e(TAG, "[BIZ] !! multipartUpload: MD5 calculation failed for $filePath")
            callBack.onFailure(fileId, "-1", "md5 calculate failed")
            return
        }
        SourceLog.i(TAG, "[BIZ] -> multipartUpload: triggering onStart for fileId=$fileId, md5=$md5")
        // onStart is reported only once the hash exists, so a missing file yields onFailure
        // without any onStart.
        callBack.onStart(fileId)
        checkFileOnServer(
            context,
            bucketName,
            path,
            fileId,
            fileName,
            filePath,
            file.length(),
            md5,
            callBack,
            generationId
        )
    }

    /**
     * 提交上传任务
     */
    internal fun callSubmitUpload(
        context: Context,
        bucketName: String,
        path: String,
        fileId: String,
        fileName: String,
        filePath: String,
        fileSize: Long,
        md5: String,
        callBack: UploadCallback,
        generationId: Int
    ) {
        // Holding the lock across the check and the taskMap insert means a cancel-all either
        // happens first, and this upload is refused, or happens after, and its snapshot includes
        // this task.
        synchronized(this) {
            if (generationId != generation.get()) {
                callBack.onFailure(fileId, "CANCEL", "upload canceled")
                return
            }
            // Cancels any earlier upload with the same fileId, which reports CANCEL to its own
            // callback first; JVM monitors are reentrant, so cancelTask's own lock on this object
            // does not block here.
            cancelTask(fileId)
            val taskKey = newTaskKey(fileId)
            val dotIndex = fileName.lastIndexOf(".")
            // Keeps only the last extension: "photo.jpg" gives ".jpg", "a.tar.gz" gives ".gz",
            // "README" gives "".
            val suffix = if (dotIndex != -1) fileName.substring(dotIndex) else ""
            val finalFileName = taskKey + suffix
            // E.g. path "user/feedback/" and file "photo.jpg" with fileId 42 give
            // "user/feedback/id_42_98765.jpg".
            val objectKey = joinPath(path, finalFileName)
            val client = OssConfig().createClient(context, bucketName)
            val putObjectRequest = OSSRequest(bucketName, objectKey, filePath)

            val metadata = MetadataHeaders()
            metadata.setContentDisposition("inline")
            putObjectRequest.setMetadataHeaders(metadata)

            // The escaped \${etag} stays in the body as the literal text ${etag}, which OSS fills
            // in with the object's ETag when it calls back; only fileName is URL-encoded.
            val callbackVars = mapOf(
                "callbackUrl" to OssConfig.callbackUrl,
                "callbackBody" to "bucket=$bucketName&object=$objectKey&eTag=\${etag}&fileName=${java.net.URLEncoder.encode(fileName, "UTF-8")}&md5=$md5"
            )
            putObjectRequest.setCallbackParam(callbackVars)
            putObjectRequest.setProgressListener(MultipartProgressListener(taskKey, fileId))

            val startTime = System.currentTimeMillis()

            val task = client.asyncPutObject(
                putObjectRequest,
                MultipartUploadCallback(
                    startTime, fileId, taskKey, fileName, fileSize
                )
            )
            // Stored after asyncPutObject returns, still under the lock, so cancelTask and
            // cancelAllUploads can find the task once it is running.
            taskMap.put(taskKey, Pair(task, callBack))
        }
    }

    /**
     * 计算文件MD5
     */
    private fun md5OfFile(file: File?): String? {
        if (file == null || !file.exists()) return null
        // Streams the file in 8 KB chunks, so memory use does not grow with file size.
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use {
            val buffer = ByteArray(8192)
            while (true) {
                val read = it.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        val bytes = digest.digest()
        // Each byte becomes two lowercase hex digits, e.g. 0x0a becomes "0a" and -1 becomes "ff",
        // giving 32 characters for the 16-byte digest.
        return bytes.joinToString(separator = "") { b -> "%02x".format(b) }
    }

    /**
     * 检查文件是否已存在
     */
    private fun checkFileOnServer(
        context: Context,
        bucketName: String,
        path: String,
        fileId: String,
        fileName: String,
        filePath: String,
        fileSize: Long,
        md5: String,
        callBack: UploadCallback,
        generationId: Int
    ) {
        val checkUrl =
            OssConfig.URLS.baseUrl + "/api/lebo-resource/oss/endpoint/checking-file?md5=$md5"
        // The task name carries the fileId, so checks for different files are queued under
        // distinct names.
        sendJsonRequest(
            "upload_check_$fileId", checkUrl,
            InstantUploadCheckCallback(
                generationId, fileId, context, bucketName,
                path, fileName, filePath, fileSize, md5, callBack
            )
        )

    }

    /**
     * 请求文件URL
     */
    internal fun callRequestFileUrlByEtag(
        eTag: String,
        fileId: String,
        generationId: Int,
        callback: (String?) -> Unit
    ) {
        // The eTag is placed in the query without encoding.
        val requestUrl =
            OssConfig.URLS.baseUrl + "/api//lebo-resource/oss/endpoint/getTempFileUrl?eTags=$eTag"
        sendJsonRequest(
            "upload_etag_$fileId",
            requestUrl,
            ETagUrlCallback(generationId, callback)
        )
    }

    /**
     * 路径拼接
     */
    private fun joinPath(path: String, fileName: String): String {
        // Adds no separator, so path must end with "/" as PATH_PROFILE_PHOTO and PATH_FEEDBACK do.
        return path + fileName
    }

    /**
     * 生成任务Key
     */
    private fun newTaskKey(fileId: String): String {
        // elapsedRealtime makes keys for repeated uploads of one fileId differ, e.g. "id_42_" +
        // 98765 gives "id_42_98765".
        return keyPrefix(fileId) + SystemClock.elapsedRealtime()
    }

    private fun keyPrefix(fileId: String): String {
        // The trailing underscore separates the fileId from the timestamp in the key.
        return "id_" + fileId + "_"
    }

    /**
     * 取消任务
     */
    private fun cancelTask(fileId: String) {
        synchronized(this) {
            val prefix = keyPrefix(fileId)
            // Each matching task is cancelled and its callback told before any entry is removed,
            // all under the lock so no new task for this id can be added in between.
            taskMap.entries.forEach {
                if (it.key.startsWith(prefix)) {
                    it.value.first.cancel()
                    it.value.second.onFailure(fileId, "CANCEL", "upload canceled")
                }
            }
            taskMap.entries.removeAll { it.key.startsWith(prefix) }
        }
        SourceLog.i(TAG, "[BIZ] multipartUpload: Task canceled, fileId=$fileId")
    }

    /**
     * 发送JSON请求
     */
    private fun sendJsonRequest(
        taskName: String, requestUrl: String,
        callback: (String) -> Unit
    ) {
        val httpParameter = AsyncHttpParameter(requestUrl, "")
        val inParam = httpParameter.`in`
        inParam.requestMethod = 1
        // Sends the request with a JSON content type and an empty body string; requestMethod 1 is
        // passed unchanged to AsyncHttpParameter.
        inParam.requestHeaders = mapOf("Content-Type" to CONTENT_TYPE_JSON)
        // The raw response text from parameter.out.result is passed to the callback unparsed, so
        // each response handler does its own JSON decoding.
        AsyncManager.getInstance("APP")
            .exeHttpTaskMainCallback(taskName, httpParameter, { parameter -> callback(parameter.out.result) })
    }

}
