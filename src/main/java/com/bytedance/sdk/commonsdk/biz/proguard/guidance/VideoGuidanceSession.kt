/*
 * Guides a user by voice through casting a video to a bridge device from inside a video app.
 * notifyMirrorReady opens the app, waits 3 s, then starts a polling loop on an IO scope. Each poll
 * asks VideoPageAnalyzer for the current page state and hands it to a per-state handler, which
 * speaks hints through tts and updates the card through onCardUpdate. notifyExternalTakeover is
 * the only path to success, and it sets the stopped flag, which ends the loop. The loop and the
 * handlers share the round counter, lastPage and several one-shot flags.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.cast.PageState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoGuidanceSession(
  private val context: Context,
  val scheme: String,
  val title: String,
  val platform: String,
  val platformKey: String,
  val bridgeName: String,
  private val tts: (String) -> Unit,
  private val onCardUpdate: (String) -> Unit,
  private val onSuccess: () -> Unit,
  private val enableTts: (() -> Unit)? = null,
  private val isDeviceConnected: () -> Boolean = { false },
  private val isReceiverNotLoggedIn: () -> Boolean = { false },
  private val onReceiverNotLoggedIn: () -> Unit = {},
  private val openConfiguredApp: (() -> Unit)? = null
) {
  private val logTag = "VideoGuidanceSession"

  // SupervisorJob keeps one failed coroutine from cancelling the others in this scope, and stop
  // cancels the whole scope at once.
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  private val analyzer = VideoPageAnalyzer(context)

  private var analysisJob: Job? = null
  // Counts finished polls; it sets the poll interval, the 20-round timeout and the early-round
  // skip in checkMirrorStopped.
  private var round = 0
  private var failedRounds = 0
  private var unsupportedNotified = false

  private val isHttpScheme = scheme.startsWith("http://") || scheme.startsWith("https://")
  // Set once the cast has succeeded; guards against handling success twice.
  private val stopped = AtomicBoolean(false)
  @Volatile private var lastEventTime = 0L
  // Makes notifyMirrorReady act only on its first call; every later call returns at once.
  @Volatile private var mirrorReady = false

  // Holds the name of the previous PageState; it starts empty, so the first analyzed page always
  // counts as new.
  private var lastPage = ""
  private var deviceSelectionShown = false
  private var speechSpokenH = false

  fun isStopped() = stopped.get()

  fun notifyExternalTakeover() {
    AppLogger.info(logTag, "notifyExternalTakeover")
    // handleSuccess suspends for 3.5 s, so it runs in the scope instead of blocking the caller.
    scope.launch { handleSuccess() }
  }

  fun notifyMirrorReady() {
    if (mirrorReady) return
    mirrorReady = true
    // mirrorReady is already true here, so a later call cannot restart guidance after this abort.
    if (isReceiverNotLoggedIn()) {
      AppLogger.info(logTag, "receiver NOT logged in — skip jumpToApp, abort guidance")
      onReceiverNotLoggedIn()
      return
    }
    enableTts?.invoke()
    AppLogger.info(logTag, "mirror ready, jumping immediately + analyze ASAP")
    // startAnalysisLoop launches its own coroutine in the scope, so the 3 s wait on Main only
    // delays the first poll.
    scope.launch {
      withContext(Dispatchers.Main) {
        jumpToApp()
        delay(3000)
        startAnalysisLoop()
      }
    }
  }

  fun notifyMirrorStopped() {
    if (isStopped()) return
    AppLogger.info(logTag, "mirror stopped, no bridge event (last=$lastPage) → leave to grace window")
  }

  fun notifyResumedPlayback() {
    // Speaks only after success has been handled, never during guidance.
    if (!isStopped()) return
    tts("欢迎回来！「$title」正在播放，可以在这里控制播放")
  }

  private fun jumpToApp() {
    try {
      // A supplied openConfiguredApp replaces the ACTION_VIEW intent; NEW_TASK is required because
      // the context may not be an Activity. Failures such as no app handling the URI are logged,
      // and the card still updates.
      openConfiguredApp?.invoke()
          ?: context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
      AppLogger.info(logTag, "jumped to $platform")
    } catch (e: Throwable) { AppLogger.error(logTag, "jumpToApp failed: ${e.message}") }
    onCardUpdate("$platform 已打开，看下当前页面…")
  }

  private fun startAnalysisLoop() {
    analysisJob = scope.launch {
      AppLogger.info(logTag, "analysis loop started")
      while (isActive && !isStopped()) {
        // Poll right away, then every 2s, backing off to 5s after 10 rounds
        val interval = when {
          round == 0 -> 0L
          round < 10 -> 2000L
          else -> 5000L
        }
        delay(interval)
        if (round >= 20) {
          onAnalysisTimeout()
          break
        }
        val result = analyzer.analyze(platform)
        AppLogger.info(logTag, "round=$round page=${result.pageState} names=${result.deviceNameList} prev=$lastPage mirror=${LelinkMirrorManager.isActive().value}")
        handlePageState(result)
        round++
      }
    }
  }

  private suspend fun handlePageState(result: PageResult) {
    val page = result.pageState.name
    // The handlers act only on a new page, so staying on the same page never repeats a hint.
    val isNewPage = page != lastPage
    lastPage = page

    when (result.pageState) {
      PageState.A -> {
        failedRounds = 0
        showTipOnce(isNewPage)
      }

      PageState.B -> {
        failedRounds = 0
        showDeviceSelection(isNewPage, result.deviceNameList)
      }

      PageState.C -> {
        failedRounds = 0
        checkMirrorActive()
      }

      PageState.D -> failedRounds = 0

      PageState.E -> checkMirrorStopped()

      PageState.F -> {
        failedRounds = 0
        handleUnsupportedPlatform()
      }

      else -> {}
    }
  }

  private suspend fun checkMirrorStopped() {
    // E is ignored for the first three rounds; after that it is only logged.
    if (round < 3) {
      AppLogger.debug(logTag, "E mirror=${LelinkMirrorManager.isActive().value} round=$round < 3, skip")
      return
    }
    AppLogger.debug(logTag, "E without bridge event (round=$round), silent")
  }

  // --- state handlers ---
  private suspend fun checkMirrorActive() {
    lastEventTime = System.currentTimeMillis()
    if (LelinkMirrorManager.isActive().value) {
      AppLogger.debug(logTag, "C + mirror active, waiting silently")
    } else {
      AppLogger.info(logTag, "C + mirror stopped, no bridge event → leave to grace/end")
    }
  }

  private fun getTvIconHint(): String {
    // Matches the platform name exactly; any other name gets the generic hint.
    return when (platform) {
      "爱奇艺" -> "右上角投屏图标"
      "优酷" -> "右上角TV图标"
      "腾讯视频" -> "右上角TV图标"
      "芒果TV" -> "底部投屏按钮"
      "哔哩哔哩" -> "右上角三个点，选投屏"
      else -> "投屏图标"
    }
  }

  private fun buildGuidanceMessage(): String {
    return "点一下屏幕，找到${getTvIconHint()}，点它"
  }

  private fun showTipOnce(isNewPage: Boolean) {
    if (isNewPage && !speechSpokenH) {
      speak("画面更清晰、还能锁屏继续看 — ${buildGuidanceMessage()}")
      speechSpokenH = true
    }
  }

  private fun showDeviceSelection(isNewPage: Boolean, deviceNames: List<String>) {
    if (isNewPage && !deviceSelectionShown) {
      deviceSelectionShown = true
      val targetName = bridgeName.filterNot { it.isWhitespace() }
      // For bridgeName "Living Room TV (5G)", targetName is "LivingRoomTV(5G)" and shortName is
      // "LivingRoomTV", so a listed "Living Room TV" matches. With no "(", shortName is empty and
      // that check is skipped.
      val shortName = bridgeName.substringBefore("(", "").trim().filterNot { it.isWhitespace() }
      val matched = deviceNames.find { name ->
        val nd = name.filterNot { it.isWhitespace() }
        nd == targetName || nd.contains(targetName) || (shortName.isNotEmpty() && nd.contains(shortName))
      }
      // If no listed name matches, the raw bridgeName is spoken.
      speak("选 ${matched ?: bridgeName}")
    }
  }

  private fun handleUnsupportedPlatform() {
    if (!unsupportedNotified) {
      unsupportedNotified = true
      speak("这部在${platform}里投不了，换个平台试试")
      onCardUpdate("$platform 不支持投这部")
    }
  }

  private fun speak(text: String) {
    AppLogger.debug(logTag, "speak: $text")
    tts(text)
  }

  private fun onAnalysisTimeout() {
    AppLogger.info(logTag, "analysis timeout,silent — user can still watch")
    // An empty string clears the card while playback continues.
    onCardUpdate("")
  }

  private suspend fun handleSuccess() {
    // compareAndSet lets only the first caller through; the stopped flag then ends the polling
    // loop at its next check.
    if (!stopped.compareAndSet(false, true)) return
    withContext(Dispatchers.Main) { delay(3500) }
    speak("投上了，$platform 正在推送到电视")
    onCardUpdate("")
    onSuccess()
  }

  fun stop() {
    if (isStopped()) return
    AppLogger.info(logTag, "stop()")
    analysisJob?.cancel()
    // Cancelling the scope also cancels analysisJob, and any later launch in this scope never
    // runs.
    scope.cancel()
  }
}
