package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.TvDevice
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.max

class LeboDetector(
    private val adbManager: AdbManager,
) {
    /**
     * Probes the device over every channel its brand or open ports suggest and merges the answers;
     * runs on IO because the checks block.
     */
    suspend fun doDetect(device: TvDevice, fastMode: Boolean): InstallStatus = withContext(Dispatchers.IO) {
        val ip = device.ip

        val brand = device.brand
        val ports = device.openPorts.toSet()

        // TTL 缓存：已识别结果 30s 内复用
        cache[ip]?.let { cached ->
            if (System.currentTimeMillis() - cached.tsMs < CACHE_TTL_MS) {
                logger.d(TAG, "detect cache HIT $ip → ${cached.status}")
                return@withContext cached.status
            }
        }

        // API 调用超时：
        // - fast 模式：2000ms
        // - slow 模式：4000ms
        val timeoutMs = if (fastMode) 2000L else 4000L
        // 全局 detect 总超时：超时后取消所有子任务。
        val detectHardTimeoutMs = if (fastMode) 3000L else 8000L
        // Outer budget is the larger of the two limits plus 500ms: fast gives max(3000, 2000) +
        // 500 = 3500ms, slow gives max(8000, 4000) + 500 = 8500ms.
        val totalTimeoutMs = max(detectHardTimeoutMs, timeoutMs) + 500L
        logger.d(TAG, "detect $ip brand=$brand ports=$ports mode=${if (fastMode) "fast" else "slow"} (apiTimeout=${timeoutMs}ms)")

        val results = withTimeoutOrNull(totalTimeoutMs) {
            coroutineScope {
                val deferreds = mutableListOf<Deferred<InstallStatus>>()

                if (brand == Brand.XIAOMI || ports.contains(6095)) {
                    deferreds.add(async { checkXiaomiAdb(timeoutMs, ip) })
                }
                if (brand == Brand.HISENSE || ports.contains(36669)) {
                    deferreds.add(async { checkHisense(timeoutMs, ip) })
                }
                // Port 7788 alone selects the Letv check only when the brand is unknown.
                if (brand == Brand.LETV || (ports.contains(7788) && brand == null)) {
                    deferreds.add(async { checkLetv(timeoutMs, ip) })
                }
                if (brand == Brand.SKYWORTH || ports.contains(21095)) {
                    deferreds.add(async { checkSkyworth(timeoutMs, ip) })
                }
                if (brand == Brand.TCL || ports.contains(6553)) {
                    deferreds.add(async { checkTcl(timeoutMs, ip) })
                }
                if (brand == Brand.SONY) {
                    deferreds.add(async { checkSony(timeoutMs, ip, fastMode) })
                }
                if (brand == Brand.KONKA) deferreds.add(async { checkKonka(timeoutMs, ip) })
                if (brand == Brand.HAIER) deferreds.add(async { checkHaier(timeoutMs, ip) })

                // 品牌未知且没有其他通道 → 当小米处理
                if (deferreds.isEmpty() && brand == null) {
                    // This fallback gets its own per-call timeout, so a stalled probe yields
                    // Unknown instead of using up the outer budget.
                    deferreds.add(async {
                        withTimeoutOrNull(timeoutMs) { checkXiaomi(ip) } ?: InstallStatus.Unknown
                    })
                }

                // A check that throws cancels its siblings, and the exception leaves doDetect
                // rather than becoming Unknown.
                deferreds.map { it.await() }
            }
        }

        if (results == null) {
            logger.w(TAG, "detect $ip 全局超时 ${totalTimeoutMs}ms（可能 ADB 通道未配对 hang，见 BUG-013）→ Unknown")
        }
        val statuses = results ?: emptyList()
        // Any channel reporting Installed wins over NotInstalled; an overall timeout gives an
        // empty list and so Unknown.
        val result = statuses.firstOrNull { it is InstallStatus.Installed }
            ?: statuses.firstOrNull { it is InstallStatus.NotInstalled }
            ?: InstallStatus.Unknown

        logger.i(TAG, "detect $ip 结果=${result::class.simpleName} (通道数=${statuses.size})")

        // 缓存（Unknown 不缓存）
        if (result !is InstallStatus.Unknown) {
            cache[ip] = CachedStatus(result, System.currentTimeMillis())
        }

        result
    }

    companion object {
        private const val TAG = "Lebo"
        private const val CACHE_TTL_MS = 30_000L
    }
}
