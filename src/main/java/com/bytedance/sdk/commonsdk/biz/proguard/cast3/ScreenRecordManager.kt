/*
 * Runs one screen recording at a time through the Lelink source SDK and publishes its state as
 * StateFlows for the UI. The public start, stop, pause and resume calls only send requests. The
 * RecorderListener callbacks change the recording, paused and duration state, and they release the
 * transitioning guard that beginTransition sets before a start or stop. All coroutines share one
 * main-thread scope with a SupervisorJob, so a failing child does not cancel the others. File
 * checks and the gallery copy run on the IO dispatcher.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.annotation.SuppressLint
import android.os.Environment
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.api.IScreenRecorderListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.ScreenRecordBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 屏幕录制管理器（单例）。
 *
 * - [recordingFlow] / [pausedFlow]：暴露录制 / 暂停状态供 UI 绑定。
 * - [durationFlow]：已录时长（秒）。
 * - [errorFlow]：录制错误文案（一次性信息，弹完后 [clearError] 置空）。
 * - [transitioningFlow]：录制 start/stop 的过渡锁（防止回调到达前重复 start/stop）。
 *
 * 录制停止后会把录制文件保存到系统相册，并以 Toast 提示结果。
 */
@SuppressLint("StaticFieldLeak")
object ScreenRecordManager {

    private const val TAG = "ScreenRecord"

    /**
     * Coroutines launched here run on the main thread, and with immediate they start without
     * re-dispatch when the caller is already on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // region 对外暴露的只读标志位
    private val _recordingFlow = MutableStateFlow(false)
    val recordingFlow: StateFlow<Boolean> = _recordingFlow.asStateFlow()

    private val _pausedFlow = MutableStateFlow(false)
    val pausedFlow: StateFlow<Boolean> = _pausedFlow.asStateFlow()

    /** 已录时长（秒），由内部 duration job 推进；停止或出错时重置为 0。 */
    private val _durationFlow = MutableStateFlow(0L)
    val durationFlow: StateFlow<Long> = _durationFlow.asStateFlow()

    /**
     * 录制错误文案（一次性信息）。UI 侧观察到 non-null 后调 [clearError] 消费，避免重复弹错。
     */
    private val _errorFlow = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = _errorFlow.asStateFlow()

    /**
     * 录制 start/stop 的过渡锁：置位期间忽略重复的开始 / 停止请求，
     * 直到 onStartRecord / onStopRecord / onError 回调到达（watchdog 兜底 25s）。
     */
    private val _transitioningFlow = MutableStateFlow(false)
    val transitioningFlow: StateFlow<Boolean> = _transitioningFlow.asStateFlow()
    // endregion

    private var durationJob: Job? = null

    /** 过渡锁的兜底 watchdog job——回调丢失时 25s 强复位，防 UI 永久卡死。 */
    private var transitionJob: Job? = null
    private const val TRANSITION_TIMEOUT_MS = 25_000L

    /** 开始 start/stop 时调用：置位 transitioning=true 并启动 watchdog。 */
    private fun beginTransition() {
        _transitioningFlow.value = true
        // Cancelling the old watchdog before launching a new one keeps only one timer alive, so
        // each start or stop gets a fresh 25 s window.
        transitionJob?.cancel()
        transitionJob = scope.launch {
            delay(TRANSITION_TIMEOUT_MS)
            // endTransition cancels this job, so the flag is normally already false when it is
            // cleared here; the check only matters when no callback came back.
            if (_transitioningFlow.value) {
                LePlayLog.w(TAG, "transition watchdog timeout, reset guard")
                _transitioningFlow.value = false
            }
        }
    }

    /** 回调到达时调用：复位 transitioning 并取消 watchdog。 */
    private fun endTransition() {
        _transitioningFlow.value = false
        transitionJob?.cancel()
        transitionJob = null
    }

    /** 录制相关 Toast 统一入口。 */
    private fun showToast(msg: String) = ToastUtils.toastMessage(msg)

    /**
     * The SDK callbacks write the flows directly rather than through the scope; a MutableStateFlow
     * value can be set from any thread.
     */
    private class RecorderListener : IScreenRecorderListener {
        override fun onError(errorCode: Int, errorMsg: String?) {
            LePlayLog.w(TAG, "onError code=$errorCode msg=$errorMsg")
            // Known SDK codes get a fixed message, and any other code is shown with its number.
            val text = when (errorCode) {
                211028 -> "文件已存在"
                211029 -> "文件初始化失败"
                211030 -> "当前分辨率不支持录制"
                211031 -> "录制轨道初始化失败"
                211032 -> "录制写入失败"
                211033 -> "请先开始投屏"
                else -> "录屏失败 (code=$errorCode)"
            }
            // Resets the same state as onStopRecord but skips the gallery copy, so a failed
            // recording is never saved.
            _errorFlow.value = text
            _recordingFlow.value = false
            _pausedFlow.value = false
            cancelDurationJob()
            _durationFlow.value = 0L
            endTransition()
            showToast(text)
        }

        override fun onPauseRecord(path: String?) {
            LePlayLog.i(TAG, "onPauseRecord path=$path")
            // Only the flag changes here; the duration job keeps running and skips its increments
            // while this is true.
            _pausedFlow.value = true
        }

        override fun onResumeRecord(path: String?) {
            LePlayLog.i(TAG, "onResumeRecord path=$path")
            _pausedFlow.value = false
        }

        override fun onStartRecord(path: String?, trackCount: Int) {
            LePlayLog.i(TAG, "onStartRecord path=$path trackCount=$trackCount")
            _recordingFlow.value = true
            _pausedFlow.value = false
            // The counter is not reset here; it goes on from the value the last stop or error
            // left, normally 0.
            startDurationJob()
            endTransition()
        }

        override fun onStopRecord(path: String?) {
            LePlayLog.i(TAG, "onStopRecord path=$path")
            // The path argument is only logged; the file saved to the gallery comes from
            // getVideoFilePath, the same path startRecordTask recorded to.
            _recordingFlow.value = false
            _pausedFlow.value = false
            cancelDurationJob()
            _durationFlow.value = 0L
            endTransition()
            // 将录制文件保存到相册，完成后 Toast 提示结果。
            copyToGalleryAndNotify(ScreenRecordUtil2.getVideoFilePath(Utils.getContext()))
        }
    }

    /**
     * This one listener instance is passed to every startScreenRecord call.
     */
    private val listener = RecorderListener()

    /**
     * 将录制完成的临时文件保存到系统相册并 Toast 提示结果，
     * 过程中的任何异常都按保存失败处理。
     */
    private fun copyToGalleryAndNotify(tempPath: String) {
        scope.launch {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    val source = File(tempPath)
                    LePlayLog.i(TAG, "saveToGallery path=${tempPath} exists=${source.exists()} size=${if (source.exists()) source.length() else -1L}")
                    // A missing or zero-length file counts as a failed save, and the failure toast
                    // is shown.
                    if (!source.exists() || source.length() <= 0L) {
                        LePlayLog.w(TAG, "saveToGallery skip: temp file missing or empty")
                        return@runCatching false
                    }
                    val galleryName = ScreenRecordUtil2.buildFileName()
                    val result = ScreenRecordUtil2.saveVideoToGallery(com.hpplay.common.util.Utils.getContext(), source, galleryName)
                    LePlayLog.i(TAG, "saveToGallery saveVideoToGallery=$result name=$galleryName")
                    // On failure the temporary file stays, and the next startRecordTask deletes it
                    // before recording again.
                    if (result) {
                        // 保存成功后删除临时文件
                        source.delete()
                    }
                    result
                }.getOrDefault(false)
            }
            // This runs after withContext returns, so the toast is shown on the main thread.
            showToast(if (saved) "录屏已完成，已保存至相册" else "录屏文件保存失败")
        }
    }

    private fun startDurationJob() {
        cancelDurationJob()
        durationJob = scope.launch {
            // The loop only ends when cancelDurationJob cancels it, at the next delay.
            while (true) {
                delay(1_000L)
                // This adds one per delay of 1_000 ms, for example 90 ticks show 90 seconds. It
                // skips ticks while paused.
                if (!_pausedFlow.value) _durationFlow.value = _durationFlow.value + 1L
            }
        }
    }

    private fun cancelDurationJob() {
        durationJob?.cancel()
        durationJob = null
    }

    /** 消费错误文案，将 errorFlow 置空。 */
    fun clearError() {
        _errorFlow.value = null
    }

    /**
     * 开始屏幕录制。0 = 已调用开始；-1 = 已在录制、处于过渡中或镜像暂停中。
     */
    fun startRecording(): Int {
        // These guards are checked before the mirror-pause check, so a repeated tap during a
        // transition returns -1 without a toast.
        if (_recordingFlow.value || _transitioningFlow.value) {
            LePlayLog.i(TAG, "ignore startRecord: recording=${_recordingFlow.value} transitioning=${_transitioningFlow.value}")
            return -1
        }
        if (LelinkMirrorManager.getPausedState().value) {
            showToast("镜像暂停中，请先恢复镜像")
            return -1
        }
        // 置位 UI 过渡锁 + 启动 watchdog，确保 start 窗口内的用户点击都被拦截
        beginTransition()
        // The storage checks suspend, so they run in a coroutine, and 0 is returned before they
        // finish. Their failures are reported only by toast.
        scope.launch {
            startRecordTask()
        }
        // 返回 0 代表已调用开始；真实结果以后续 onStartRecord / onError 回调为准
        return 0
    }

    /**
     * 录屏启动流程：检查剩余空间与存储目录，删除旧文件后开始录屏。
     */
    private suspend fun startRecordTask() {
        val freeSpace = withContext(Dispatchers.IO) {
            Environment.getExternalStorageDirectory().freeSpace
        }
        // 至少需要 50 MB 剩余空间
        if (freeSpace < 52428800L) {
            // Every early exit ends the transition first, like the failure handler below.
            endTransition()
            showToast("存储空间不足")
            return
        }
        val context = Utils.getContext()
        val path = ScreenRecordUtil2.getVideoFilePath(context)
        // An empty path means there is no usable directory; the transition is ended before
        // returning.
        if (path.isEmpty()) {
            endTransition()
            showToast("存储目录不可用")
            return
        }
        val file = File(path)
        val deleted = withContext(Dispatchers.IO) {
            // True when there is no old file or the delete worked. For example, a file left by a
            // failed gallery save is removed here.
            !file.exists() || file.delete()
        }
        if (!deleted) {
            endTransition()
            showToast("无法删除旧文件，请稍后再试")
            return
        }
        LePlayLog.i(TAG, "startRecord path=$path")
        val bean = ScreenRecordBean().apply { this.path = path }
        // After a successful call the guard stays set until onStartRecord, onError or the watchdog
        // clears it.
        runCatching {
            LelinkSourceSDK.getInstance().startScreenRecord(bean, listener)
        }.onFailure {
            LePlayLog.w(TAG, "startScreenRecord fail: ${it.message}")
            endTransition()
            showToast("启动录屏失败")
        }
    }

    /** 停止录制；结果以 onStopRecord / onError 回调为准。 */
    fun stopRecording() {
        // A stop is ignored when nothing is recording or a start or stop is still in progress.
        if (!_recordingFlow.value || _transitioningFlow.value) return
        // 置位 UI 过渡锁，防 stop 窗口内用户再点一次触发 start
        beginTransition()
        // The SDK call runs on the caller's thread, and a thrown exception is logged, not passed
        // on.
        runCatching { LelinkSourceSDK.getInstance().stopScreenRecord() }
            .onFailure {
                LePlayLog.w(TAG, "stopScreenRecord fail: ${it.message}")
                // SDK stop 调用抛错时立即复位过渡锁
                endTransition()
            }
    }

    /** 暂停录制；暂停状态由 onPauseRecord 回调更新。 */
    fun pauseRecording() {
        // Failures are swallowed here. pausedFlow only changes when onPauseRecord arrives, so a
        // failed pause leaves the UI unchanged.
        if (!_recordingFlow.value || _pausedFlow.value) return
        runCatching { LelinkSourceSDK.getInstance().pauseScreenRecord() }
    }

    /** 恢复录制；镜像暂停中时拦截并提示。 */
    fun resumeRecording() {
        if (!_recordingFlow.value || !_pausedFlow.value) return
        // Only resume checks the mirror pause state; pause does not.
        if (LelinkMirrorManager.getPausedState().value) {
            showToast("镜像暂停中，请先恢复镜像")
            return
        }
        runCatching { LelinkSourceSDK.getInstance().resumeScreenRecord() }
    }
}
