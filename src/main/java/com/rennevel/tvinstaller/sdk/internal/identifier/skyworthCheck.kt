package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

/**
 * 创维检测：获取应用安装状态。
 */
internal suspend fun LeboDetector.skyworthCheck(ip: String): InstallStatus = checkSkyworth(ip)
