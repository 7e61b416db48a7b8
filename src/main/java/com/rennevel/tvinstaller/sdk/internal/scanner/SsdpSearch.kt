/*
 * Resolves the SSDP target once, when the object is first used, and builds the discovery request
 * sent to it.
 */
package com.rennevel.tvinstaller.sdk.internal.scanner

/**
 * SSDP 组播地址与 M-SEARCH 报文。组播地址可由系统属性 `tvinstaller.ssdp.address`（`host:port`）改指，
 * 默认 UPnP 的 239.255.255.250:1900。
 */
internal object SsdpSearch {
    private val target = System.getProperty("tvinstaller.ssdp.address", "239.255.255.250:1900")
    val SSDP_ADDRESS: String = target.substringBeforeLast(':')
    val SSDP_PORT: Int = target.substringAfterLast(':').toInt()

    fun buildMSearch(): String =
        "M-SEARCH * HTTP/1.1\r\nHOST: $SSDP_ADDRESS:$SSDP_PORT\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: ssdp:all\r\n\r\n"
}
