package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 小米检测，超时返回 Unknown。
 */
internal suspend fun LeboDetector.xiaomiCheckWithTimeout(ip: String, apiTimeout: Long): InstallStatus =
    withTimeoutOrNull(apiTimeout) { xiaomiCheck(ip) } ?: InstallStatus.Unknown
