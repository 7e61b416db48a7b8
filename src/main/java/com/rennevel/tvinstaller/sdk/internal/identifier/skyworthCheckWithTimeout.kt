package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 创维检测，超时返回 Unknown。
 */
internal suspend fun LeboDetector.skyworthCheckWithTimeout(ip: String, apiTimeout: Long): InstallStatus =
    withTimeoutOrNull(apiTimeout) { skyworthCheck(ip) } ?: InstallStatus.Unknown
