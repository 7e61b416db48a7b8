/*
 * Builds the engine log file path on each call without creating or opening the file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import java.io.File

/**
 * 日志文件提供者
 *
 * 返回用户主目录（缺省为当前目录）下的引擎日志文件。
 */
object LogFileProvider : () -> File {
    override fun invoke(): File {
        val home = System.getProperty("user.home") ?: "."
        return File(home, "castkit_engine.log")
    }
}
