/*
 * Filters log calls against a minimum level, writes each passing event to logcat under a prefixed
 * tag, then hands the same event to the optional sink. The five public methods all funnel into
 * emit, so filtering, tagging and forwarding stay in one place.
 */
package com.rennevel.tvinstaller.sdk.internal

import android.util.Log
import com.rennevel.tvinstaller.sdk.LeboLogSink
import com.rennevel.tvinstaller.sdk.LogLevel

/**
 * SDK 内部日志，按 [level] 过滤。
 *
 * 两路输出：
 *  - logcat（Log.v/d/i/w/e），tag 前缀 "LeboSDK"
 *  - [LeboLogSink]：把一条事件转发给 sink；sink 为空时只打 logcat
 */
internal class SdkLogger(
    private val level: LogLevel,
    private val sink: LeboLogSink? = null,
) {
    // ordinal 越小越详细；OFF 时全部关闭
    private fun allowed(target: LogLevel): Boolean =
        level != LogLevel.OFF && level.ordinal <= target.ordinal

    private fun emit(lvl: LogLevel, tag: String, msg: String, t: Throwable?) {
        if (!allowed(lvl)) return
        val logcatTag = "LeboSDK/$tag"
        when (lvl) {
            LogLevel.VERBOSE -> Log.v(logcatTag, msg)
            LogLevel.DEBUG -> Log.d(logcatTag, msg)
            LogLevel.INFO -> Log.i(logcatTag, msg)
            LogLevel.WARN -> if (t != null) Log.w(logcatTag, msg, t) else Log.w(logcatTag, msg)
            LogLevel.ERROR -> if (t != null) Log.e(logcatTag, msg, t) else Log.e(logcatTag, msg)
            // The public methods never pass OFF, so this branch only keeps the when exhaustive and
            // never reaches the sink.
            LogLevel.OFF -> return
        }
        // 同步转发给 sink（try/catch 吞掉异常）
        val s = sink ?: return
        // The event is already in logcat, so a throwing sink cannot break the caller.
        try {
            s.log(lvl, tag, msg, t)
        } catch (_: Throwable) {
            // ignore
        }
    }

    /**
     * Only w and e accept a throwable.
     */
    fun v(tag: String, msg: String) = emit(LogLevel.VERBOSE, tag, msg, null)
    fun d(tag: String, msg: String) = emit(LogLevel.DEBUG, tag, msg, null)
    fun i(tag: String, msg: String) = emit(LogLevel.INFO, tag, msg, null)
    fun w(tag: String, msg: String, t: Throwable? = null) = emit(LogLevel.WARN, tag, msg, t)
    fun e(tag: String, msg: String, t: Throwable? = null) = emit(LogLevel.ERROR, tag, msg, t)
}
