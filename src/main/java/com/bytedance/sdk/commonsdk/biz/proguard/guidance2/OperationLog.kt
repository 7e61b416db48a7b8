/*
 * Keeps the latest user events in memory, logs each one and passes screen events to an optional
 * listener. Every method synchronizes on the instance, so writes and queries can come from
 * different threads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Logger

/**
 * 操作流水：记录用户操作，最多保留 50 条。
 */
internal class OperationLog {
    data class Entry(val timeMs: Long, val event: String, val detail: String)

    private val logger = Logger.getLogger("OperationLog")
    private val entries = ArrayDeque<Entry>(50)
    var listener: ((String) -> Unit)? = null

    @Synchronized
    fun record(event: String, detail: String = "") {
        // At 50 entries the oldest is dropped before adding, so the deque never holds more than
        // 50.
        if (entries.size >= 50) entries.removeFirst()
        entries.addLast(Entry(System.currentTimeMillis(), event, detail))
        logger.info("record($event${if (detail.isNotEmpty()) ", $detail" else ""})")
        // The listener gets only the detail string and runs while the lock is held.
        if (event == "screen") listener?.invoke(detail)
    }

    /** 最后一条 event=screen 的 detail */
    @Synchronized
    fun lastScreenDetail(): String? = entries.lastOrNull { it.event == "screen" }?.detail

    /** 最后一条 event=connected 的 detail */
    @Synchronized
    fun lastConnectedDetail(): String? = entries.lastOrNull { it.event == "connected" }?.detail

    @Synchronized
    fun recentSummary(): String {
        // Takes the 10 newest entries, oldest first; with 50 stored, these are entries 41 to 50.
        val list = entries.toList().takeLast(10)
        if (list.isEmpty()) return "用户刚开始使用，尚无操作记录。"
        val fmt = SimpleDateFormat("HH:mm", Locale.getDefault())
        return list.joinToString("\n") { e ->
            "[${fmt.format(Date(e.timeMs))}] ${e.event}" + if (e.detail.isNotEmpty()) "：${e.detail}" else ""
        }
    }
}
