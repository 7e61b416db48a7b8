/*
 * Keeps one fixed table of brand fingerprints and answers lookups over it. all() exposes the whole
 * table, and forBrand() picks one entry from it. allInterestingPorts merges every exclusive and
 * soft port with 5555 into one sorted, duplicate-free list, built lazily on first read. No code
 * here changes the table after it is built.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.Brand

/**
 * The merged port list comes out as 80, 5555, 6001, 6095, 8001, 8060, 9095, 10000, 13510, 20060,
 * 21095, 36669, 64335. That makes 13 ports, and none of them repeats across rules.
 */
internal object BrandFingerprints {

    /**
     * 各品牌的指纹列表。新增品牌时追加到这个列表即可。
     */
    private val rules: List<BrandFingerprint> = listOf(
        BrandFingerprint(
            brand = Brand.XIAOMI,
            exclusivePorts = listOf(6095, 9095),
            mdnsHints = listOf("_mi-connect._tcp"),
            manufacturerHints = listOf("xiaomi", "mi tv", "mitv"),
        ),
        BrandFingerprint(
            brand = Brand.HISENSE,
            exclusivePorts = listOf(36669, 64335),
            mdnsHints = listOf("_hisense._tcp"),
            manufacturerHints = listOf("hisense", "vidaa"),
        ),
        BrandFingerprint(
            brand = Brand.TCL,
            exclusivePorts = listOf(8060),
            mdnsHints = listOf("_tcl._tcp"),
            manufacturerHints = listOf("tcl", "ffalcon"),
        ),
        BrandFingerprint(
            brand = Brand.SKYWORTH,
            exclusivePorts = listOf(21095),
            mdnsHints = listOf("_coocaa._tcp"),
            manufacturerHints = listOf("skyworth", "coocaa", "酷开"),
        ),
        BrandFingerprint(
            brand = Brand.KONKA,
            exclusivePorts = listOf(10000),
            softPorts = listOf(8001),
            manufacturerHints = listOf("konka"),
        ),
        BrandFingerprint(
            brand = Brand.LETV,
            manufacturerHints = listOf("letv", "leeco", "letvuiengine"),
        ),
        BrandFingerprint(
            brand = Brand.HAIER,
            exclusivePorts = listOf(13510),
            manufacturerHints = listOf("haier", "yunos"),
        ),
        BrandFingerprint(
            brand = Brand.CHANGHONG,
            exclusivePorts = listOf(6001),
            manufacturerHints = listOf("changhong", "huan"),
        ),
        BrandFingerprint(
            brand = Brand.SONY,
            softPorts = listOf(80, 20060),
            manufacturerHints = listOf("sony", "bravia"),
        ),
    )

    /**
     * Returns the same list instance on each call, in declaration order, from XIAOMI first to SONY
     * last.
     */
    fun all(): List<BrandFingerprint> = rules

    /**
     * find stops at the first match, and each brand appears once in rules. It gives null for any
     * Brand value that has no entry here.
     */
    fun forBrand(brand: Brand): BrandFingerprint? = rules.find { it.brand == brand }

    /** 扫描时需要加到端口候选里的所有端口（去重，已排序），另外总是包含 ADB 端口 5555。 */
    val allInterestingPorts: List<Int> by lazy {
        (rules.flatMap { it.exclusivePorts } + rules.flatMap { it.softPorts } + listOf(5555))
            .distinct()
            .sorted()
    }
}
