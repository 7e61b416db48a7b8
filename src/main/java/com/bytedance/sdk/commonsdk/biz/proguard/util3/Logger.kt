/*
 * Declares a logger with a mutable level and a tagged, prioritized log call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util3

public interface Logger {
    public var level: Int

    public fun log(
        tag: String,
        priority: Int,
        message: String?,
        throwable: Throwable?,
    )
}
