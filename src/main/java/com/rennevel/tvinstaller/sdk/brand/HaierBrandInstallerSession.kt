package com.rennevel.tvinstaller.sdk.brand

import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import java.net.Socket

/** 海尔会话入口：委托到 [HaierBrandInstaller.connectAndLogin]。 */
internal fun HaierBrandInstaller.connectSession(ip: String, logger: SdkLogger): Pair<Socket, Int> =
    connectAndLogin(ip, logger)
