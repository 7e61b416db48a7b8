/*
 * Sends every log call through one optional delegate and falls back to android.util.Log when none
 * is set. Each level method calls the delegate method of the same level. Those calls return Unit,
 * which is non-null, so the elvis branch runs only when the delegate is null. On the fallback
 * path, log uses Log.i and event and notice go through info. setLogDelegate may be called at any
 * time, and passing null restores the Log fallback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.log

import android.util.Log

/**
 * 统一 logcat 出口。
 *
 * 未设置 [LogDelegate] 时使用系统 [Log]，设置后转发给 [LogDelegate]。
 */
object AppLogger {

    /**
     * 日志转发接口，通过 [setLogDelegate] 设置。
     */
    interface LogDelegate {
        fun log(tag: String, message: String, throwable: Throwable?)
        fun d(tag: String, message: String, throwable: Throwable?)
        fun e(tag: String, message: String, throwable: Throwable?)
        fun i(tag: String, message: String, throwable: Throwable?)
        fun v(tag: String, message: String, throwable: Throwable?)
        fun w(tag: String, message: String, throwable: Throwable?)
    }

    /**
     * Volatile so a delegate set on one thread is seen by logging calls on other threads. Each
     * call reads the field once through the safe call.
     */
    @Volatile
    private var delegate: LogDelegate? = null

    @JvmStatic
    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        // For example, with no delegate, debug("T", "m") takes the else branch and calls
        // Log.d("T", "m"). With a delegate, d returns Unit, so Log is never reached.
        delegate?.d(tag, message, throwable) ?: if (throwable != null) {
            Log.d(tag, message, throwable)
        } else {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        delegate?.e(tag, message, throwable) ?: if (throwable != null) {
            Log.e(tag, message, throwable)
        } else {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun info(tag: String, message: String, throwable: Throwable? = null) {
        delegate?.i(tag, message, throwable) ?: if (throwable != null) {
            Log.i(tag, message, throwable)
        } else {
            Log.i(tag, message)
        }
    }

    @JvmStatic
    fun log(tag: String, message: String, throwable: Throwable? = null) {
        // The delegate has its own log method, but with no delegate this falls back to Log.i.
        delegate?.log(tag, message, throwable) ?: if (throwable != null) {
            Log.i(tag, message, throwable)
        } else {
            Log.i(tag, message)
        }
    }

    @JvmStatic
    fun setLogDelegate(delegate: LogDelegate?) {
        this.delegate = delegate
    }

    @JvmStatic
    fun verbose(tag: String, message: String, throwable: Throwable? = null) {
        delegate?.v(tag, message, throwable) ?: if (throwable != null) {
            Log.v(tag, message, throwable)
        } else {
            Log.v(tag, message)
        }
    }

    @JvmStatic
    /** A user-visible event of a flow (cast started, succeeded): logged at info level. */
    fun event(tag: String, message: String) = info(tag, message)

    /** A notable but expected turn of a flow (a cast ended by the device): logged at info level. */
    fun notice(tag: String, message: String) = info(tag, message)

    fun logDebug(tag: String, message: String) = debug(tag, message)

    /**
     * Passes no throwable, so with no delegate this ends in the two-argument Log.w.
     */
    fun logWarning(tag: String, message: String) = warn(tag, message)

    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        delegate?.w(tag, message, throwable) ?: if (throwable != null) {
            Log.w(tag, message, throwable)
        } else {
            Log.w(tag, message)
        }
    }

}
