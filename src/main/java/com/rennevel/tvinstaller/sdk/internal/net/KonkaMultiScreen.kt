package com.rennevel.tvinstaller.sdk.internal.net

/**
 * 康佳多屏互动（TCP 8001）。本 SDK 不含它的报文格式，无法向对端确认身份，[probe] 一律不确认，
 * 品牌仍可由 8001 软端口与其他信号判定。
 */
internal object KonkaMultiScreen {
    fun probe(ip: String): Boolean = false
}
