package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 乐视检测，超时返回 Unknown。
 */
internal suspend fun LeboDetector.letvCheckWithTimeout(ip: String, apiTimeout: Long): InstallStatus =
    withTimeoutOrNull(apiTimeout) { letvCheck(ip) } ?: InstallStatus.Unknown
