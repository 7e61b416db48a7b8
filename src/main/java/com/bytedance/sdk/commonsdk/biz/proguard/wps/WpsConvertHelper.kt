/*
 * Turns a document, given as an eTag, a URL or a local file, into page images through a remote
 * convert-to-JPG task API, and delivers them batch by batch to a ConvertListener. Each entry point
 * bumps a shared generation counter, resolves its input to a download URL (a file is uploaded
 * first, then its eTag is resolved), and hands that URL to a Session2. The session splits the
 * pages into batches and submits each batch as a task. It polls each task until it finishes and
 * reports the image lists strictly in batch order. Every asynchronous callback compares its
 * captured generation with the current one and drops its work once a newer call or cancelOngoing
 * has moved it on.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocImgConfig
import com.bytedance.sdk.commonsdk.biz.proguard.upload.UploadUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.sdk.source.log.SourceLog
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * WPS 文档转图片助手类
 *
 * - eTag 统一走 getTempFileUrl 拿到下载地址，再走普通 URL 转换逻辑。
 * - 每批对应 WPS 转图片 API 的两步异步模式：
 *     1. 提交转换任务  → 返回 task_id
 *     2. 轮询任务结果  → status=success 时返回该批图片
 * - 页数已知时最多并发 2 批，否则逐批提交。
 * - 输出日志含 [BIZ]/[CANCEL] 等标记便于串联。
 * - 取消机制：会话代次 [generation]，[cancelOngoing] 自增代次后，
 *   在途的提交 / 轮询回调检测到代次过期即自行终止。
 */
object WpsConvertHelper {

  private const val TAG = "WpsConvertHelper"

  private const val CONVERT_PATH = "/api/developer/v1/office/convert/to/jpg"
  /**
   * Ends with a slash because the task id is appended directly. The same path string, not a body,
   * is what gets MD5-signed when a task is queried.
   */
  private const val TASKS_PATH = "/api/developer/v1/tasks/"

  /**
   * Each poll waits 2000 ms and a batch gets at most 120 queries, so the waiting alone adds up to
   * about 240 seconds before the batch fails with a timeout.
   */
  private const val POLL_DELAY_MS = 2000L
  private const val MAX_POLLS = 120

  private const val JSON_CONTENT_TYPE = "application/json"

  /**
   * One shared Gson instance does all request serialization and response parsing.
   */
  private val gson = Gson()

  // ===== 数据模型 =====

  private data class EtagResponse(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: List<String>? = null
  ) {

    // Read-only views over the parsed fields; onEtagResponse treats code 200 as success, not 0.
    val statusCode: Int get() = code
    val dataList: List<String>? get() = data
    val message: String? get() = msg
  }

  // ===== 入口 =====

  private val generation = AtomicInteger(0)

  @Volatile
  private var currentSession: Session2? = null

  /** 取消当前正在进行的操作：代次自增、清空当前会话并取消上传；
   *  在途回调命中代次检查后自行丢弃。 */
  fun cancelOngoing() {
    // Any callback that captured an older generation now fails its `myGen != generation.get()`
    // check and stops at its next step.
    val newGen = generation.incrementAndGet()
    currentSession = null
    
    // Also stops an upload started by convertFileToImages; if its listener still fires, the
    // generation check discards it.
    UploadUtils.cancelAllUploads()
    SourceLog.i(TAG, "[CANCEL] WpsConvertHelper.cancelOngoing -> gen=$newGen" +
        "（正在跑的轮询循环将自行终止）")
  }

  /**
   * 通过 eTag 转换文档为图片（公开 API）
   */
  fun convertEtagToImages(
    etag: String,
    fileName: String,
    plan: Plan,
    callback: ConvertListener
  ) {

    // onStart is reported before the config check, so a caller can see onStart immediately
    // followed by onError.
    callback.onStart()

    // Taking a new generation supersedes any session still running. Clearing currentSession makes
    // retryFailedBatches return false until the new session is created in startUrlConversion.
    val myGen = generation.incrementAndGet()

    currentSession = null
    SourceLog.i(TAG, "[BIZ] -> convertEtagToImages: etag=$etag, fileName=$fileName, plan=$plan")

    if (!DocImgConfig.isConfigured) {
      callback.onError(-1, "WPS 配置缺失")
      return
    }

    // eTag 一律走 getTempFileUrl 拿下载 URL，再走普通 URL 转换逻辑
    fetchDownloadUrl(etag, { downloadUrl ->
      // 再校验一次：getTempFileUrl 返回后若已被新会话/关闭顶替，直接丢弃不进入转换
      if (myGen != generation.get()) {
        // The eTag lookup finished after a newer call or a cancel, so the URL is ignored and no
        // session is created.
        SourceLog.i(TAG, "[CANCEL] eTag 解析完成但会话已过期，丢弃后续处理 (myGen=$myGen current=${generation.get()})")
        return@fetchDownloadUrl
      }
      // 走普通 URL 转换逻辑（此回调已在 HTTP 响应主线程回调，直接进入转换避免嵌套 main 投递）
      startUrlConversion(downloadUrl, fileName, plan, myGen, callback)
    }, { errorCode, errorMsg ->
      if (myGen != generation.get()) {
        // Stale errors are swallowed so an older request cannot show an error on a newer
        // conversion.
        SourceLog.i(TAG, "[CANCEL] eTag 解析返回错误但会话已过期，丢弃后不反馈 (myGen=$myGen current=${generation.get()})")
        return@fetchDownloadUrl
      }
      callback.onError(errorCode, errorMsg)
    })
  }

  /**
   * Same preamble as the eTag path, but the URL is used as given, so the session starts
   * synchronously inside this call.
   */
  fun convertUrlToImages(
    fileUrl: String,
    fileName: String,
    plan: Plan,
    callback: ConvertListener
  ) {

    callback.onStart()

    val myGen = generation.incrementAndGet()

    currentSession = null
    SourceLog.i(TAG, "[BIZ] -> convertUrlToImages: fileUrl=$fileUrl, fileName=$fileName, plan=$plan")

    if (!DocImgConfig.isConfigured) {
      callback.onError(-1, "WPS 配置缺失")
      return
    }

    startUrlConversion(fileUrl, fileName, plan, myGen, callback)
  }

  /**
   * Common last step of every entry point: it re-checks the generation, creates the session, and
   * publishes it as currentSession before reporting onFileReady and starting.
   */
  private fun startUrlConversion(
    fileUrl: String,
    fileName: String,
    plan: Plan,
    myGen: Int,
    callback: ConvertListener
  ) {

    if (myGen != generation.get()) {
      SourceLog.i(TAG, "[CANCEL] session 已过期，跳过发起 (myGen=$myGen current=${generation.get()})")
      return
    }
    // The session keeps myGen rather than reading the counter again, so later cancels invalidate
    // it too.
    val session = Session2(fileUrl, fileName, plan, myGen, callback)
    currentSession = session
    callback.onFileReady(fileUrl)
    session.start()
  }

  fun convertFileToImages(
    context: Context,
    filePath: String,
    fileName: String,
    plan: Plan,
    callback: ConvertListener
  ) {

    callback.onStart()

    val myGen = generation.incrementAndGet()

    currentSession = null
    SourceLog.i(TAG, "[BIZ] -> convertFileToImages: filePath=$filePath, fileName=$fileName, plan=$plan")

    if (!DocImgConfig.isConfigured) {

      callback.onError(-1, "WPS 配置缺失")

      return
    }

    // Keeps only the last extension, for example "report.v2.docx" gives ".docx" and "README" gives
    // "".
    val extSuffix = fileName.substringAfterLast('.', "").let { ext ->
      if (ext.isEmpty()) "" else ".$ext"
    }
    // The upload name is a random UUID plus the original extension, so the user's file name never
    // appears in the upload path. The original name is still sent to the converter.
    val safeFileName = UUID.randomUUID().toString() + extSuffix
    SourceLog.i(TAG, "[BIZ] -> safeFileName for upload: $safeFileName (original: $fileName)")

    UploadUtils.uploadFile(
        context,
      "lebotob",
      "wps_convert/",
      safeFileName,
      safeFileName,
        filePath,
      object : com.bytedance.sdk.commonsdk.biz.proguard.upload.IUploadListener {

          // The failure is logged even for a stale session but is only reported while the
          // generation still matches.
          override fun onFail(msg: String) {
            SourceLog.e(TAG, "[BIZ] !! 上传失败: $msg")
            if (myGen != generation.get()) return
            callback.onError(-1, "上传失败: $msg")
          }

          override fun onSuccess(url: String, completeUrl: String) {
            SourceLog.i(TAG, "[BIZ] <- 上传完成: completeUrl=$completeUrl")
            // 校验代次：上传耗时较长，期间若已被新会话顶替/取消，丢弃后续处理
            if (myGen != generation.get()) {
              SourceLog.i(TAG, "[CANCEL] 上传完成但会话已过期，跳过进入转换 (myGen=$myGen current=${generation.get()})")
              return
            }
            // 上传完成的 eTag 一律走 getTempFileUrl 解析为下载 URL，再走普通 URL 转换逻辑
            callback.onEtagReady(completeUrl)
            // The completeUrl returned by the upload is passed as the eTag to resolve, after first
            // being handed to the caller through onEtagReady.
            fetchDownloadUrl(completeUrl, { downloadUrl ->
              // 再校验一次：解析返回后若已过期，丢弃
              if (myGen != generation.get()) {
                SourceLog.i(TAG, "[CANCEL] 上传 eTag 解析完成但会话已过期，丢弃后续处理 (myGen=$myGen current=${generation.get()})")
                return@fetchDownloadUrl
              }
              // 此回调已在 HTTP 响应主线程回调，直接进入转换逻辑避免嵌套 main 投递
              startUrlConversion(downloadUrl, fileName, plan, myGen, callback)
            }, { errorCode, errorMsg ->
              // 过期会话丢弃错误，不反馈给新界面
              if (myGen != generation.get()) {
                SourceLog.i(TAG, "[CANCEL] 上传 eTag 解析返回错误但会话已过期，丢弃后不反馈 (myGen=$myGen current=${generation.get()})")
                return@fetchDownloadUrl
              }
              callback.onError(errorCode, errorMsg)
            })
          }
        })
  }

  /**
   * Resolves an eTag to a temporary download URL. Both outcomes arrive through onEtagResponse,
   * inside the main-thread callback of exeHttpTaskMainCallback.
   */
  fun fetchDownloadUrl(
    etag: String,
    onSuccess: (String) -> Unit,
    onError: (Int, String) -> Unit
  ) {
    val apiUrl = "${DocImgConfig.customBaseUrl}/api//lebo-resource/oss/endpoint/getTempFileUrl?eTags=$etag"
    val httpParam = AsyncHttpParameter(apiUrl, "")
    httpParam.`in`.requestMethod = 1
    httpParam.`in`.requestHeaders = mapOf("Content-Type" to JSON_CONTENT_TYPE)
    AsyncManager.getInstance("APP")
      .exeHttpTaskMainCallback("wps_etag",
        httpParam) { param -> onEtagResponse(onError, onSuccess, param) }
  }

  /** 重试当前会话中失败的批次；无会话时返回 false。 */
  fun retryFailedBatches(): Boolean = currentSession?.retryFailedBatches() ?: false

  /**
   * A batchSize of zero or less means the whole document is converted as a single batch. A
   * knownTotal of 0 switches to lazy paging, where the page count is discovered batch by batch.
   */
  data class Plan(
    private val batchSize: Int,
    private val knownTotal: Int = 0,
    private val startPage: Int = 1
  ) {

    val batchSizeValue: Int get() = batchSize
    val isPaged: Boolean get() = batchSize > 0
    val totalValue: Int get() = knownTotal
    val startPageValue: Int get() = startPage
    override fun toString(): String = "Plan(batchSize=$batchSize, knownTotal=$knownTotal, startPage=$startPage)"
  }

  // ===== 转换会话 =====

  private class Session2(
    private val fileUrl: String,
    private val fileName: String,
    private val plan: Plan,
    private val generation: Int,
    private val callback: ConvertListener
  ) {
    


    /**
     * Example: knownTotal 10, startPage 1, batchSize 3 gives (10 + 2) / 3 = 4 batches covering
     * pages 1-3, 4-6, 7-9 and 10-12. A startPage past the total still yields one batch. With an
     * unknown total, Int.MAX_VALUE is only an upper bound, and exhausted or canLaunch ends the run
     * instead.
     */
    private val totalBatches: Int = when {
      !plan.isPaged -> 1
      plan.totalValue > 0 -> ((plan.totalValue - plan.startPageValue + 1).coerceAtLeast(1) + plan.batchSizeValue - 1) / plan.batchSizeValue
      else -> Int.MAX_VALUE
    }
    /**
     * Two batches run in parallel only when the page count is known; lazy paging must see each
     * batch's size before it can launch the next.
     */
    private val maxConcurrent: Int = if (plan.isPaged && plan.totalValue > 0) 2 else 1
    private var nextBatchIndex = 0
    private var runningBatches = 0
    /**
     * Finished batches keyed by batch index. Entries stay after they are reported, so tryTailBatch
     * and the lazy overflow check can still look at them.
     */
    private val results = HashMap<Int, List<ConvertImage>>()
    /**
     * Starts one below startPage and grows by each reported batch's image count. For example,
     * startPage 5 followed by batches of 3 and 2 images ends at 9.
     */
    private var pageCount = plan.startPageValue - 1
    /**
     * Index of the next batch to hand to the caller; every batch below it has already been
     * reported in order.
     */
    private var batchCount = 0
    private var exhausted = false
    /**
     * Set only by tryTailBatch and passed to onTotalPages, so the caller can treat the final page
     * count as a guess.
     */
    private var totalUncertain = false
    // 末段重试仍 30004 时的暂定结果，等在途批次归零后再裁决：
    //   - 前面各段都成功 → 视为到底，并以 totalUncertain 标记总页码存疑；
    //   - 否则 → 按失败处理。
    private var pendingTailBatch: Pair<PageBatch, Pair<Int, String>>? = null

    /**
     * The latest error per batch index, as (code, message); it is removed when that batch succeeds
     * or is retried.
     */
    private val failures = HashMap<Int, Pair<Int, String>>()
    // 已向调用方上报过错误（onBatchError）的批次，避免重复提示；重试时清除。
    private val reportedFailures = HashSet<Int>()
    /**
     * Batches that have already used their single automatic overflow retry.
     */
    private val retriedBatches = HashSet<Int>()
    /**
     * Makes sure onTotalPages fires once per run; retryFailedBatches resets it so a retried run
     * can finish again.
     */
    private var finishing = false

    /**
     * The constructor's generation shadows the helper's counter here, so the outer counter must be
     * named explicitly.
     */
    private fun isCurrent(): Boolean = generation == WpsConvertHelper.generation.get()

    /**
     * Example: startPage 1, batchSize 3, index 2 gives pages 7-9. Unpaged plans always use the
     * same (0, 0, 0) batch.
     */
    private fun makeBatch(index: Int): PageBatch = if (!plan.isPaged) {
      PageBatch(0, 0, 0)
    } else {
      PageBatch(
        index,
        plan.startPageValue + index * plan.batchSizeValue,
        plan.startPageValue + (index + 1) * plan.batchSizeValue - 1
      )
    }

    /**
     * Under lazy paging, batch N may start only after batch N-1 succeeded with a full batch. With
     * batchSize 5, a previous result of 5 images allows the next batch, while 3 images stops
     * launching.
     */
    private fun canLaunch(index: Int): Boolean {
      if (!plan.isPaged || plan.totalValue > 0) return true
      if (index == 0) return true
      val prev = results[index - 1] ?: return false
      return prev.size >= plan.batchSizeValue
    }

    private fun finishIfDone() {
      if (runningBatches <= 0 && !hasMoreToLaunch() && pendingTailBatch == null && !finishing) {
        finishing = true
        // Only failures that were never passed in order count, meaning indexes at or past
        // batchCount.
        val hasFailure = failures.keys.any { it >= batchCount }
        SourceLog.i(TAG, "[BIZ] session all done: pages=$pageCount batches=$batchCount hasFailure=$hasFailure totalUncertain=$totalUncertain")
        callback.onTotalPages(pageCount, hasFailure, totalUncertain)
      }
    }

    private fun isPagedPlan(): Boolean = plan.isPaged && plan.totalValue > 0

    /** 按下标顺序把就绪的批次回调出去；遇到失败批次则停下等重试。 */
    private fun flushInOrder() {
      // Stops at the first gap, so a slow or failed batch holds back every later batch even when
      // those are already done.
      while (true) {
        val images = results[batchCount]
        if (images != null) {
          val batch = makeBatch(batchCount)
          batchCount++
          pageCount += images.size
          callback.onImagesReady(batch, images)
          continue
        }
        // 该批有失败记录则上报错误（同一失败只报一次），并停在此处等结果或重试。
        val fail = failures[batchCount]
        // HashSet.add returns false if the index is already present, which keeps onBatchError to
        // one report per failure until a retry clears it.
        if (fail != null && reportedFailures.add(batchCount)) {
          callback.onBatchError(makeBatch(batchCount), fail.first, fail.second)
        }
        break
      }
    }

    private fun hasMoreToLaunch(): Boolean =
      !exhausted && nextBatchIndex < totalBatches && canLaunch(nextBatchIndex)

    private fun launchBatch(batch: PageBatch) {
      // The counter goes up before the request is sent; onBatchResult lowers it again when the
      // result arrives.
      runningBatches++
      SourceLog.i(TAG, "[BIZ] -> launch batch#${batch.indexValue} pages ${
        if (batch.isFromPageUnset) "all" else "${batch.fromPageValue}-${batch.toPageValue}"
      } running=${runningBatches} (gen=$generation)")
      submitBatch(this, fileUrl, fileName, batch, generation)
    }

    /**
     * 在途批次归零后裁决挂起的末段 batch（见 [pendingTailBatch] 注释）。
     * @return 做了末段裁决时返回 true（随后由 flushInOrder 上报）。
     */
    private fun tryTailBatch(): Boolean {
      // Runs only once nothing is in flight, so every earlier batch has settled before the tail is
      // judged.
      val tail = pendingTailBatch ?: return false
      if (runningBatches > 0) return false
      pendingTailBatch = null // 立即清空：保证至多裁决一次
      val (tailBatch, fault) = tail
      // For a tail at index 3, results for 0, 1 and 2 must all exist; a batch that failed or was
      // never reported makes the overflow count as a plain failure.
      val allPrevOk = (0 until tailBatch.indexValue).all { results.containsKey(it) }
      if (allPrevOk) {
        // 前面各段都成功 → 视为到底，总数存疑。
        SourceLog.w(TAG, "[BIZ] batch#${tailBatch.indexValue} 末段重试仍 30004 且前面各段都成功 → 视为到底（总数存疑，不登记缓存）")
        exhausted = true
        totalUncertain = true
      } else {
        // 前面有段未成功 → 按失败处理。
        SourceLog.e(TAG, "[BIZ] !! batch#${tailBatch.indexValue} 末段 30004 但前面有段未成功 → 按失败: ${fault.first} ${fault.second}")
        failures[tailBatch.indexValue] = fault
      }
      return true
    }

    private fun pump() {
      // Fills free slots in index order, then settles a pending tail. finishIfDone runs last so
      // the final page count includes anything flushInOrder just reported.
      while (runningBatches < maxConcurrent && hasMoreToLaunch()) {
        launchBatch(makeBatch(nextBatchIndex))
        nextBatchIndex++
      }
      // 尝试裁决挂起的末段
      if (tryTailBatch()) {
        flushInOrder() // 上报裁决后的结果
      }
      finishIfDone()
    }

    /**
     * start, onBatchResult and retryFailedBatches share the session's monitor, so the counters and
     * maps are changed by one caller at a time.
     */
    @Synchronized
    fun start() {
      SourceLog.i(TAG, "[BIZ] session start: plan=$plan totalBatches=${if (totalBatches == Int.MAX_VALUE) "?" else totalBatches} concurrent=$maxConcurrent (gen=$generation)")
      pump()
    }

    /**
     * 单批次结果回调（由提交 / 轮询的响应调用）。
     */
    @Synchronized
    fun onBatchResult(batch: PageBatch, images: List<ConvertImage>?, code: Int, msg: String) {
      // 过期结果直接丢弃，不再调度
      if (!isCurrent()) return

      // A stale result returns above without touching runningBatches, because that session is no
      // longer scheduled.
      runningBatches--
      if (images != null) {
        results[batch.indexValue] = images
        failures.remove(batch.indexValue)
        SourceLog.i(TAG, "[BIZ] <- batch#${batch.indexValue} success images=${images.size}")
        // The single unpaged batch, once it succeeds, ends the run.
        if (batch.isFromPageUnset) {
          exhausted = true
        } else if (!isPagedPlan() && images.size < plan.batchSizeValue) {
          // 懒加载下本批返回不满 batchSize → 已到底。
          exhausted = true
        }
      } else {
        // 30004：请求起点越过实际页数。from_page > 1 的批次先重试一次。
        val isOverflow = code == 30004 && !batch.isFromPageUnset && batch.fromPageValue > 1
        // The first time this happens the same batch is relaunched, and launchBatch raises
        // runningBatches back to its previous value. A second overflow falls through to the checks
        // below.
        if (isOverflow && retriedBatches.add(batch.indexValue)) {
          SourceLog.w(TAG, "[BIZ] batch#${batch.indexValue} (from ${batch.fromPageValue}) 30004，重试一次")
          launchBatch(batch)
          return
        }
        if (isOverflow) {
          if (isPagedPlan()) {
            // 页数已知：末段重试仍 30004 先挂起，等在途批次归零后再裁决。
            if (batch.indexValue == totalBatches - 1) {
              SourceLog.w(TAG, "[BIZ] batch#${batch.indexValue} 末段重试仍 30004，等其它段归零再定性 (running=$runningBatches)")
              pendingTailBatch = batch to (code to msg)
              pump()
              return
            }
          } else if (results.keys.none { it > batch.indexValue }) {
            // 懒加载：后面没有更深批次成功时，才把重试仍 30004 视为到底。
            SourceLog.w(TAG, "[BIZ] batch#${batch.indexValue} 重试仍 30004 → 视为到底")
            exhausted = true
            flushInOrder() // 按序上报已就绪的批次
            pump() // 继续调度 / 收尾
            return
          }
        }
        SourceLog.e(TAG, "[BIZ] !! batch#${batch.indexValue} failed: code=$code msg=$msg")
        // A recorded failure blocks flushInOrder at this index until retryFailedBatches launches
        // the batch again.
        failures[batch.indexValue] = code to msg
      }
      flushInOrder()
      pump()
    }

    /**
     * 重新提交所有尚未按序上报的失败批次。
     * @return 是否真的发起了重试（无失败时返回 false，调用方可决定怎么提示）
     */
    @Synchronized
    fun retryFailedBatches(): Boolean {
      if (!isCurrent()) return false
      // Every index below batchCount has already been reported successfully, so only later
      // failures are retried.
      val toRetry = failures.keys.filter { it >= batchCount }.sorted()
      if (toRetry.isEmpty()) {
        return false
      }
      SourceLog.i(TAG, "[BIZ] retry failed batches: $toRetry")
      finishing = false
      for (idx in toRetry) {
        failures.remove(idx)
        reportedFailures.remove(idx)  // 清除，让新的错误也能正常触发 onBatchError
        retriedBatches.remove(idx)     // 清除，重试后允许再次 30004 重试一次
        // Retried batches are relaunched directly without any concurrency limit, and
        // nextBatchIndex stays where it was so new batches continue after the highest launched
        // index.
        launchBatch(makeBatch(idx))   // 直接重启该批次（不改 nextBatchIndex）
      }
      return true
    }
  }

  // ===== 内部辅助 =====

  /** 提交转换任务（POST → task_id）。 */
  private fun submitBatch(session: Session2, fileUrl: String, fileName: String, batch: PageBatch, gen: Int) {
    // 转换前校验代次：过期则不发请求
    if (gen != generation.get()) {
      SourceLog.i(TAG, "[CANCEL] WPS convert 请求已过期，跳过发起 (myGen=$gen current=${generation.get()})")
      return
    }
    // Every batch uses the same fixed dpi, scale and quality; only the page range changes.
    val request = mutableMapOf<String, Any>(
      "url" to fileUrl,
      "filename" to fileName,
      "image_dpi" to 375,
      "scale" to 100,
      "quality" to 100
    )
    // A batch without a start page omits from_page and to_page, so the service converts the whole
    // document.
    if (!batch.isFromPageUnset) {
      request["from_page"] = batch.fromPageValue
      request["to_page"] = batch.toPageValue
    }
    val jsonBody = gson.toJson(request)
    // The Content-Md5 header and signature are computed over this exact JSON string, so the body
    // sent must be this same string.
    val md5 = md5Hex(jsonBody)
    val date = currentHttpDate()
    val headers = buildHeaders(md5, date)
    val httpParam = AsyncHttpParameter(DocImgConfig.baseUrl + CONVERT_PATH, jsonBody)
    httpParam.`in`.requestMethod = 1
    httpParam.`in`.requestHeaders = headers
    AsyncManager.getInstance("APP")
      .exeHttpTaskMainCallback("wps_convert_${batch.indexValue}",
        httpParam) { param -> onSubmitResponse(gen, batch, session, param) }
  }

  /** 提交任务的网络响应：未过期→解析并开始轮询；过期→终止；失败→报错。 */
  private fun onSubmitResponse(gen: Int, batch: PageBatch, session: Session2, httpParam: AsyncHttpParameter) {
    if (gen != generation.get()) {
      SourceLog.i(TAG, "[CANCEL] WPS convert 已被顶替 (myGen=$gen current=${generation.get()})，跳过轮询")
      return
    }
    val body = httpParam.`out`.result
    SourceLog.i(TAG, "[BIZ] WPS convert response (batch#${batch.indexValue}): $body")

    // An empty body, as the log says, means a network error or timeout; it is reported as code -1
    // so the batch is not mistaken for an overflow.
    if (body.isNullOrEmpty()) {
      SourceLog.e(TAG, "[BIZ] !! WPS convert: empty response (network/timeout)")
      session.onBatchResult(batch, null, -1, "网络异常，请重试")
      return
    }

    try {
      val response = gson.fromJson(body, ConvertResponse::class.java)
      // This submit response uses 0 for success, unlike the eTag endpoint, which uses 200.
      if (response == null || response.codeValue != 0) {
        val code = response?.codeValue ?: -1
        SourceLog.e(TAG, "[BIZ] !! WPS convert failed: code=$code, response=${truncate(body, 200)}")
        session.onBatchResult(batch, null, code, "文档转换失败")
        return
      }
      val taskId = response.dataValue?.taskIdValue
      if (taskId.isNullOrEmpty()) {
        SourceLog.e(TAG, "[BIZ] !! WPS convert: task_id is null, response=${truncate(body, 200)}")
        session.onBatchResult(batch, null, -1, "文档转换失败")
        return
      }
      SourceLog.i(TAG, "[BIZ] -> WPS convert taskId=$taskId batch#${batch.indexValue} (gen=$gen)")
      // Polling starts at attempt 0; every later poll for this task comes from onPollResponse.
      schedulePoll(session, batch, taskId, 0, gen)
    } catch (e: Exception) {
      SourceLog.e(TAG, "[BIZ] !! WPS convert parse error: ${e.message}, response=${truncate(body, 200)}", e)
      session.onBatchResult(batch, null, -1, "文档转换失败")
    }
  }

  /** 异步轮询间隔调度。 */
  private fun schedulePoll(session: Session2, batch: PageBatch, taskId: String, attempt: Int, gen: Int) {
    // 轮询调度前校验代次
    if (gen != generation.get()) {
      SourceLog.i(TAG, "[CANCEL] WPS 轮询已被顶替，终止 " +
          "(myGen=$gen current=${generation.get()} taskId=$taskId attempt=$attempt)")
      return
    }
    // Attempts 0 through 119 query the task, so the 121st call fails the batch as a timeout.
    if (attempt >= MAX_POLLS) {
      val msg = "WPS task timeout: taskId=$taskId, exceeded $MAX_POLLS polls"
      SourceLog.e(TAG, "[BIZ] !! $msg")
      session.onBatchResult(batch, null, -1, msg)
      return
    }
    // 在一次性 runnable 里 sleep，完成后再查询任务
    AsyncManager.getInstance("APP")
      .exeRunnable("wps_poll_delay_${batch.indexValue}",
         { sleepPollDelay() }) { polledAttempt ->
        queryTask(taskId, batch, gen, attempt, session, polledAttempt)
      }
  }

  /** 仅执行延迟本身（runnable 体内同步 sleep）。 */
  private fun sleepPollDelay() {
    // This blocks the worker thread for the whole delay.
    Thread.sleep(POLL_DELAY_MS)
  }

  /** 查询任务状态（任务查询 API，GET → status/images）。 */
  private fun queryTask(taskId: String, batch: PageBatch, gen: Int, attempt: Int, session: Session2, @Suppress("UNUSED_PARAMETER") polledAttempt: Int) {
    val apiUrl = DocImgConfig.baseUrl + TASKS_PATH + taskId
    // For this request the MD5 covers the path, not an empty body.
    val path = TASKS_PATH + taskId
    val md5 = md5Hex(path)
    val date = currentHttpDate()
    val headers = buildHeaders(md5, date)
    val httpParam = AsyncHttpParameter(apiUrl, "")
    httpParam.`in`.requestMethod = 0
    httpParam.`in`.requestHeaders = headers
    AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
      "wps_poll_${batch.indexValue}",
      httpParam
    ) { param -> onPollResponse(gen, taskId, attempt, batch, session, param) }
  }

  /** 任务查询的网络响应：success 回调图片、failed/failure 回调错误、其它状态继续轮询；
   *   过期→终止；解析异常→报错。 */
  private fun onPollResponse(gen: Int, taskId: String, attempt: Int, batch: PageBatch, session: Session2, httpParam: AsyncHttpParameter) {
    if (gen != generation.get()) {
      SourceLog.i(TAG, "[CANCEL] WPS 轮询已被顶替，停止 (myGen=$gen current=${generation.get()} taskId=$taskId attempt=${attempt + 1})")
      return
    }
    val body = httpParam.`out`.result
    // attempt is zero-based, so the log shows 1 through 120.
    SourceLog.i(TAG, "[BIZ] WPS task poll batch#${batch.indexValue} [${attempt + 1}/$MAX_POLLS]: $body")

    if (body.isNullOrEmpty()) {
      SourceLog.e(TAG, "[BIZ] !! WPS task poll: empty response (network/timeout)")
      session.onBatchResult(batch, null, -1, "网络异常，请重试")
      return
    }

    try {
      val response = gson.fromJson(body, TaskResponse::class.java)
      if (response == null || response.codeValue != 0) {
        val code = response?.codeValue ?: -1
        SourceLog.e(TAG, "[BIZ] !! WPS task query failed: code=$code, response=${truncate(body, 200)}")
        session.onBatchResult(batch, null, code, "文档转换失败")
        return
      }
      val taskData = response.dataValue
      val status = taskData?.statusName
      val progress = taskData?.progressValue ?: 0

      when (status) {
        "success" -> {
          // A success status without an image list is treated as a failure.
          val images = taskData?.resultData?.imagesList
          if (images == null) {
            session.onBatchResult(batch, null, -1, "WPS task success but images is null")
            return
          }
          // sortedWith is stable, so images with equal gValue, iValue and aValue keep the order
          // the server sent them in.
          val sortedImages = images.withIndex()
            .sortedWith(compareBy({ it.value.gValue }, { it.value.iValue }, { it.value.aValue }))
            .map { ConvertImage(it.value.url, it.value.sizeValue, it.value.slideIdValue) }
          SourceLog.i(TAG, "[BIZ] <- WPS convert success batch#${batch.indexValue}, images=${sortedImages.size}")
          session.onBatchResult(batch, sortedImages, 0, "")
        }
        "failed", "failure" -> {
          val message = taskData?.messageText ?: "WPS task failed"
          SourceLog.e(TAG, "[BIZ] !! WPS task failed: taskId=$taskId batch#${batch.indexValue}, message=$message")
          // 从 message 中解析返回码（如 30004），供上层判定
          session.onBatchResult(batch, null, parseErrorCode(taskData?.messageText), message)
        }
        else -> {
          // 其它状态 → 继续异步轮询
          SourceLog.i(TAG, "[BIZ] WPS task status=$status, progress=$progress, keep polling... (gen=$gen)")
          // Any status other than success or failure, including null, schedules another poll with
          // the next attempt number.
          schedulePoll(session, batch, taskId, attempt + 1, gen)
        }
      }
    } catch (e: Exception) {
      SourceLog.e(TAG, "[BIZ] !! WPS task poll parse error: ${e.message}, response=${truncate(body, 200)}", e)
      session.onBatchResult(batch, null, -1, "文档转换失败")
    }
  }

  /**
   * Succeeds only with status code 200 and a non-empty first entry in data; entries after the
   * first are ignored.
   */
  private fun onEtagResponse(onError: (Int, String) -> Unit, onSuccess: (String) -> Unit, httpParam: AsyncHttpParameter) {
    val body = httpParam.`out`.result
    SourceLog.i(TAG, "[BIZ] eTag response: $body")

    if (body.isNullOrEmpty()) {
      SourceLog.e(TAG, "[BIZ] !! eTag query: empty response (network/timeout)")
      onError(-1, "网络异常，请重试")
      return
    }

    try {
      val eTagResponse = gson.fromJson(body, EtagResponse::class.java)
      val dataList = eTagResponse?.dataList
      val firstElement = dataList?.firstOrNull()

      // A body that cannot be parsed throws, and the catch block below reports it with the same
      // message as a rejected response.
      if (eTagResponse == null || eTagResponse.statusCode != 200 || firstElement.isNullOrEmpty()) {
        val code = eTagResponse?.statusCode ?: -1
        val msg = eTagResponse?.message
        SourceLog.e(TAG, "[BIZ] !! eTag query failed: code=$code, msg=$msg, response=${truncate(body, 200)}")
        onError(code, "无法获取文件地址")
        return
      }

      val downloadUrl = firstElement
      SourceLog.i(TAG, "[BIZ] <- eTag downloadUrl=$downloadUrl")
      onSuccess(downloadUrl)
    } catch (e: Exception) {
      SourceLog.e(TAG, "[BIZ] !! eTag parse error: ${e.message}, response=${truncate(body, 200)}", e)
      onError(-1, "无法获取文件地址")
    }
  }

  // ===== 辅助 =====
  /**
   * 从 WPS 任务失败的 messageText 解析返回码（如 "30004: page is overflow" → 30004）。
   * 无法解析则返 -1。
   */
  private fun parseErrorCode(messageText: String?): Int {
    if (messageText == null) return -1
    // Takes only the leading digits: "30004: page is overflow" gives 30004 and "error 30004" gives
    // -1. A digit string too long for an Int also gives -1, because toIntOrNull returns null.
    val digits = messageText.trim().takeWhile { it.isDigit() }
    return digits.toIntOrNull() ?: -1
  }

  /**
   * Returns lowercase hex, 32 characters for MD5, because "%02x" pads every byte to two digits.
   */
  private fun md5Hex(input: String): String =
    MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
      .joinToString("") { "%02x".format(it) }

  private fun sha1Hex(input: String): String =
    MessageDigest.getInstance("SHA-1").digest(input.toByteArray(Charsets.UTF_8))
      .joinToString("") { "%02x".format(it) }

  private fun buildAuthorization(contentMd5: String, contentType: String, date: String): String {
    // The fields are joined with no separators and in this order, and Date and Content-Md5 must be
    // sent with the same values that were signed here.
    val s = sha1Hex(DocImgConfig.appKey + contentMd5 + contentType + date)
    return "WPS-2:${DocImgConfig.appId}:$s"
  }

  private fun buildHeaders(contentMd5: String, date: String): Map<String, String> {
    return mapOf(
      "Date" to date,
      "Content-Md5" to contentMd5,
      "Content-Type" to JSON_CONTENT_TYPE,
      "Authorization" to buildAuthorization(contentMd5, JSON_CONTENT_TYPE, date)
    )
  }

  /**
   * Locale.US keeps weekday and month names in English whatever the device language is. A new
   * formatter is made per call because SimpleDateFormat is not thread-safe.
   */
  private fun currentHttpDate(): String {
    val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("GMT")
    return format.format(Date())
  }

  /**
   * Example: a 250-character body with max 200 becomes its first 200 characters plus "...".
   */
  private fun truncate(s: String, max: Int): String = if (s.length > max) s.substring(0, max) + "..." else s
}
