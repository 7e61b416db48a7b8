package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 海信检测，超时返回 Unknown。
 */
internal suspend fun LeboDetector.hisenseCheckWithTimeout(ip: String, apiTimeout: Long): InstallStatus =
    withTimeoutOrNull(apiTimeout) { hisenseCheck(ip) } ?: InstallStatus.Unknown
