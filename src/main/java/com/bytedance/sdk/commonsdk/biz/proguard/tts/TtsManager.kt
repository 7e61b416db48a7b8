package com.bytedance.sdk.commonsdk.biz.proguard.tts

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Speaks the assistant's texts: synthesizes them with CosyVoice over DashScope's WebSocket
 * (the service, keys and candidate (model, voice) pairs come from [AiConfig.TtsConfig]) and plays
 * the PCM it streams back through an [AudioTrack].
 *
 * One text is spoken at a time; a new [speak] cancels the one playing. Playback stops once the
 * switch in [TtsEnabledStore] is turned off.
 */
class TtsManager(context: Context) {
    private val appContext = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .build()
    private val store = TtsEnabledStore.instance
    private val voiceSelection = TtsVoiceSelection("")

    @Volatile
    private var speakJob: Job? = null

    @Volatile
    private var audioTrack: AudioTrack? = null

    /** Counts [speak] calls; only the latest text may pause and flush the shared track. */
    private val speakGeneration = AtomicInteger(0)

    /** Set while something else holds the audio (speech input); playback stops meanwhile. */
    @Volatile
    var isSuppressed: Boolean = false

    /** Set when the current task failed on the service side. */
    val taskFinished = AtomicBoolean(false)

    /** PCM bytes handed to the track for the current text. */
    val bytesWritten = AtomicInteger(0)

    val enabledFlow: StateFlow<Boolean> get() = store.enabled

    val isEnabled: Boolean get() = store.isEnabled

    val activeModel: String get() = voiceSelection.model

    val activeVoice: String get() = voiceSelection.voice

    val providerName: String get() = PROVIDER

    init {
        scope.launch { store.enabled.collect(CompletionCollector(this@TtsManager)) }
    }

    fun speak(text: String) {
        if (!isEnabled || text.isBlank()) return
        val speech = text.replace(MIXED_SEGMENT, SpeechTextFormatter)
        speakJob?.cancel()
        speakGeneration.incrementAndGet()
        speakJob = scope.launch {
            synthesize(speech, TtsPlaybackCheck(this, this@TtsManager))
        }
    }

    fun cancelPlayback() {
        speakJob?.cancel()
        speakJob = null
        audioTrack?.runCatching { pause(); flush() }
    }

    /** [shouldStop] answers whether the task may go on; false means it must stop. */
    fun isStopped(shouldStop: () -> Boolean): Boolean = !shouldStop()

    fun buildRunTask(taskId: String, model: String, voice: String): String {
        val parameters = JSONObject()
            .put("text_type", "PlainText")
            .put("format", "pcm")
            .put("sample_rate", SAMPLE_RATE)
            .put("volume", 50)
            .put("rate", 1)
            .put("pitch", 1)
        if (voice.isNotEmpty()) parameters.put("voice", voice)
        val payload = JSONObject()
            .put("task_group", "audio")
            .put("task", "tts")
            .put("function", "SpeechSynthesizer")
            .put("model", model)
            .put("parameters", parameters)
            .put("input", JSONObject())
        return JSONObject().put("header", header("run-task", taskId)).put("payload", payload).toString()
    }

    fun buildContinueTask(taskId: String, text: String): String {
        val payload = JSONObject().put("input", JSONObject().put("text", text))
        return JSONObject().put("header", header("continue-task", taskId)).put("payload", payload).toString()
    }

    fun buildFinishTask(taskId: String): String {
        val payload = JSONObject().put("input", JSONObject())
        return JSONObject().put("header", header("finish-task", taskId)).put("payload", payload).toString()
    }

    private fun header(action: String, taskId: String) = JSONObject()
        .put("action", action)
        .put("task_id", taskId)
        .put("streaming", "duplex")

    /**
     * Tries the configured (model, voice) pairs in order until one speaks; a pair that failed
     * after audio was already played is not retried with the next one.
     */
    private fun synthesize(text: String, shouldStop: () -> Boolean) {
        val generation = speakGeneration.get()
        val apiKey = AiConfig.TtsConfig.pool.next()
        if (apiKey.isEmpty()) {
            AppLogger.error(TAG, "no TTS key configured")
            return
        }
        val track = obtainTrack() ?: return
        for ((model, configVoice) in AiConfig.TtsConfig.voices) {
            if (isStopped(shouldStop)) return
            val voice = voiceSelection.updateVoice(model, configVoice, "")
            taskFinished.set(false)
            bytesWritten.set(0)
            val latch = CountDownLatch(1)
            val taskId = UUID.randomUUID().toString().replace("-", "")
            val request = Request.Builder()
                .url(AiConfig.TtsConfig.url)
                .header("Authorization", "bearer $apiKey")
                .build()
            track.play()
            val socket = client.newWebSocket(request,
                TtsWebSocketListener(latch, this, shouldStop, taskId, model, voice, text, track))
            var waitedMs = 0L
            while (!latch.await(POLL_MS, TimeUnit.MILLISECONDS)) {
                waitedMs += POLL_MS
                if (isStopped(shouldStop) || waitedMs >= TASK_TIMEOUT_MS) {
                    socket.cancel()
                    if (speakGeneration.get() == generation) track.runCatching { pause(); flush() }
                    return
                }
            }
            socket.close(1000, null)
            if (!taskFinished.get() || bytesWritten.get() > 0) return
        }
    }

    private fun obtainTrack(): AudioTrack? = audioTrack ?: runCatching {
        val minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build())
            .setAudioFormat(AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build())
            .setBufferSizeInBytes(maxOf(minBuffer, SAMPLE_RATE))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
    }.onFailure { AppLogger.error(TAG, "AudioTrack: ${it.message}") }.getOrNull()?.also { audioTrack = it }

    private companion object {
        const val TAG = "TtsManager"
        const val PROVIDER = "DashScope CosyVoice"
        const val SAMPLE_RATE = 22050
        const val POLL_MS = 200L
        const val TASK_TIMEOUT_MS = 30_000L
        val MIXED_SEGMENT = Regex("[A-Za-z0-9]+")
    }
}
