/*
 * Routes info, debug and error messages to a replaceable sink. The default sink prints tagged
 * lines, sending info and debug to standard output and errors to standard error.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * Logging hook：默认输出到标准输出，错误输出到标准错误。
 * 上层可替换 Logger2.sink。
 */
object Logger2 {
    interface LogSink {
        fun info(tag: String, msg: String)
        fun debug(tag: String, msg: String)
        fun error(tag: String, msg: String)
    }

    /**
     * Volatile, so a sink swapped on one thread is used by calls made on other threads.
     */
    @Volatile
    var sink: LogSink = object : LogSink {
        override fun info(tag: String, msg: String) {
            println("[I] $tag: $msg")
        }

        override fun debug(tag: String, msg: String) {
            println("[D] $tag: $msg")
        }

        override fun error(tag: String, msg: String) {
            System.err.println("[E] $tag: $msg")
        }
    }

    fun info(tag: String, msg: String) = sink.info(tag, msg)
    fun debug(tag: String, msg: String) = sink.debug(tag, msg)
    fun error(tag: String, msg: String) = sink.error(tag, msg)
}
