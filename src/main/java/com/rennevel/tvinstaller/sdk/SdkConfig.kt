/*
 * Immutable settings given to TvInstallerSDK.create; the same instance is handed to the logger and
 * both coordinators, and each field keeps its default unless the caller overrides it.
 */
package com.rennevel.tvinstaller.sdk

data class SdkConfig(
    val logLevel: LogLevel = LogLevel.INFO,
    val scanConcurrency: Int = 10,
    val connectTimeoutMs: Long = 5_000,
    val installTimeoutMs: Long = 180_000,
    val apkCacheDir: String? = null,
    val environment: Environment = Environment.PROD,
    val defaultApkUrl: String? = null,
    val persistAdbKey: Boolean = false,
    /** 业务方可选的日志接入点，详见 [LeboLogSink] */
    val logSink: LeboLogSink? = null
)
