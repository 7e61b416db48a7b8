/*
 * Reports app start, foreground and background events to EventReporter, set up once and only in
 * the main process. init installs the session provider, stamps the foreground start time, sends
 * the start event, then collects ForegroundTracker.foreground on the main dispatcher. onForeground
 * resets that stamp, and onBackground subtracts it to report how long the app stayed in front.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lifecycle

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.composables.AlbumCastSession
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ProcessUtil
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

object AppLifecycleTracker {

    private const val TRACKING_CATEGORY = "app_lifecycle"
    private const val FIRST_LAUNCH_KEY = "app_lifecycle_first_launch"

    @Volatile private var initialized = false
    @Volatile private var foregroundStartMillis = 0L

    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * The cast id prefers the album cast session and falls back to SDKManager only when that
     * returns null.
     */
    class AnalyticsCallbackImpl internal constructor() : EventReporter.SessionProvider {
        override fun getConnectSessionId(): String? = ConnectTrackContext.getSessionId()
        override fun getCastId(): String? {
            val albumCastId = AlbumCastSession.getCastId()
            if (albumCastId != null) return albumCastId
            return SDKManager.getInstance().castId
        }

        override fun getUserId(): String {
            return LegacyAuth.getUserId()
        }
    }

    fun init(context: Context) {
        // A call from a non-main process returns before initialized is set, so a later call may
        // still set up tracking.
        if (initialized) return

        // 仅在主进程中初始化
        if (!ProcessUtil.isMainProcess(context)) {
            return
        }

        EventReporter.getInstance().setSessionProvider(AnalyticsCallbackImpl())

        initialized = true
        foregroundStartMillis = System.currentTimeMillis()

        reportAppStart()

        scope.launch {
            // drop(1) skips the current value a StateFlow emits on collection, so the launch
            // already reported by reportAppStart is not repeated as a foreground event.
            ForegroundTracker.foreground
                .drop(1)
                .collect { isForeground ->
                    if (isForeground) {
                        onForeground()
                    } else {
                        onBackground()
                    }
                }
        }
    }

    private fun onBackground() {
        // After init the stamp is nonzero, so entering the foreground at 10,000 ms and leaving at
        // 25,000 ms reports 15,000.
        val durationMs = if (foregroundStartMillis > 0L) {
            System.currentTimeMillis() - foregroundStartMillis
        } else {
            0L
        }
        EventReporter.getInstance().report(
            TRACKING_CATEGORY,
            "background",
            EventReporter.TYPE_SYSTEM,
            "进后台",
            mapOf("foreground_duration_ms" to durationMs)
        )
    }

    private fun onForeground() {
        foregroundStartMillis = System.currentTimeMillis()
        EventReporter.getInstance().report(
            TRACKING_CATEGORY,
            "foreground",
            EventReporter.TYPE_SYSTEM,
            "进前台",
            null
        )
    }

    private fun reportAppStart() {
        // The key is unset on the first run, so this start reports true, and the stored flag makes
        // every later start report false.
        val isFirstLaunch = !SpUtils.getBoolean(FIRST_LAUNCH_KEY, false)
        if (isFirstLaunch) {
            SpUtils.putBoolean(FIRST_LAUNCH_KEY, true)
        }
        EventReporter.getInstance().report(
            TRACKING_CATEGORY,
            "start",
            EventReporter.TYPE_SYSTEM,
            "应用启动",
            mapOf(
                "start_type" to "cold",
                "is_first_launch" to isFirstLaunch,
                "app_version" to "6.0.50"
            )
        )
    }

}
