/*
 * Describes one TV keyed by its ip; every other field defaults to null or empty, so a device can
 * be built from an address alone.
 */
package com.rennevel.tvinstaller.sdk

data class TvDevice(
    val ip: String,
    val name: String? = null,
    val brand: Brand? = null,
    val mac: String? = null,
    val openPorts: List<Int> = emptyList(),
    /** true=已装；false=未装；null=无法判定 */
    val leboInstalled: Boolean? = null,
    val leboType: String? = null,
    val leboVersion: String? = null,
    val evidence: Map<String, String> = emptyMap()
)
