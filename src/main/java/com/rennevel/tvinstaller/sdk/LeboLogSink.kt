/*
 * Receives each log call as a level, tag, message and optional throwable.
 */
package com.rennevel.tvinstaller.sdk

interface LeboLogSink {
    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?)
}
