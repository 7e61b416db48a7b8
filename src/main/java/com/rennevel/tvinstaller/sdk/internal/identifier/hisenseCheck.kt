package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

/**
 * 海信检测：获取应用安装状态。
 */
internal fun LeboDetector.hisenseCheck(ip: String): InstallStatus = checkHisense(ip)
