/*
 * Scores candidate TV brands for one IP address from network signals and names a brand only when
 * one clearly leads. `identify` takes open ports from the caller or probes them itself, then
 * scores exclusive and soft ports and adds mDNS and SSDP text matches. The Sony REST and Konka
 * probes run only while no score has reached 0.95. A UPnP manufacturer lookup follows when the
 * hint asks for it or the best score is still under 0.6. Scores build up in one map per call, and
 * each step appends to the evidence list returned with the result.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.IdentifyHint
import com.rennevel.tvinstaller.sdk.IdentifyResult
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.net.KonkaMultiScreen
import com.rennevel.tvinstaller.sdk.internal.net.PortProber
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * 智能识别器
 *
 * <h3>设计原则</h3>
 * <ol>
 *   <li>**强信号优先**:品牌独占端口 / 厂商触发端口(如 8001) / 专有 REST 协议确认
 *       —— 这几类直接给 0.99 置信度</li>
 *   <li>**单一弱信号不锁**:软端口只给 0.5,低于阈值;品牌必须有多个信号综合判定</li>
 *   <li>**辨不清就不给品牌**:最高与次高相差不超过 0.05(且最高低于 0.95)或最高低于 0.6 → 品牌为 null</li>
 * </ol>
 *
 * <h3>置信度拆分</h3>
 * <ul>
 *   <li>0.99 独占端口 / REST 协议确认</li>
 *   <li>0.6  软信号汇总 ≥ 0.6 + 明确品牌倾向 → 给出品牌</li>
 *   <li>< 0.6 → 品牌为 null</li>
 * </ul>
 */
internal class BrandIdentifier(private val logger: SdkLogger) {

    /**
     * Every request below is bounded by these 3 s connect and read timeouts. The UPnP lookup tries
     * up to five URLs one after another, so that step alone can take several such intervals.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()

    /**
     * 返回 (品牌, 置信度) + 人类可读的证据 list。低于 [MIN_CONFIDENCE] 或主次票数差太小则品牌为 null。
     */
    suspend fun identify(
        ip: String,
        hint: IdentifyHint,
        knownPorts: Set<Int>? = null,
        mdnsHints: List<String> = emptyList(),
        ssdpServer: String? = null,
    ): IdentifyResult {
        val evidence = mutableListOf<String>()
        val scores = mutableMapOf<Brand, Float>()

        // 走扫描端口 / 自己探测
        val ports = when {
            // An empty set from the scanner is treated like null, so the device gets probed
            // directly.
            knownPorts != null && knownPorts.isNotEmpty() -> {
                evidence += "ports_from_scanner"
                knownPorts
            }
            else -> PortProber.probeMany(ip, BrandFingerprints.allInterestingPorts, timeoutMs = 1500)
        }
        if (ports.isNotEmpty()) evidence += "open_ports=${ports.sorted().joinToString(",")}"

        // ── 强信号:独占端口 ────────────────────────────────────────────────
        BrandFingerprints.all().forEach { fp ->
            fp.exclusivePorts.firstOrNull { it in ports }?.let { p ->
                scores[fp.brand] = maxOf(scores[fp.brand] ?: 0f, 0.99f)
                evidence += "${fp.brand.id}:exclusive_port:$p"
                // This skips only the soft-port check for this fingerprint, so a brand with an
                // exclusive hit is not also logged as soft; the other fingerprints are still
                // checked.
                return@forEach
            }
            // 兼容端口只给 0.5,需要其他信号补足
            fp.softPorts.firstOrNull { it in ports }?.let { p ->
                scores[fp.brand] = maxOf(scores[fp.brand] ?: 0f, 0.5f)
                evidence += "${fp.brand.id}:soft_port:$p"
            }
        }

        // ── mDNS / SSDP 服务类型 / Server 字符串 ──────────────────────────
        mdnsHints.forEach { svc ->
            BrandFingerprints.all().forEach { fp ->
                if (fp.mdnsHints.any { svc.contains(it, ignoreCase = true) }) {
                    // mDNS hits add to the score rather than taking the max. Two matching service
                    // strings with no port hits give 0.8, which passes the 0.6 threshold; one hit
                    // on top of a soft port gives 0.9.
                    scores[fp.brand] = (scores[fp.brand] ?: 0f) + 0.4f
                    evidence += "${fp.brand.id}:mdns:$svc"
                }
            }
        }
        // A match on either the server hints or the manufacturer hints adds 0.4 once per
        // fingerprint, even if both lists match.
        ssdpServer?.let { sv ->
            BrandFingerprints.all().forEach { fp ->
                val hit = fp.ssdpServerHints.any { sv.contains(it, ignoreCase = true) } ||
                    fp.manufacturerHints.any { sv.contains(it, ignoreCase = true) }
                if (hit) {
                    scores[fp.brand] = (scores[fp.brand] ?: 0f) + 0.4f
                    evidence += "${fp.brand.id}:ssdp_server"
                }
            }
        }

        // ── 主动 REST 协议探测(强指纹) ──────────────────────────────────
        // Sony Bravia REST:80 端口 POST /sony/system
        if (80 in ports && scores.values.all { it < 0.95f }) {
            // This probe is skipped once any brand holds a hard score of 0.95 or more, which
            // avoids a network round trip.
            if (probeSonyBraviaRest(ip)) {
                scores[Brand.SONY] = maxOf(scores[Brand.SONY] ?: 0f, 0.99f)
                evidence += "sony:bravia_rest"
            }
        }
        // Konka MultiScreen:8001 端口
        if (8001 in ports && scores.values.all { it < 0.95f }) {
            // This runs after the Sony check, so a Sony confirmation at 0.99 means Konka is never
            // probed.
            if (KonkaMultiScreen.probe(ip)) {
                scores[Brand.KONKA] = maxOf(scores[Brand.KONKA] ?: 0f, 0.99f)
                evidence += "konka:multiscreen"
            }
        }

        // ── UPnP description.xml(FULL 模式或最高分不足 0.6 时补一刀) ────────
        val needUpnp = hint == IdentifyHint.FULL || (scores.values.maxOrNull() ?: 0f) < 0.6f
        // A soft port alone leaves 0.5 and triggers this fetch. A manufacturer hit then adds 0.6
        // and gives 1.1, which is capped only in the returned value.
        if (needUpnp) {
            fetchUpnpManufacturer(ip)?.let { mfr ->
                evidence += "upnp_mfr=$mfr"
                BrandFingerprints.all().forEach { fp ->
                    if (fp.manufacturerHints.any { mfr.contains(it, ignoreCase = true) }) {
                        scores[fp.brand] = (scores[fp.brand] ?: 0f) + 0.6f
                        evidence += "${fp.brand.id}:mfr_hit"
                    }
                }
            }
        }

        // ── 决策 ────────────────────────────────────────────────────────────
        // 0.99 单点命中(独占端口 / REST 确认)不受主次差距限制
        // 信号汇总后仍低于 0.6 → 不给品牌
        val sorted = scores.entries.sortedByDescending { it.value }
        // With no signals at all, the brand is null and the confidence is 0.
        if (sorted.isEmpty()) {
            return IdentifyResult(null, 0f, evidence)
        }
        val top = sorted[0]
        if (top.value < MIN_CONFIDENCE) {
            evidence += "below_threshold(${top.value})"
            return IdentifyResult(null, top.value, evidence)
        }
        // 若最高与第二差不超过 0.05 **且最高不是硬命中**:不给品牌
        // 硬命中(≥0.95,独占端口 / REST 确认) 直接信任
        if (sorted.size >= 2 &&
            (sorted[1].value >= top.value - 0.05f) &&
            top.value < 0.95f
        ) {
            // For example, 0.9 against 0.88 is rejected as ambiguous. Two hard 0.99 hits pass, and
            // because the sort is stable over the map's insertion order, the brand scored first
            // wins.
            evidence += "ambiguous_top2=${top.key.id}/${sorted[1].key.id}"
            return IdentifyResult(null, top.value, evidence)
        }
        // Summed scores can pass 1, for example 0.99 + 0.4 = 1.39. Only the returned confidence is
        // capped; every threshold above compares the uncapped value.
        return IdentifyResult(top.key, top.value.coerceAtMost(1.0f), evidence)
    }

    /**
     * Tries the description URLs in order and returns the first non-empty manufacturer that
     * contains no SDK noise word. A noisy, missing or failed response moves on to the next URL,
     * and exceptions are swallowed by `runCatching`.
     */
    private fun fetchUpnpManufacturer(ip: String): String? {
        val candidates = listOf(
            "http://$ip:49152/description.xml",
            "http://$ip:4004/description.xml",
            "http://$ip:8008/ssdp/device-desc.xml",
            "http://$ip:1900/description.xml",
            "http://$ip:2869/upnphost/udhisapi.dll?content=uuid:device-desc",
        )
        for (url in candidates) {
            runCatching {
                http.newCall(Request.Builder().url(url).get().build()).execute().use { resp ->
                    if (!resp.isSuccessful) return@use
                    val body = resp.body?.string() ?: return@use
                    // The lazy match with `DOT_MATCHES_ALL` takes the first manufacturer element,
                    // even when it spans line breaks.
                    val m = Regex("<manufacturer>(.*?)</manufacturer>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
                        .find(body)?.groupValues?.getOrNull(1)?.trim()
                    if (!m.isNullOrEmpty() && SDK_MANUFACTURER_NOISE.none { m.contains(it, ignoreCase = true) }) {
                        // Because `use` and `runCatching` are inline, this returns from the whole
                        // method; `use` still closes the response first.
                        return m
                    }
                }
            }
        }
        return null
    }

    /** Sony Bravia REST 主动探测(80 端口必须响应,带 sony/system 必带字段) */
    private fun probeSonyBraviaRest(ip: String): Boolean = runCatching {
        val body = """{"method":"getSystemInformation","params":[],"id":1,"version":"1.0"}"""
            .toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url("http://$ip/sony/system").post(body).build()
        // The HTTP status is ignored and only the body decides. An auth-required reply carrying
        // `auth_url` therefore still counts, and exceptions such as timeouts become false.
        http.newCall(req).execute().use { resp ->
            val text = resp.body?.string() ?: ""
            // 响应需带 "id",并带 "result" 或 auth_url
            text.contains("\"id\"") && (text.contains("auth_url") || text.contains("\"result\""))
        }
    }.getOrDefault(false)

    private companion object {
        /** 低于此置信度不给出品牌 */
        const val MIN_CONFIDENCE = 0.6f

        /** UPnP manufacturer 含这些 SDK 标识时视为噪声,不作为品牌依据 */
        val SDK_MANUFACTURER_NOISE = listOf("lebo", "happycast", "hpplay")
    }
}
