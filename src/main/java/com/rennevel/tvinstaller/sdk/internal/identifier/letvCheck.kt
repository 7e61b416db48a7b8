package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

/**
 * 乐视检测：获取应用安装状态。
 */
internal fun LeboDetector.letvCheck(ip: String): InstallStatus = checkLetv(ip)
