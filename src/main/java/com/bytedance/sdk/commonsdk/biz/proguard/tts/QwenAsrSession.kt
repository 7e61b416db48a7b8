/*
 * Streams microphone audio as 16 kHz mono 16-bit PCM over a WebSocket to a speech recognition task
 * and reports partial and final text on the main thread. start() opens the socket and launches
 * capture in parallel; onOpen sends run-task, and audio captured before the task-started event is
 * buffered and flushed once it arrives. Result events build the text from committed sentences in
 * finalText plus the current hypothesis in partialText, capped at maxChars. finishWithTimeout ends
 * capture so the mic loop sends finish-task, then delivers the text once, on task-finished or on
 * timeout; cancel() tears down without delivering. A task-failed event before readiness restarts
 * the session once with the fallback model.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.sqrt

/**
 * onResult and onError run on the main thread; onAmplitude gets a 0..1 RMS level per captured
 * frame; maxChars truncates every text handed to callers.
 */
class QwenAsrSession(
    private val apiKey: String,
    private val onResult: (text: String, isFinal: Boolean) -> Unit,
    private val onError: (message: String) -> Unit = {},
    private val onAmplitude: (mag: Float) -> Unit = {},
    private val wsUrl: String = AiConfig.AsrConfig.url,
    private val phraseList: List<String> = CastKeywords.allKeywords,
    private val maxChars: Int = 120,
) {
    private val tag = "QwenAsr"
    private val mainHandler = Handler(Looper.getMainLooper())
    // One client serves every start(), including the fallback restart; the 20 s ping keeps an idle
    // socket alive.
    private val client = OkHttpClient.Builder()
        .pingInterval(20, TimeUnit.SECONDS)
        .build()
    private var socket: WebSocket? = null
    // Regenerated on each start(); run-task and finish-task must carry the same id.
    private var taskId = UUID.randomUUID().toString().replace("-", "")
    private val lock = Any()                     // recorder 专用锁
    // A var because reset() cancels the scope and start() builds a new one when it is no longer
    // active.
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var recorder: AudioRecord? = null
    private var micJob: Job? = null

    // running gates start() re-entry and the mic loop; taskReady and taskStarted flip on
    // task-started; taskFinished silences onFailure errors after a normal finish or a model
    // switch.
    private val running = AtomicBoolean(false)
    private val taskReady = AtomicBoolean(false)
    private val taskFinished = AtomicBoolean(false)
    @Volatile private var taskStarted = false
    @Volatile private var isStopped = false

    private val finalText = StringBuilder()
    // Holds frames read before task-started, guarded by its own monitor because the mic loop and
    // start/reset touch it from different threads.
    private val audioBuffer = java.util.ArrayDeque<ByteArray>()
    @Volatile private var fallbackUsed = false
    @Volatile private var model: String = AiConfig.AsrConfig.model
    @Volatile private var partialText = ""
    // Set only by the fallback path so the next start() keeps the fallback model instead of
    // reloading the configured one.
    @Volatile private var switchingModel = false
    private var echoCanceler: AcousticEchoCanceler? = null


    // Committed text plus any non-blank partial, then truncated: finalText "hello " with partial
    // "wor" gives "hello wor", or "hello" when maxChars is 5.
    private fun currentText() =
        (synchronized(finalText) { finalText.toString() } + partialText.takeIf { it.isNotBlank() }.orEmpty()).take(maxChars)

    /** 重置运行状态并取消 scope；再次 start 时会重建 scope。 */
    private fun reset() {
        // running goes false first so the mic loop stops; cancelling the scope marks micJob
        // cancelled, so its finally block skips finish-task and the close, and the socket is
        // closed here instead.
        running.set(false)
        taskStarted = false
        synchronized(audioBuffer) { audioBuffer.clear() }
        stopMic()
        try { scope.cancel() } catch (e: Exception) {}
        socket?.close(1000, "stopped")
    }


    // Called inside preStartMic's lock; the error goes to the main thread, and closing the socket
    // leads to onClosed, which resets the session.
    private fun fail(message: String, cause: Throwable? = null) {
        running.set(false)
        val detail = cause?.let { ": ${it.javaClass.simpleName}: ${it.message}" }.orEmpty()
        AppLogger.debug(tag, "$message$detail")
        mainHandler.post { onError(message) }
        socket?.close(1000, "no-mic")
    }

    private fun handleMessage(raw: String) {
        try {
            val obj = JSONObject(raw)
            // A message with no header object is ignored; unknown events fall through the when
            // untouched.
            val event = obj.optJSONObject("header")?.optString("event") ?: return
            when (event) {
                "task-started" -> {
                    taskStarted = true
                    taskReady.set(true)
                }

                "task-failed" -> {
                    val msg = obj.optJSONObject("header")?.optString("error_message") ?: "task-failed"
                    AppLogger.debug(tag, "task-failed: $msg")
                    val fb = AiConfig.AsrConfig.fallbackModel
                    // Fallback is tried only if the task never became ready, no fallback was used
                    // yet, one is configured and differs from the current model. taskFinished
                    // hides the old socket's close errors, running is cleared so start() passes
                    // its guard, and switchingModel keeps the new model.
                    if (!taskReady.get() && !fallbackUsed && fb.isNotEmpty() && fb != model) {
                        fallbackUsed = true
                        model = fb
                        taskFinished.set(true)
                        socket?.close(1000, "switch-to-fallback")
                        running.set(false)
                        switchingModel = true
                        start()
                        return
                    }
                    mainHandler.post { onError(msg) }
                    socket?.close(1000, "error")
                }

                "result-generated" -> {
                    val sentence = obj.optJSONObject("payload")
                        ?.optJSONObject("output")
                        ?.optJSONObject("sentence") ?: return
                    val text = sentence.optString("text")
                    // sentence_end is accepted either as the string "true" or as a JSON boolean.
                    val end = sentence.optString("sentence_end") == "true" ||
                            sentence.optBoolean("sentence_end", false)
                    if (text.isEmpty()) return

                    // A partial replaces the previous partial and is shown after the committed
                    // text, not appended to it.
                    if (!end) {
                        val normalizedPartial = CastKeywords.normalizeCastText(text)
                        partialText = normalizedPartial
                        val shown = synchronized(finalText) { (finalText.toString() + normalizedPartial).take(maxChars) }
                        mainHandler.post {
                            onResult(shown, false)
                        }
                    } else {
                        // The final uses the partial when it is longer: partial "turn on the
                        // light" (17 chars) and final "turn on" (7) commit the partial.
                        val base = if (partialText.isNotBlank() && text.length < partialText.length) partialText else text
                        val normalizedFinal = CastKeywords.normalizeCastText(base)
                        partialText = ""
                        val shown = synchronized(finalText) {
                            finalText.append(normalizedFinal)
                            finalText.toString().take(maxChars)
                        }
                        mainHandler.post {
                            onResult(shown, true)
                        }
                    }
                }

                "task-finished" -> {
                    // Closing and finishing here delivers the pending text at once, without
                    // waiting for the timeout; finish() does nothing if no finish was armed.
                    taskFinished.set(true)
                    socket?.close(1000, "done")
                    finish()
                }
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "parse err: ${e.message}")
        }
    }

    // Starts true so finish() is a no-op until finishWithTimeout arms it.
    private val finalized = AtomicBoolean(true)
    @Volatile private var pendingFinal: ((String) -> Unit)? = null
    private val timeoutRunnable = Runnable { finish() }

    private fun finish() {
        // getAndSet lets only the first of the timeout and task-finished deliver the text.
        if (finalized.getAndSet(true)) return
        mainHandler.removeCallbacks(timeoutRunnable)
        val cb = pendingFinal
        pendingFinal = null
        val txt = currentText()

        reset()

        // The callback is posted after teardown, so callers receive the text once everything is
        // released.
        cb?.let { mainHandler.post { it.invoke(txt) } }
    }


    @SuppressLint("MissingPermission")
    private fun preStartMic() {
        // Buffer size is the larger of the platform minimum and 6400 bytes (200 ms at 16 kHz,
        // 16-bit), doubled: a minimum of 1280 gives 12800 bytes.
        val sr = 16000
        val fmt = AudioFormat.ENCODING_PCM_16BIT
        val min = AudioRecord.getMinBufferSize(
            sr, AudioFormat.CHANNEL_IN_MONO, fmt
        )
        // lock：仅创建并交到 recorder 。
        val rec = synchronized(lock) {
            // Stop or cancel may arrive before this coroutine runs; creating a recorder then would
            // leave the mic open.
            if (!running.get()) return
            val created = runCatching {
                AudioRecord(
                    MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    sr,
                    AudioFormat.CHANNEL_IN_MONO,
                    fmt,
                    max(min, sr / 5 * 2) * 2
                )
            }.onFailure { error ->
                fail("AudioRecord init failed", error)
            }.getOrNull() ?: return
            if (created.state != AudioRecord.STATE_INITIALIZED) {
                runCatching { created.release() }
                fail("AudioRecord init failed")
                return
            }
            // The echo canceler is tied to this recorder's audio session; a failed create leaves
            // it null and capture goes on.
            if (AcousticEchoCanceler.isAvailable()) {
                echoCanceler = runCatching {
                    AcousticEchoCanceler.create(created.audioSessionId)?.apply { enabled = true }
                }.getOrNull()
            }
            runCatching { created.startRecording() }.getOrElse { error ->
                runCatching { created.release() }
                releaseEchoCanceler()
                fail("AudioRecord start failed", error)
                return
            }
            // Published under the lock so stopMic() and the loop's finally can tell whether this
            // recorder is still current.
            recorder = created
            created
        }
        micJob = scope.launch {
            // 1600 bytes: 800 samples, 50 ms of audio per read.
            val buf = ByteArray(sr / 20 * 2)
            var mainError: Throwable? = null
            try {
                while (running.get()) {
                    val n = try { rec.read(buf, 0, buf.size) } catch (e: Exception) { -1 }
                    if (n > 0) {
                        var sum = 0.0
                        for (i in 0 until n step 2) {
                            // Little-endian sample: the low byte is masked, the high byte keeps
                            // its sign, so bytes 0x00,0x80 give -32768.
                            val v =
                                (buf[i].toInt() and 0xFF) or (buf[i + 1].toInt() shl 8)
                            sum += v * v
                        }
                        // RMS over n/2 samples, scaled by full scale; a full-scale sine gives
                        // about 0.707.
                        val rms = sqrt(sum / (n / 2))
                        val mag = (rms / 32768.0).toFloat().coerceIn(0f, 1f)
                        mainHandler.post { onAmplitude(mag) }

                        // Buffered frames go out before the current one so the server receives
                        // audio in capture order.
                        if (taskStarted) {
                            // 任务已开始：先补发缓存的音频，再发当前帧
                            synchronized(audioBuffer) {
                                while (audioBuffer.isNotEmpty()) {
                                    val chunk = audioBuffer.pollFirst()
                                    try {
                                        socket?.send(
                                            chunk.toByteString(0, chunk.size)
                                        )
                                    } catch (e: Exception) {}
                                }
                            }
                            try {
                                socket?.send(buf.copyOf(n).toByteString(0, n))
                            } catch (e: Exception) {}
                        } else {
                            synchronized(audioBuffer) {
                                audioBuffer.addLast(buf.copyOf(n))
                                // Keeps the newest 30 frames, about 1.5 s at 50 ms each; older
                                // audio is dropped.
                                while (audioBuffer.size > 30) audioBuffer.pollFirst()
                            }
                        }
                    } else if (n < 0) break
                }
            } catch (e: Throwable) {
                mainError = e
            } finally {
                // Cancellation means reset() or stop() tore the session down; a plain exit means
                // running went false through finishWithTimeout.
                val cancelled = coroutineContext[Job]?.isCancelled == true
                // Drains what the recorder already holds without blocking, at most 64 reads (about
                // 3.2 s); READ_NON_BLOCKING needs API 23.
                if (!cancelled && taskStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 非阻塞读出剩余音频并发送
                    for (attempt in 0 until 64) {
                        val n = try {
                            rec.read(buf, 0, buf.size, AudioRecord.READ_NON_BLOCKING)
                        } catch (e: Exception) { -1 }
                        if (n <= 0) break
                        try {
                            socket?.send(buf.copyOf(n).toByteString(0, n))
                        } catch (e: Exception) {}
                    }
                }
                synchronized(lock) {
                    // stopMic() may already have released and cleared this recorder, so it is
                    // released here only if still current.
                    if (rec === recorder) {
                        runCatching { rec.stop() }
                        runCatching { rec.release() }
                        recorder = null
                        releaseEchoCanceler()
                    }
                }
                if (!cancelled) {
                    // finish-task makes the server send task-finished; without a ready task there
                    // is nothing to finish, so the socket is just closed.
                    if (taskReady.get()) sendFinishTask()
                    else socket?.close(1000, "stopped")
                }
            }
            // Rethrown only after the recorder is released and the server told.
            mainError?.let { throw it }
        }
    }

    private fun stopMic() {
        synchronized(lock) {
            recorder?.let { r ->
                runCatching { r.stop() }
                runCatching { r.release() }
            }
            recorder = null
            releaseEchoCanceler()
        }
    }

    private fun releaseEchoCanceler() {
        echoCanceler?.let { runCatching { it.release() } }
        echoCanceler = null
    }

    // Reuses the run-task header with the same taskId.
    private fun sendFinishTask() {
        val obj = JSONObject().apply {
            put("header", JSONObject().apply {
                put("action", "finish-task")
                put("task_id", taskId)
                put("streaming", "duplex")
            })
            put("payload", JSONObject().apply { put("input", JSONObject()) })
        }
        try { socket?.send(obj.toString()) } catch (e: Exception) {}
    }

    // Works once per start and only while running. It cancels capture without sending finish-task
    // and keeps running set, so finishWithTimeout later takes its isStopped path.
    fun stop() {
        if (isStopped) return
        if (!running.get()) return

        isStopped = true
        taskStarted = false

        try { micJob?.cancel() } catch (e: Exception) {}
        stopMic()
    }

    fun finishWithTimeout(timeoutMs: Long = 1500L, onFinal: (String) -> Unit) {
        // After stop() no task-finished is awaited: teardown is immediate and the current text is
        // posted.
        if (isStopped) {
            mainHandler.removeCallbacks(timeoutRunnable)
            val txt = currentText()

            running.set(false)
            reset()

            mainHandler.post { onFinal(txt) }
            return
        }

        // Not running: the text goes to onFinal synchronously on the caller's thread. Otherwise
        // clearing running ends the mic loop, which drains and sends finish-task.
        if (!running.getAndSet(false)) {
            onFinal(currentText())
            return
        }

        // Arms finish() for task-finished or the timeout, whichever comes first.
        finalized.set(false)
        pendingFinal = onFinal

        mainHandler.postDelayed(timeoutRunnable, timeoutMs)
    }


    @SuppressLint("MissingPermission")
    fun start() {
        // A second start() while running does nothing.
        if (running.getAndSet(true)) return
        taskReady.set(false)
        taskFinished.set(false)
        taskStarted = false
        isStopped = false
        // A user start resets fallback state; only the fallback restart keeps its chosen model.
        if (!switchingModel) {
            fallbackUsed = false
            model = AiConfig.AsrConfig.model
        }
        switchingModel = false
        synchronized(audioBuffer) { audioBuffer.clear() }
        synchronized(finalText) { finalText.setLength(0) }
        partialText = ""
        taskId = UUID.randomUUID().toString().replace("-", "")
        // Needed after reset() cancelled the previous scope.
        if (!scope.isActive) scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // Capture starts while the socket connects; frames wait in audioBuffer until task-started.
        scope.launch { preStartMic() }

        val request = Request.Builder()
            .url(wsUrl)
            .addHeader("Authorization", "bearer $apiKey")
            .addHeader("X-DashScope-DataInspection", "enable")
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(ws: WebSocket, response: Response) {
                val runTask = JSONObject().apply {
                    put("header", JSONObject().apply {
                        put("action", "run-task")
                        put("task_id", taskId)
                        put("streaming", "duplex")
                    })
                    put("payload", JSONObject().apply {
                        put("task_group", "audio")
                        put("task", "asr")
                        put("function", "recognition")
                        // Read at open time, so a fallback restart sends the switched model.
                        put("model", model)
                        put("parameters", JSONObject().apply {
                            put("sample_rate", 16000)
                            put("format", "pcm")
                            put("language_hints", JSONArray().apply { put("zh");put("en") })
                            put("enable_intermediate_result", true)
                            put("disfluency_processing", false)
                            put("phrase_list", JSONArray().apply {
                                phraseList.forEach { put(it) }
                            })
                        })
                        put("input", JSONObject())
                    })
                }
                ws.send(runTask.toString())
            }

            override fun onMessage(ws: WebSocket, text: String) = handleMessage(text)

            override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
                val msg = "${t.javaClass.simpleName}: ${t.message} (http=${response?.code})"
                // After task-finished or a model switch the failure is expected, so only the reset
                // happens.
                if (!taskFinished.get()) {

                    AppLogger.debug(tag, "WS failure: $msg")
                    mainHandler.post { onError(msg) }
                }

                reset()
            }

            override fun onClosing(ws: WebSocket, code: Int, reason: String) {
                // Answers the server's close so the socket reaches onClosed.
                ws.close(1000, null)
            }

            override fun onClosed(ws: WebSocket, code: Int, reason: String) {
                // After a fallback restart the old socket's close must not reset the new session.
                if (ws === socket) reset()
            }
        })
    }

    /** 取消：不回调 onFinal。 */
    fun cancel() {
        // Cleared before the running check so an armed timeout or late task-finished delivers
        // nothing even when capture has already ended.
        pendingFinal = null
        finalized.set(true)
        mainHandler.removeCallbacks(timeoutRunnable)
        if (!running.getAndSet(false)) return
        synchronized(audioBuffer) { audioBuffer.clear() }
        reset()
    }

}
