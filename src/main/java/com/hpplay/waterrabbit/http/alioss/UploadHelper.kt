/*
 * Uploads a local file to object storage and exposes each upload as a cancellable task with an
 * observable state. upload builds a request and starts an UploadTask, which validates and hashes
 * the file on a background pool, then either asks the app server whether the same content is
 * already stored (instant upload) or sends the file with the storage client and parses the server
 * callback into an UploadInfo. Any instant-upload miss or error falls back to the real upload. A
 * shared atomic flag lets only the first of succeed, fail or cancel take effect, and progress
 * updates after that are dropped. Storage clients are created lazily, one per bucket, and shared
 * by all tasks.
 */
package com.hpplay.waterrabbit.http.alioss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.bytedance.sdk.commonsdk.biz.proguard.b6.OSSAsyncTask
import com.bytedance.sdk.commonsdk.biz.proguard.c6.ObjectMetadata
import com.bytedance.sdk.commonsdk.biz.proguard.c6.PutObjectRequest
import com.bytedance.sdk.commonsdk.biz.proguard.c6.PutObjectResult
import com.bytedance.sdk.commonsdk.biz.proguard.w5.OSSClient
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSProgressCallback
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSCompletedCallback
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.log.SourceLog
import com.hpplay.waterrabbit.bean.CheckFileBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * Asynchronous upload helper with explicit task cancellation and typed results.
 */
object UploadHelper {

    private const val TAG = "UploadHelper"
    private const val ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"
    const val FEEDBACK_PHOTO = "user/feedback/"
    const val PROFILE_PHOTO = "user/profilePhoto/"

    /**
     * bucketName is used both as the storage bucket for the put request and as the code query
     * parameter of the credential URL in createClient.
     */
    enum class Bucket(val bucketName: String) {
        LEBOTOB("lebotob"),
        USER("lebo-user")
    }

    /**
     * dirName becomes the prefix of the stored object name through createObjectName.
     */
    enum class Dir(val dirName: String) {
        CASTMEDIA("user/castMedia/"),
        PROFILEPHOTO("user/profilePhoto/"),
        FEEDBACK("user/feedback");
    }

    /**
     * Final result of a task; instantUpload is true when the URL came from the server's existing
     * copy and no bytes were sent, and eTag is null when the callback gave a blank one.
     */
    data class UploadInfo(
        val id: String,
        val url: String,
        val fileName: String,
        val fileMd5: String,
        val fileSize: Long,
        val eTag: String?,
        val instantUpload: Boolean
    )

    data class UploadRequest(
        val file: File,
        val bucket: Bucket,
        val dir: Dir,
        val fileId: String,
        val fileName: String,
        val enableInstantUpload: Boolean = true
    )

    /**
     * Extends Exception so await can throw it directly; code is one of FILE_ERROR, OSS_INIT_ERROR,
     * INVALID_CALLBACK, OSS_CLIENT_ERROR or the service's own error code.
     */
    data class UploadError(
        val code: String,
        override val message: String,
        override val cause: Throwable? = null
    ) : Exception(message, cause)

    /**
     * Waiting is the initial value, Preparing is set by start, Uploading carries progress, and
     * Success, Failed and Canceled are terminal; once one of those is set no later state replaces
     * it.
     */
    sealed class UploadState {
        object Waiting : UploadState()
        object Preparing : UploadState()
        data class Uploading(
            val currentBytes: Long,
            val totalBytes: Long
        ) : UploadState()

        data class Success(val info: UploadInfo) : UploadState()
        data class Failed(val error: UploadError) : UploadState()
        object Canceled : UploadState()
    }

    /**
     * One task is one upload attempt; it is started only through UploadHelper.upload, so callers
     * never see a task that has not begun.
     */
    class UploadTask internal constructor(
        internal val request: UploadRequest
    ) {
        /**
         * Passed as the HTTP request tag for both instant-upload calls.
         */
        val taskId: String = UUID.randomUUID().toString()

        private val _state = MutableStateFlow<UploadState>(UploadState.Waiting)
        val state: StateFlow<UploadState> = _state.asStateFlow()

        val fileId: String
            get() = request.fileId

        /**
         * Becomes true as soon as a terminal outcome wins, slightly before state shows it, so
         * callbacks check this flag rather than the flow to drop late results.
         */
        val isFinished: Boolean
            get() = terminal.get()

        /**
         * Set by compareAndSet in succeed, fail and cancel, so only the first of them changes the
         * state or releases resources; later calls return at once.
         */
        private val terminal = AtomicBoolean(false)
        /**
         * Serialises state writes so a progress update that has already read terminal as false
         * cannot land after the terminal state and overwrite it.
         */
        private val stateLock = Any()

        /**
         * Written from a storage callback thread and read by cancel from any thread, hence
         * volatile; null until asyncPutObject returns and again after release.
         */
        @Volatile
        private var ossTask: OSSAsyncTask<*>? = null

        /**
         * Sets Preparing on the caller's thread, then does the file checks and hashing on the
         * shared pool so no file I/O happens on the caller.
         */
        internal fun start() {
            updateState(UploadState.Preparing)
            SourceLog.i(TAG, "start upload, file=${request.file.absolutePath}")
            AsyncManager.getInstance("APP").exeRunnable("uploadTask",
                Runnable {
                    try {
                        validateFile(request.file)
                        // The lambda is polled before every buffer read, so cancel during hashing
                        // stops the loop with a CancellationException instead of reading the whole
                        // file.
                        val md5 = calculateMd5(request.file) { terminal.get() }
                        // Skips the network step if the task was canceled after hashing finished
                        // but before this check.
                        if (!terminal.get()) {
                            if (request.enableInstantUpload) {
                                checkInstantUpload(md5)
                            } else {
                                startOssUpload(md5)
                            }
                        }
                    } catch (cancellation: CancellationException) {
                        // Hash cancellation normally comes from cancel having already set the
                        // flag, so this only marks the task Canceled when nothing has yet.
                        if (!terminal.get()) cancel()
                    } catch (error: Exception) {
                        // Validation failures from require and read errors while hashing both end
                        // here as FILE_ERROR.
                        fail(
                            UploadError(
                                code = "FILE_ERROR",
                                message = error.message ?: "Unable to read upload file",
                                cause = error
                            )
                        )
                    }
                }, null)
        }

        /**
         * Suspends until the upload reaches a terminal state and returns its result.
         */
        suspend fun await(): UploadInfo {
            // StateFlow replays its current value, so calling await on a finished task returns or
            // throws at once.
            return try {
                // isTerminal matches exactly the three branches below, so the else branch only
                // satisfies the exhaustive when.
                when (val result = state.first { it.isTerminal() }) {
                    is UploadState.Success -> result.info
                    is UploadState.Failed -> throw result.error
                    UploadState.Canceled -> {
                        throw CancellationException("Upload canceled")
                    }
                    else -> throw IllegalStateException("Unexpected non-terminal upload state")
                }
            } catch (cancellation: CancellationException) {
                // Reached both for a Canceled state and when the awaiting coroutine itself is
                // canceled; the latter cancels the upload too, and on an already finished task
                // cancel does nothing.
                cancel()
                throw cancellation
            }
        }

        fun cancel() {
            // A no-op if the task already succeeded, failed or was canceled, so cancel may be
            // called repeatedly from any thread.
            if (!terminal.compareAndSet(false, true)) return
            cancelResources()
            setTerminalState(UploadState.Canceled)
        }

        /**
         * The file hash is appended to the check-file URL; a non-blank etag in the reply means the
         * server holds the same content.
         */
        private fun checkInstantUpload(md5: String) {
            if (isFinished) return
            val url = AppUrl.URL_CHECK_FILE + "" + md5
            HttpTool.httpPost(
                Utils.getContext(),
                url,
                null,
                taskId,
                object : HttpCallBack<CheckFileBean>() {
                    override fun onSuccess(bean: CheckFileBean?) {
                        // Drops a reply that arrives after the task was canceled or otherwise
                        // finished.
                        if (isFinished) return
                        val etag = bean?.etag
                        if (etag.isNullOrBlank()) {
                            // A missing etag is treated as "not stored yet", so the real upload
                            // runs instead of failing the task.
                            fallbackToOss(
                                md5,
                                "instant-upload check-file failed: etag is null"
                            )
                            return
                        }
                        resolveInstantUrl(md5, etag)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        if (!isFinished) {
                            fallbackToOss(
                                md5,
                                "instant-upload check-file failed: code=$code, msg=$msg"
                            )
                        }
                    }
                }
            )
        }

        /**
         * Asks the server for URLs for the known etag and succeeds with the first non-blank one
         * without sending any file data.
         */
        private fun resolveInstantUrl(md5: String, eTag: String) {
            if (isFinished) return
            val url = "${AppUrl.URL_ETAG_URL}eTags=$eTag"
            HttpTool.httpPost(
                Utils.getContext(),
                url,
                null,
                taskId,
                object : HttpCallBack<List<String>>() {
                    override fun onSuccess(bean: List<String>?) {
                        if (isFinished) return
                        val instantUrl = bean?.firstOrNull()
                        if (instantUrl.isNullOrBlank()) {
                            fallbackToOss(md5, "empty instant-upload URL")
                            return
                        }
                        succeed(
                            UploadInfo(
                                id = request.fileId,
                                url = instantUrl,
                                fileName = request.fileName,
                                fileMd5 = md5,
                                fileSize = request.file.length(),
                                eTag = eTag,
                                instantUpload = true
                            )
                        )
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        if (!isFinished) {
                            fallbackToOss(
                                md5,
                                "instant-upload URL request failed: code=$code, msg=$msg"
                            )
                        }
                    }
                }
            )
        }

        /**
         * Every instant-upload problem (no etag, empty URL or HTTP failure in either call) ends
         * here, so instant upload only ever shortens an upload, never fails it.
         */
        private fun fallbackToOss(md5: String, reason: String) {
            SourceLog.w(TAG, "$reason; falling back to OSS, file=${request.file.absolutePath}")
            startOssUpload(md5)
        }

        /**
         * Can be reached from the background pool or from an HTTP callback thread; the isFinished
         * check stops a canceled task from starting a request.
         */
        private fun startOssUpload(md5: String) {
            if (isFinished) return
            try {
                // Checked again because time has passed since hashing, during the instant-upload
                // calls, and the file may have changed or gone.
                validateFile(request.file)
                // The stored name is a fresh UUID plus the cleaned extension, so two uploads of
                // the same file never share an object name.
                val objectName = createObjectName(request.dir.dirName, request.fileName)
                val putRequest = PutObjectRequest(request.bucket.bucketName, objectName, request.file.absolutePath).apply {
                    metadata = ObjectMetadata().apply {
                        setContentDisposition("inline")
                    }
                    // The storage service calls callbackUrl with this body after storing the
                    // object, and its reply becomes the server callback return body read in
                    // onSuccess.
                    setCallbackParam(mapOf(
                        "callbackUrl" to OSSConfig.CALLBACK_SERVER,
                        "callbackBody" to buildCallbackBody(
                            bucket = request.bucket.bucketName,
                            objectName = objectName,
                            fileName = request.fileName,
                            md5 = md5
                        )
                    ))
                    // Progress reports pass through updateState, so one that arrives after a
                    // terminal outcome is ignored.
                    progressCallback = OSSProgressCallback { _, currentBytes, totalBytes ->
                        updateState(
                            UploadState.Uploading(
                                currentBytes = currentBytes,
                                totalBytes = totalBytes
                            )
                        )
                    }
                }

                // Shows an Uploading state at zero before the first progress report so observers
                // can switch from Preparing at once.
                updateState(UploadState.Uploading(0L, request.file.length()))
                val task = client(request.bucket).asyncPutObject(
                    putRequest,
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                            if (isFinished) return
                            try {
                                // The URL comes from the callback server's JSON reply rather than
                                // from the bucket and object name built here.
                                val uploadInfo = parseUploadResult(result.getServerCallbackReturnBody(), md5)
                                succeed(uploadInfo)
                            } catch (error: Exception) {
                                fail(
                                    UploadError(
                                        code = "INVALID_CALLBACK",
                                        message = error.message ?: "Invalid OSS callback",
                                        cause = error
                                    )
                                )
                            }
                        }

                        override fun onFailure(
                            request: PutObjectRequest,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            if (isFinished) return
                            // A canceled-request error is what the client reports after
                            // ossTask.cancel(), so it is mapped to Canceled rather than Failed.
                            if (clientException?.isCanceledException() == true) {
                                cancel()
                                return
                            }
                            fail(
                                UploadError(
                                    code = serviceException?.errorCode ?: "OSS_CLIENT_ERROR",
                                    message = serviceException?.rawMessage
                                        ?: clientException?.message
                                        ?: "OSS upload failed",
                                    cause = clientException ?: serviceException
                                )
                            )
                        }
                    }
                )
                ossTask = task
                // The task may have been finished before ossTask was assigned;
                // cancel the SDK request in that case so it is not left running.
                if (isFinished) task.cancel()
            } catch (error: Exception) {
                // Anything thrown while building or submitting the request, including a failed
                // re-validation, ends the task as OSS_INIT_ERROR.
                fail(
                    UploadError(
                        code = "OSS_INIT_ERROR",
                        message = error.message ?: "Unable to start OSS upload",
                        cause = error
                    )
                )
            }
        }

        /**
         * Expects JSON with a true success flag and a data object holding domain, object and
         * optionally eTag; any other shape throws, which onSuccess turns into INVALID_CALLBACK.
         */
        private fun parseUploadResult(response: String?, md5: String): UploadInfo {
            if (response.isNullOrBlank()) {
                throw IllegalArgumentException("Empty OSS callback response")
            }
            val root = JSONObject(response)
            if (!root.optBoolean("success", false)) {
                throw IllegalArgumentException(root.optString("msg", "OSS callback reported failure"))
            }
            val data = root.optJSONObject("data")
                ?: throw IllegalStateException("Missing OSS callback data")
            val domain = data.optString("domain").trimEnd(*charArrayOf())
            val objectName = data.optString("object").trimStart(*charArrayOf())
            if (domain.isBlank() || objectName.isBlank()) {
                throw IllegalArgumentException("Missing upload URL fields")
            }
            val eTag = data.optString("eTag").takeIf { it.isNotBlank() }
            // url joins the two fields with a slash, e.g. domain "host" and object "user/a.jpg"
            // give "host/user/a.jpg".
            return UploadInfo(
                id = request.fileId,
                url = "$domain/$objectName",
                fileName = request.fileName,
                fileMd5 = data.optString("").ifBlank { md5 },
                fileSize = request.file.length(),
                eTag = eTag,
                instantUpload = false
            )
        }

        private fun succeed(info: UploadInfo) {
            if (!terminal.compareAndSet(false, true)) return
            // The storage request has already completed or was never started, so only the
            // reference is cleared and nothing is canceled.
            cancelResources(cancelOss = false)
            setTerminalState(UploadState.Success(info))
            SourceLog.i(TAG, "Upload success, instant:${info.instantUpload} file=${request.file.absolutePath}")
        }

        private fun fail(error: UploadError) {
            if (!terminal.compareAndSet(false, true)) return
            // Cancels a storage request that may still be running, for example when the failure
            // comes from a path other than its own callback.
            cancelResources()
            setTerminalState(UploadState.Failed(error))
            SourceLog.e(TAG, "Upload failed, file=${request.file.absolutePath}", error)
        }

        private fun cancelResources(cancelOss: Boolean = true) {
            if (cancelOss) ossTask?.cancel()
            ossTask = null
        }

        private fun updateState(newState: UploadState) {
            synchronized(stateLock) {
                if (!terminal.get()) {
                    _state.value = newState
                }
            }
        }

        /**
         * Skips the terminal check that updateState makes, because callers set the flag first and
         * this write must still go through.
         */
        private fun setTerminalState(newState: UploadState) {
            synchronized(stateLock) {
                _state.value = newState
            }
        }

        private fun UploadState.isTerminal(): Boolean =
            this is UploadState.Success || this is UploadState.Failed || this == UploadState.Canceled
    }

    /**
     * Starts the upload immediately and returns the running task; fileId defaults to a random UUID
     * and fileName to the file's own name.
     */
    fun upload(
        filePath: String,
        bucket: Bucket,
        dir: Dir,
        fileId: String = UUID.randomUUID().toString(),
        fileName: String = File(filePath).name,
        enableInstantUpload: Boolean = true
    ): UploadTask = upload(
        UploadRequest(
            file = File(filePath),
            bucket = bucket,
            dir = dir,
            fileId = fileId,
            fileName = fileName,
            enableInstantUpload = enableInstantUpload
        )
    )

    /**
     * start is called before the task is returned, so the caller's first read of state already
     * sees Preparing or later.
     */
    private fun upload(request: UploadRequest): UploadTask = UploadTask(request).also { it.start() }

    /**
     * Holds one lazy client per enum value; SYNCHRONIZED ensures concurrent first uploads to a
     * bucket build only one client.
     */
    private val clients = Bucket.values().associateWith { bucket ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createClient(bucket) }
    }

    /**
     * Builds the callback body sent along with the OSS upload callback.
     */
    private fun buildCallbackBody(
        bucket: String,
        objectName: String,
        fileName: String,
        md5: String
    ): String = "bucket=$bucket" +
        "&object=$objectName" +
        "&eTag=${'$'}{etag}" +
        "&fileName=$fileName" +
        "" +
        md5


    /**
     * Streams the file through the digest in buffer-sized chunks, so memory use does not grow with
     * file size.
     */
    private fun calculateMd5(file: File, isCanceled: () -> Boolean): String {
        val digest = MessageDigest.getInstance("")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                if (isCanceled()) {
                    throw CancellationException("MD5 calculation canceled")
                }
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte is masked to 0..255 and written as two lowercase hex digits, e.g. byte -1
        // becomes "ff" and 10 becomes "0a".
        return digest.digest().joinToString(separator = "") { byte ->
            byte.toInt().and(0xff).toString(16).padStart(2, '0')
        }
    }

    private fun client(bucket: Bucket): OSSClient {
        // clients has a key for every Bucket value, so checkNotNull never throws here.
        return checkNotNull(clients[bucket]).value
    }

    /**
     * Every client uses the same endpoint; only the credential URL differs, carrying the bucket
     * name as its code parameter.
     */
    private fun createClient(bucket: Bucket): OSSClient {
        val credentialUrl =
            "${AppUrl.BASE_URL_LOCAL}/api/lebo-resource/oss/endpoint/ali/upload/get-credential?" +
                "code=${bucket.bucketName}"
        return OSSClient(
            Utils.getContext(),
            ENDPOINT,
            com.bytedance.sdk.commonsdk.biz.proguard.z5.OSSAuthCredentialsProvider(credentialUrl)
        )
    }

    private fun createObjectName(directory: String, fileName: String): String {
        // An empty directory string yields null, so the object is stored at the bucket root
        // without a leading slash.
        val normalizedDirectory = directory.trim(*charArrayOf()).takeIf { it.isNotEmpty() }
        // Keeps only letters and digits after the last dot, e.g. "a.tar.gz" gives ".gz" and a name
        // with no dot gives no extension.
        val extension = fileName.substringAfterLast('.', "").filter { it.isLetterOrDigit() }
            .takeIf { it.isNotEmpty() }
            ?.let { ".$it" }
            .orEmpty()
        val storedName = UUID.randomUUID().toString() + extension
        return normalizedDirectory?.let { "$it/$storedName" } ?: storedName
    }

    /**
     * Each require throws IllegalArgumentException with the path, which the callers turn into
     * FILE_ERROR or OSS_INIT_ERROR; empty files are rejected too.
     */
    private fun validateFile(file: File) {
        require(file.exists()) { "File does not exist: ${file.absolutePath}" }
        require(file.isFile) { "Path is not a file: ${file.absolutePath}" }
        require(file.canRead()) { "File is not readable: ${file.absolutePath}" }
        require(file.length() > 0) { "File is 0kb: ${file.absolutePath}" }
    }
}
