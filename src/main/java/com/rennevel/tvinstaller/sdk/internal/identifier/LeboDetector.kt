/*
 * Decides whether the package named by LEBO_PKG is installed on the TV at a given IP, and returns
 * an InstallStatus. doDetect picks probe channels from the device brand and its open ports. It
 * runs them concurrently on the IO dispatcher under one overall timeout, then merges their
 * answers: Installed beats NotInstalled, which beats Unknown. The brand checks call
 * device-specific HTTP, JSON-RPC, WebSocket, IDC or ADB helpers, and the Konka and Sony paths fall
 * back to an mDNS packagename lookup. Definite results are cached per IP and Sony cookies are kept
 * per IP, and invalidateCache clears both maps together.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import android.content.Context
import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.SdkConfig
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.brand.sonyRegisterBody
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import com.rennevel.tvinstaller.sdk.internal.installer.AdbApkInstaller
import com.rennevel.tvinstaller.sdk.internal.installer.NScreenInstaller
import com.rennevel.tvinstaller.sdk.internal.net.CoocaaWs
import com.rennevel.tvinstaller.sdk.internal.net.HaierIdc
import com.rennevel.tvinstaller.sdk.internal.net.KonkaFileServer
import com.rennevel.tvinstaller.sdk.internal.net.LeboMdnsProbe
import com.rennevel.tvinstaller.sdk.internal.net.PortProber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 检测乐播 APK（com.hpplay.happyplay.aw）是否已装在目标设备.
 *
 * 按品牌走各自的 HTTP / WS / IDC / ADB 接口，拿不到结果时用 mDNS packagename 兜底.
 * 结果按 ip 缓存 [CACHE_TTL_MS].
 */
internal class LeboDetector(
    private val appContext: Context,
    private val config: SdkConfig,
    internal val logger: SdkLogger,
) {

    /**
     * LEBO_PKG is the package that every check matches against, and CACHE_TTL_MS bounds how long a
     * definite result for an IP is reused.
     */
    companion object {
        private const val TAG = "Lebo"
        private const val LEBO_PKG = "com.hpplay.happyplay.aw"
        private const val CACHE_TTL_MS = 30_000L
        private const val ADB_TIMEOUT_MS = 8_000L
        private const val FAST_ADB_TIMEOUT_MS = 3_000L
        private const val API_TIMEOUT_MS = 4_000L
        private const val FAST_API_TIMEOUT_MS = 2_000L
    }

    /**
     * tsMs is the wall-clock time the entry was stored, compared with System.currentTimeMillis()
     * to decide whether the entry is still fresh.
     */
    private data class CachedStatus(val status: InstallStatus, val tsMs: Long)

    /** 缓存：key = ip */
    private val cache = ConcurrentHashMap<String, CachedStatus>()

    /** 索尼 actRegister 拿到的 cookie，按 ip 复用 */
    private val sonyCookieCache = ConcurrentHashMap<String, String>()

    /**
     * OkHttp 客户端.
     *
     * - **fast**：connectTimeout 2s，readTimeout 2s
     * - **mid**：connectTimeout 3s，readTimeout 5s
     */
    private val fast = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .build()
    /**
     * mid serves the Hisense, Sony and Letv requests, while fast is used only by checkXiaomi.
     */
    private val mid = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()
    /**
     * Content type for both Sony POST bodies.
     */
    private val jsonMedia = "application/json".toMediaType()

    /** 完整探测（允许索尼 actRegister 注册）. */
    suspend fun detect(device: TvDevice): InstallStatus = doDetect(device, fastMode = false)

    /** 快速探测. */
    suspend fun detectFast(device: TvDevice): InstallStatus = doDetect(device, fastMode = true)

    /** 清空 detect 缓存和索尼 cookie. */
    fun invalidateCache() {
        /**
         * The size is read before clearing so the log can report how many results were dropped;
         * nothing is logged when the cache was already empty.
         */
        val size = cache.size
        cache.clear()
        /**
         * Dropping the cookies means the next Sony check that is allowed to register must call
         * actRegister again.
         */
        sonyCookieCache.clear()
        if (size > 0) {
            logger.i("Lebo", "detect 缓存清空（之前 $size 条）")
        }
    }

    /**
     * All the checks below block on network calls, so the whole detection runs on Dispatchers.IO;
     * fastMode shortens both timeouts and is also forwarded to the Sony channel.
     */
    suspend fun doDetect(device: TvDevice, fastMode: Boolean): InstallStatus = withContext(Dispatchers.IO) {
        val ip = device.ip

        val brand = device.brand
        // Converted to a set so the port conditions below are plain membership tests.
        val ports = device.openPorts.toSet()

        // TTL 缓存：已识别结果 30s 内复用
        cache[ip]?.let { cached ->
            if (System.currentTimeMillis() - cached.tsMs < CACHE_TTL_MS) {
                // Only a fresh entry returns early; an expired one is not removed here but
                // ignored, and it is overwritten only if the new result is definite.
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
        // Example: fast mode gives max(3000, 2000) + 500 = 3500 ms and slow mode gives max(8000,
        // 4000) + 500 = 8500 ms, so the outer limit always exceeds the per-channel API timeout.
        val totalTimeoutMs = max(detectHardTimeoutMs, timeoutMs) + 500L
        logger.d(TAG, "detect $ip brand=$brand ports=$ports mode=${if (fastMode) "fast" else "slow"} (apiTimeout=${timeoutMs}ms)")

        // When the limit passes, withTimeoutOrNull cancels every async child and yields null, so
        // one hanging channel also discards the answers of channels that already finished.
        val results = withTimeoutOrNull(totalTimeoutMs) {
            coroutineScope {
                val deferreds = mutableListOf<Deferred<InstallStatus>>()

                // Each channel is added when the brand matches or when its port was seen open, so
                // one device can run several channels at once.
                if (brand == Brand.XIAOMI || ports.contains(6095)) {
                    deferreds.add(async { xiaomiCheckWithTimeout(ip, timeoutMs) })
                }
                if (brand == Brand.HISENSE || ports.contains(36669)) {
                    deferreds.add(async { hisenseCheckWithTimeout(ip, timeoutMs) })
                }
                // Port 7788 on its own only counts when the brand is unknown, so a known non-Letv
                // brand with 7788 open does not start this channel.
                if (brand == Brand.LETV || (ports.contains(7788) && brand == null)) {
                    deferreds.add(async { letvCheckWithTimeout(ip, timeoutMs) })
                }
                if (brand == Brand.SKYWORTH || ports.contains(21095)) {
                    deferreds.add(async { skyworthCheckWithTimeout(ip, timeoutMs) })
                }
                if (brand == Brand.TCL || ports.contains(6553)) {
                    deferreds.add(async { checkTclWithTimeout(timeoutMs, this@LeboDetector, ip) })
                }
                // Sony, Konka and Haier are chosen by brand alone, never by port.
                if (brand == Brand.SONY) {
                    deferreds.add(async { checkSonyWithTimeout(timeoutMs, this@LeboDetector, ip, fastMode) })
                }
                if (brand == Brand.KONKA) deferreds.add(async { checkKonkaWithTimeout(timeoutMs, this@LeboDetector, ip) })
                if (brand == Brand.HAIER) deferreds.add(async { checkHaierWithTimeout(timeoutMs, this@LeboDetector, ip) })

                // 品牌未知且没有其他通道 → 当小米处理
                if (deferreds.isEmpty() && brand == null) {
                    deferreds.add(async {
                        withTimeoutOrNull(timeoutMs) { checkXiaomi(ip) } ?: InstallStatus.Unknown
                    })
                }

                // Awaits the channels in insertion order; a child that throws fails the whole
                // coroutineScope, and the exception leaves doDetect instead of becoming Unknown.
                deferreds.map { it.await() }
            }
        }

        if (results == null) {
            logger.w(TAG, "detect $ip 全局超时 ${totalTimeoutMs}ms（可能 ADB 通道未配对 hang，见 BUG-013）→ Unknown")
        }
        val statuses = results ?: emptyList()
        // Merge rule example: [Unknown, NotInstalled, Installed] gives Installed even though
        // NotInstalled came first, and an empty list falls through to Unknown.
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

    // ---- 品牌特化快信号探测 ----

    /**
     * 海信 — HTTP `:36669/apps/<pkg>`：200 → 已装（取 version 字段），404 → 未装，其他 → Unknown.
     */
    internal fun checkHisense(ip: String): InstallStatus = runCatching {
        // The package name is part of the URL path; 200 means installed, 404 means not installed,
        // and any other code or a thrown exception gives Unknown.
        val req = Request.Builder().url("http://$ip:36669/apps/$LEBO_PKG").get().build()
        mid.newCall(req).execute().use { resp ->
            when (resp.code) {
                200 -> {
                    val text = resp.body?.string() ?: ""
                    // The version is taken by a regex over the raw text rather than by JSON
                    // parsing, so a 200 body without a version field still counts as Installed
                    // with an empty version.
                    val version = Regex("\"version\"\\s*:\\s*\"([^\"]+)\"").find(text)
                        ?.groupValues?.getOrNull(1) ?: ""
                    InstallStatus.Installed(version, "tvapk")
                }
                404 -> InstallStatus.NotInstalled
                else -> InstallStatus.Unknown
            }
        }
    }.getOrElse { InstallStatus.Unknown }

    /**
     * 海尔 — 通过 [HaierIdc] 查询包信息.
     * - 查不到 → [InstallStatus.Unknown]
     * - existed → [InstallStatus.Installed]，否则 [InstallStatus.NotInstalled]
     */
    internal suspend fun checkHaier(ip: String): InstallStatus {
        // A null result from HaierIdc means no answer and maps to Unknown; a missing versionName
        // becomes an empty string.
        val info = HaierIdc.queryPackage(ip, LEBO_PKG, logger)
            ?: return InstallStatus.Unknown
        return if (info.existed) InstallStatus.Installed(info.versionName ?: "", "tvapk")
        else InstallStatus.NotInstalled
    }

    /**
     * 康佳 — 先查 [KonkaFileServer]；拿不到结果时 5555 开着就走 ADB，仍不确定再走 mDNS 兜底.
     */
    internal suspend fun checkKonka(ip: String): InstallStatus {
        // The file server gives a three-way answer: true and false end the check, and null moves
        // on to ADB and then to mDNS.
        val viaList = KonkaFileServer.isAwInstalled(ip, logger)
        when (viaList) {
            true -> return InstallStatus.Installed("", "tvapk")
            false -> return InstallStatus.NotInstalled
            null -> {}
        }
        // ADB is tried only when port 5555 answers the probe; a definite ADB answer is final, and
        // Unknown falls through to mDNS.
        if (PortProber.isOpen(ip, 5555, 1500)) {
            val viaAdb = checkViaAdb(ip)
            if (viaAdb !is InstallStatus.Unknown) return viaAdb
        }
        return checkInstalledViaMdns(ip)
    }

    /**
     * 索尼 — 用 actRegister 拿到的 cookie 调 getApplicationList；失败走 [checkInstalledViaMdns] 兜底.
     */
    internal suspend fun checkSony(ip: String, allowRegister: Boolean): InstallStatus {
        // 1. 复用上次 actRegister 拿到的 cookie；没有且允许时再 register 一次
        var cookie = sonyCookieCache[ip]
        // If there is no cached cookie and allowRegister is false, the JSON-RPC step is skipped
        // and the result comes from mDNS alone.
        if (cookie == null && allowRegister) {
            cookie = sonyActRegister(ip)
            if (cookie != null) {
                sonyCookieCache[ip] = cookie
                logger.d("Lebo", "SONY $ip actRegister 拿到 cookie")
            }
        }

        // 2. 拿到 cookie 才能调 /sony/appControl
        if (cookie != null) {
            // A definite answer is returned at once; Unknown causes the cached cookie to be
            // dropped, so a later allowed call registers again, and the check then falls back to
            // mDNS.
            val soapResult = checkSonyAppList(ip, cookie)
            if (soapResult !is InstallStatus.Unknown) {
                logger.i("Lebo", "SONY $ip getApplicationList → ${soapResult::class.simpleName}")
                return soapResult
            }
            // cookie 失效或网络异常 → 清缓存走 mDNS 兜底
            sonyCookieCache.remove(ip)
        }

        // 3. mDNS 兜底
        return checkInstalledViaMdns(ip)
    }

    /**
     * 索尼 `/sony/accessControl` actRegister，成功时返回 Set-Cookie 的第一段.
     */
    private fun sonyActRegister(ip: String): String? = runCatching {
        // The body comes from sonyRegisterBody; any exception, including a network failure,
        // becomes null through runCatching.
        val payload = sonyRegisterBody().toString()
        val req = Request.Builder()
            .url("http://$ip/sony/accessControl")
            .post(payload.toRequestBody(jsonMedia))
            .build()
        mid.newCall(req).execute().use { resp ->
            if (resp.code == 200) {
                // Keeps the text before the first ';' of the Set-Cookie header, so "a=b; Path=/"
                // becomes "a=b"; a 200 response without that header also yields null.
                resp.header("Set-Cookie")?.split(";")?.firstOrNull()?.trim()
            } else {
                null
            }
        }
    }.getOrNull()

    /**
     * `/sony/appControl` JSON-RPC `getApplicationList`，uri 含包名即判已装.
     * 响应形状：`{"result":[[{"uri":"...","title":"..."},...]],"id":1}`
     */
    private fun checkSonyAppList(ip: String, cookie: String): InstallStatus {
        return runCatching {
            // A fixed JSON-RPC request with id 1; the cookie from actRegister is sent in the
            // Cookie header.
            val body = "{\"method\":\"getApplicationList\",\"params\":[],\"id\":1,\"version\":\"1.0\"}"
                .toRequestBody(jsonMedia)
            val req = Request.Builder()
                .url("http://$ip/sony/appControl")
                .post(body)
                .addHeader("Cookie", cookie)
                .build()
            mid.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return InstallStatus.Unknown
                val text = resp.body?.string() ?: return InstallStatus.Unknown
                val json = JSONObject(text)
                // Reads the first inner array of result; a missing result, a non-array first
                // element, or a non-success status gives Unknown.
                val list = json.optJSONArray("result")?.optJSONArray(0)
                    ?: return InstallStatus.Unknown
                // 空数组 → Unknown（让外层走 mDNS 兜底）
                if (list.length() == 0) return InstallStatus.Unknown
                // uri 含包名即已装
                for (i in 0 until list.length()) {
                    // Entries that are not objects or that lack uri become an empty string and
                    // never match; the match is a substring test on uri.
                    val uri = list.optJSONObject(i)?.optString("uri") ?: ""
                    if (uri.contains(LEBO_PKG)) {
                        return InstallStatus.Installed("", "tvapk")
                    }
                }
                InstallStatus.NotInstalled
            }
        }.getOrElse { InstallStatus.Unknown }
    }

    /**
     * TCL — 6553 探活后走 [NScreenInstaller.queryInstalled].
     */
    internal suspend fun checkTcl(ip: String): InstallStatus {
        // A closed port 6553 gives Unknown without calling NScreenInstaller, and a null from the
        // query also maps to Unknown.
        if (!PortProber.isOpen(ip, 6553, 1500)) {
            return InstallStatus.Unknown
        }
        val installed = NScreenInstaller.queryInstalled(ip, LEBO_PKG)
        return when (installed) {
            true -> InstallStatus.Installed("", "tvapk")
            false -> InstallStatus.NotInstalled
            null -> InstallStatus.Unknown
        }
    }

    /**
     * 创维 — tcp/21095 探活后走 [CoocaaWs.isPackageInstalled] 查已装应用.
     */
    internal suspend fun checkSkyworth(ip: String): InstallStatus {
        // Same shape as checkTcl: a closed port 21095 or a null answer from CoocaaWs gives
        // Unknown.
        if (!PortProber.isOpen(ip, 21095, 1500)) {
            return InstallStatus.Unknown
        }
        return when (CoocaaWs.isPackageInstalled(ip, LEBO_PKG, logger)) {
            true -> InstallStatus.Installed("", "tvapk")
            false -> InstallStatus.NotInstalled
            null -> InstallStatus.Unknown
        }
    }

    /**
     * 乐视 — HTTP `POST :7788/remoteInstall`，按返回内容里的错误码判定：
     *  - 含 `-104` → `Installed("", "tvapk")`
     *  - 含 `-102` / `-103` → `NotInstalled`
     *  - 其他 / 设备不通 / 异常 → `Unknown`
     */
    internal fun checkLetv(ip: String): InstallStatus = runCatching {
        // Posts an install request with an empty downloadUrl; the verdict comes only from codes
        // found anywhere in the response text, and the HTTP status is never checked.
        val body = FormBody.Builder()
            .add("pkg", LEBO_PKG)
            .add("name", "乐播投屏")
            .add("downloadUrl", "")
            .build()
        val req = Request.Builder().url("http://$ip:7788/remoteInstall").post(body).build()
        mid.newCall(req).execute().use { resp ->
            val text = resp.body?.string() ?: ""
            when {
                // -104 is tested first, so a body containing both -104 and -102 is read as
                // Installed.
                text.contains("-104") -> InstallStatus.Installed("", "tvapk")
                text.contains("-102") || text.contains("-103") -> InstallStatus.NotInstalled
                else -> InstallStatus.Unknown
            }
        }
    }.getOrElse { InstallStatus.Unknown }

    /**
     * ADB 探测：`pm list packages` 判定是否已装，已装时再用 dumpsys 取 versionName.
     * - shell 无返回 → [InstallStatus.Unknown]
     */
    private suspend fun checkViaAdb(ip: String): InstallStatus {
        val adb = AdbApkInstaller(appContext, config, logger)
        // A new AdbApkInstaller is built on each call; a null shell result maps to Unknown, while
        // output that lacks the package name means NotInstalled.
        val packages = adb.shell(ip, 5555, "pm list packages $LEBO_PKG")
            ?: return InstallStatus.Unknown
        if (!packages.contains(LEBO_PKG)) return InstallStatus.NotInstalled
        // The version lookup is best effort: null output or an exception leaves the version empty,
        // but the result stays Installed.
        val version = runCatching {
            val out = adb.shell(ip, 5555, "dumpsys package $LEBO_PKG | grep versionName") ?: ""
            Regex("versionName=([^\\s]+)").find(out)?.groupValues?.getOrNull(1)
        }.getOrNull() ?: ""
        return InstallStatus.Installed(version, "tvapk")
    }

    /**
     * mDNS 兜底 —— 通过 [LeboMdnsProbe] 拿设备广播的 packagename.
     *
     * - packagename 含 [LEBO_PKG] → [InstallStatus.Installed]
     * - 有记录但不含 LEBO_PKG → [InstallStatus.NotInstalled]
     * - 没收到该 ip 的记录 → [InstallStatus.Unknown]
     */
    private suspend fun checkInstalledViaMdns(ip: String): InstallStatus {
        // Each call runs a fresh query with 2500 as its wait argument and looks up only this IP in
        // the returned map; no entry for the IP gives Unknown.
        val map = LeboMdnsProbe.query(appContext, logger, 2500)
        val pkgs = map[ip] ?: return InstallStatus.Unknown
        // This is a membership test on the advertised names, so an IP that advertises only other
        // packagenames counts as NotInstalled.
        return if (LEBO_PKG in pkgs) {
            logger.i("Lebo", "mDNS $ip packagename 命中 AW → 已装")
            InstallStatus.Installed("", "tvapk")
        } else {
            logger.i("Lebo", "mDNS $ip 只有内置乐播 SDK（packagename=$pkgs）→ AW 未装")
            InstallStatus.NotInstalled
        }
    }

    /**
     * 小米 — `:6095/controller?action=getinstalledapp`，按 PackageName 匹配并取 VersionName.
     */
    internal fun checkXiaomi(ip: String): InstallStatus {
        // Uses the fast client, so both its connect and read limits are 2 s; the match below is
        // exact on PackageName, unlike the substring tests in the Sony, ADB and Letv checks.
        val url = "http://$ip:6095/controller?action=getinstalledapp&count=999&changeIcon=0"
        return runCatching {
            val req = Request.Builder().url(url).get().build()
            fast.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return InstallStatus.Unknown
                val text = resp.body?.string() ?: return InstallStatus.Unknown
                val data = JSONObject(text).optJSONObject("data") ?: return InstallStatus.Unknown
                val appArr = data.optJSONArray("AppInfo") ?: return InstallStatus.Unknown
                // An empty AppInfo list is treated as no answer rather than as NotInstalled.
                if (appArr.length() == 0) return InstallStatus.Unknown
                for (i in 0 until appArr.length()) {
                    // getJSONObject throws on a non-object entry, and runCatching then turns the
                    // whole check into Unknown.
                    val app = appArr.getJSONObject(i)
                    if (app.optString("PackageName") == LEBO_PKG) {
                        return InstallStatus.Installed(app.optString("VersionName", ""), "tvapk")
                    }
                }
                InstallStatus.NotInstalled
            }
        }.getOrElse { InstallStatus.Unknown }
    }

}
