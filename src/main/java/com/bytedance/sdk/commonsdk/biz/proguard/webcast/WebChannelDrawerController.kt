/*
 * Keeps the channel drawer's visibility in a StateFlow and lets a caller cast a channel by its
 * 1-based position. castChannelByIndex and show both initialise the history repository with the
 * application context and trigger a channel fetch. The indexed cast then runs on the main
 * dispatcher, waits for channels if none are loaded yet, and either starts a web cast or falls
 * back to opening the drawer.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import android.content.Context
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/** 视频网站频道抽屉：抽屉显示状态 StateFlow；castChannelByIndex 按 1-based 序号直投频道，
 *  越界（或频道未到）时打开选择抽屉。 */
object WebChannelDrawerController {

    private const val LOG_TAG = "WebDrawer"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later casts still run.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Written only by this object; other code observes the read-only view below.
     */
    private val drawerVisible = MutableStateFlow(false)
    val drawerVisibleState: StateFlow<Boolean> = drawerVisible

    /** 按 1-based 序号直达视频网站频道：扁平化所有 tab 下的 websites，序号 N → 第 N 个投屏。
     *  频道未到则最多等待 5 秒；越界则打开选择抽屉。 */
    fun castChannelByIndex(ctx: Context, index: Int) {
        if (index <= 0) { show(ctx); return }
        ChannelHistoryRepository.init(ctx.applicationContext)
        ChannelRepository.fetchChannels()
        scope.launch {
            val snapshot = ChannelRepository.channels.value
            // Uses the current value if it is non-empty, otherwise waits up to 5 s for the first
            // non-empty emission; a timeout gives an empty list, which leads to opening the
            // drawer.
            val channels = snapshot.takeIf { it.isNotEmpty() }
                ?: withTimeoutOrNull(5_000L) {
                    ChannelRepository.channels.first { it.isNotEmpty() }
                }
                ?: emptyList()
            // For example, tabs with 3 and 2 websites give 5 entries, and index 4 picks the first
            // site of the second tab together with that tab's config.
            val flat = channels.flatMap { tab -> tab.websites.map { w -> w to tab } }
            val pair = flat.getOrNull(index - 1)
            if (pair != null) {
                val (w, tab) = pair
                LePlayLog.i(LOG_TAG, "castChannelByIndex: #$index → ${w.title} ${w.url}")
                WebCastController.startWebCast(w.url, w.title, tab.config)
            } else {
                LePlayLog.i(LOG_TAG, "castChannelByIndex: #$index 越界(共 ${flat.size} 个频道) → 打开选择抽屉")
                show(ctx)
            }
        }
    }

    fun hide2() {
        if (drawerVisible.value) {
            // Frame 1 of a fresh Throwable is the direct caller of hide2; it is used only for the
            // log line.
            val caller = Throwable().stackTrace.getOrNull(1)
            LePlayLog.i(LOG_TAG, "hide() called by " +
                caller?.let { "${it.className}.${it.methodName}:${it.lineNumber}" })
        }
        drawerVisible.value = false
    }

    fun show(ctx: Context) {
        ChannelHistoryRepository.init(ctx.applicationContext)
        ChannelRepository.fetchChannels()
        drawerVisible.value = true
    }
}
