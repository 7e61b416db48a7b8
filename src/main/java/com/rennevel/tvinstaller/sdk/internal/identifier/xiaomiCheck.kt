package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

/**
 * 小米检测：获取应用安装状态。
 */
internal fun LeboDetector.xiaomiCheck(ip: String): InstallStatus = checkXiaomi(ip)
