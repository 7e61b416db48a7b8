package com.rennevel.tvinstaller.sdk.internal.net

import com.rennevel.tvinstaller.sdk.internal.SdkLogger

/**
 * 康佳文件服务的已装应用列表。本 SDK 不含它的接口，[isAwInstalled] 答 null（无结果），
 * 检测随即走 ADB 与 mDNS。
 */
internal object KonkaFileServer {
    fun isAwInstalled(ip: String, logger: SdkLogger): Boolean? = null.also { logger.d("KonkaFS", "file server list n/a for $ip") }
}
