/*
 * Runs one text-to-speech task over a WebSocket and streams the returned audio into an AudioTrack.
 * On open it sends the run, continue and finish messages built by TtsManager, checking the stop
 * condition between each send. Text frames report completion or errors, and binary frames carry
 * audio. Every ending path counts down the latch so a waiting thread can resume. The latch may be
 * counted down more than once, which has no effect once its count is zero.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

import android.media.AudioTrack
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import java.util.concurrent.CountDownLatch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class TtsWebSocketListener(
    private val latch: CountDownLatch,
    private val tts: TtsManager,
    private val shouldStop: () -> Boolean,
    private val taskId: String,
    private val model: String,
    private val voice: String,
    private val text: String,
    private val audioTrack: AudioTrack
) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Gives up before sending anything if a stop has already been requested.
            if (tts.isStopped(shouldStop)) {
                webSocket.cancel()
                latch.countDown()
                return
            }
            // runCatching is inline, so each return inside it leaves onOpen directly. A failed
            // send is logged and releases the latch.
            runCatching {
                webSocket.send(tts.buildRunTask(taskId, model, voice))
                if (tts.isStopped(shouldStop)) {
                    webSocket.cancel()
                    latch.countDown()
                    return
                }
                webSocket.send(tts.buildContinueTask(taskId, text))
                if (tts.isStopped(shouldStop)) {
                    webSocket.cancel()
                    latch.countDown()
                    return
                }
                webSocket.send(tts.buildFinishTask(taskId))
            }.onFailure {
                AppLogger.error("TtsManager", "ws send failed: ${it.message}")
                latch.countDown()
            }
        }

        /**
         * Matches raw JSON text instead of parsing it. task-finished only releases the latch,
         * while both error branches also set taskFinished.
         */
        override fun onMessage(webSocket: WebSocket, text: String) {
            when {
                text.contains("\"event\":\"task-finished\"") -> latch.countDown()
                text.contains("\"event\":\"task-failed\"") -> {
                    AppLogger.error("TtsManager", "task-failed model=$model voice=$voice: $text")
                    tts.taskFinished.set(true)
                    latch.countDown()
                }
                // Catches other server error payloads; a payload whose code is the empty string
                // "code":"" does not count as an error.
                text.contains("\"code\"") && text.contains("\"message\"") && !text.contains("\"code\":\"\"") -> {
                    AppLogger.error("TtsManager", "DashScope error: $text")
                    tts.taskFinished.set(true)
                    latch.countDown()
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Audio that arrives after a stop is dropped. Write exceptions are swallowed.
            // bytesWritten grows by the full frame size whenever write returns without throwing.
            if (tts.isStopped(shouldStop)) return
            val data = bytes.toByteArray()
            audioTrack.runCatching {
                write(data, 0, data.size)
                tts.bytesWritten.addAndGet(data.size)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            latch.countDown()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            val body = runCatching { response?.body?.string() }.getOrNull()
            AppLogger.error("TtsManager", "TTS WS failure: ${t.message} httpCode=${response?.code} body=$body")
            tts.taskFinished.set(true)
            latch.countDown()
        }
    }
