/*
 * Drives a TV app install flow and exposes its progress as one `state` value: scan for TVs, let
 * the user pick one, precheck its pairing mode, then install while showing progress, PIN and
 * acknowledgement prompts. Each public method launches or cancels one of three jobs in the
 * supplied scope. Each step writes a whole new CardData rather than editing the old one, so any
 * field not passed falls back to CardData's defaults. The expected order is selectBrand
 * (optional), startScan, selectDevice and startInstall. submitCode and confirmInstall answer
 * prompts raised during install, and cancel tears everything down. The installing flag and the two
 * deferreds are shared between the UI-facing methods and the running install coroutine.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallEvent
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.PairingMode
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.TvDeviceLite
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.TvInstaller
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * 一键 / 半自动安装流程控制器。
 *
 * 管理与 [TvInstaller] 协作的扫描、检测、安装 Job 以及验证码 / 确认用的 deferred，
 * 需要外部 scope 来驱动协程。
 */
class OneClickInstallController(
    private val tvInstaller: TvInstaller,
    private val scope: CoroutineScope,
    private val onRequestImageGuide: (brand: String?) -> Unit,
) {
    /**
     * TAG labels every log line here. BRANDS_WITHOUT_PIN is the brand whitelist that filterDevices
     * applies when no brand has been picked.
     */
    private companion object {
        const val TAG = "OneClickInstall"

        /**
         * 自动安装支持的品牌集合。
         * 只在 [brandKey] 为空时作为兜底过滤器使用；用户显式选了品牌时严格按品牌匹配。
         */
        val BRANDS_WITHOUT_PIN: Set<String> = setOf("letv", "xiaomi", "skyworth", "tcl")
    }

    @Volatile
    private var installing: Boolean = false

    /**
     * Only this class writes the mutable flow. Callers see the read-only `state` view.
     */
    private val mutableState = MutableStateFlow(CardData())
    val state: StateFlow<CardData> = mutableState

    /** 用户在 UI 选中的品牌；"" 表示未选。 */
    var brandKey: String = ""
        private set
    /**
     * Hint text chosen in selectBrand. runPrecheck reuses it as the body when the mode is
     * Unsupported. While it is still empty, that body falls back to a generic prompt.
     */
    private var brandHint: String = ""

    /**
     * Each deferred is set by awaitCode or awaitConfirm while install is suspended, and completed
     * by submitCode or confirmInstall, or cancelled by cancel. While one is null, the matching
     * submit call does nothing.
     */
    private var codeDeferred: CompletableDeferred<String>? = null
    private var confirmDeferred: CompletableDeferred<Unit>? = null

    /**
     * One job per phase (scan, precheck, install). Each is cancelled before a new one of the same
     * kind is launched, so at most one of each runs.
     */
    private var scanJob: Job? = null
    private var selectJob: Job? = null
    private var installJob: Job? = null

    /**
     * 便捷构造：用 applicationContext 创建默认的 TvInstallerSdkBridge。
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        onRequestImageGuide: (brand: String?) -> Unit,
    ) : this(TvInstallerSdkBridge(context.applicationContext), scope, onRequestImageGuide)

    /** 用户在扫码页选了品牌后调一下，影响 precheck 后的默认提示文案。 */
    fun selectBrand(brandKey: String) {
        this.brandKey = brandKey
        // Any key outside the listed ones, including "", gets the generic 30-second hint. For
        // example, "tcl" and "letv" share the 20-second text.
        brandHint = when (brandKey) {
            "xiaomi" -> "约 30 秒，需在电视上输入 4 位验证码"
            "haier" -> "约 30 秒，需用遥控器在电视上确认安装"
            "skyworth" -> "约 30 秒，需用遥控器在电视上点「允许安装」"
            "tcl", "letv" -> "约 20 秒，全程无需任何操作"
            else -> "约 30 秒自动完成"
        }
        // Picking a brand resets the card to "ready" and drops any candidates or selected device
        // from the previous state.
        mutableState.value = CardData(
            isActive = true,
            ociState = "ready",
            tvBrand = brandKey,
            body = brandHint,
        )
    }

    /**
     * 开始扫描：
     * - installing=true 时忽略，避免扫描打断正在进行的安装。
     * - 否则取消上一轮扫描，重新开始。
     */
    fun startScan() {
        // Startup is blocked while runInstall holds the flag, so a rescan cannot replace the state
        // mid-install.
        if (installing) {
            LePlayLog.i(TAG, "startScan 忽略：安装进行中，避免扫描打断安装")
            return
        }
        // Only the previous scan coroutine is cancelled here. The installer's own background scan
        // is stopped only through cancelScan.
        scanJob?.cancel()
        scanJob = scope.launch {
            mutableState.value = CardData(
                isActive = true,
                ociState = "scanning",
            )
            // The scan callback completes this deferred with its first device list. The loop below
            // keeps polling until that happens or the time limit passes.
            val firstDevices = CompletableDeferred<List<TvDeviceLite>>()
            tvInstaller.startBackgroundScan(DeviceListCallback(firstDevices))
            val scanStart = System.currentTimeMillis()
            val scanTimeoutMs = 25_000L
            var lastShownCount = 0
            // Polls roughly every 1200 ms for at most 25 s.
            while (!firstDevices.isCompleted &&
                System.currentTimeMillis() - scanStart < scanTimeoutMs
            ) {
                // 扫描回调到达前，定期读取已发现的设备，有新增就先显示
                val quickDevices = filterDevices(tvInstaller.getDevices())
                // The candidate list is shown only when the filtered count grows. For example,
                // poll counts of 2, 2 and 3 update the state twice: at the first and third poll.
                if (quickDevices.size > lastShownCount) {
                    mutableState.value = CardData(
                        isActive = true,
                        ociState = "pick_device",
                        installCandidates = quickDevices,
                    )
                    lastShownCount = quickDevices.size
                }
                // The result is ignored. This only waits up to 1.2 s for the callback before the
                // next poll. A timeout returns null instead of throwing.
                withTimeoutOrNull(1200L) { firstDevices.await() }
            }
            // If the callback never arrived within 25 s, the last polled list is used instead.
            val devices = if (firstDevices.isCompleted) firstDevices.await() else tvInstaller.getDevices()
            // The emptiness check runs on the unfiltered list. If 3 TVs were found but none match
            // the brand, the path goes to showDevices, which reports "no_devices" with its own
            // wording.
            if (devices.isEmpty()) {
                val msg = "没有找到可以安装乐播的电视，可以参考图文教程手动安装"
                mutableState.value = CardData(
                    isActive = true,
                    ociState = "no_devices",
                    body = msg,
                )
            } else {
                showDevices(devices)
            }
        }
    }

    /** 用户选定一台电视 → 停扫并调 precheck 判断安装模式。 */
    fun selectDevice(tv: TvDeviceLite) {
        // Scanning is stopped first, so a late scan update cannot overwrite the detecting state
        // set next.
        cancelScan()
        // 先显示"正在检测电视…"，再异步 precheck。
        mutableState.value = CardData(
            isActive = true,
            ociState = "auto_working",
            installSelectedDevice = tv,
            installStage = "正在检测电视…",
        )
        // Picking another TV cancels an unfinished precheck for the previous one.
        selectJob?.cancel()
        selectJob = scope.launch {
            runPrecheck(tv)
        }
    }

    /** 调 precheck 一次，按返回的 PairingMode 自动决定后续状态。 */
    private suspend fun runPrecheck(tv: TvDeviceLite) {
        // Cancellation is rethrown so the job really stops. Any other error is logged and treated
        // as Unsupported, which still lets the user try an install.
        val mode = try {
            tvInstaller.detectPairingMode(tv)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LePlayLog.w(TAG, "precheck error: ${e.message}")
            PairingMode.Unsupported
        }
        // Every branch keeps installSelectedDevice = tv, except that only the "confirm" states
        // lead on, because startInstall reads the device back from state.
        when (mode) {
            is PairingMode.OneClick -> {
                mutableState.value = CardData(
                    isActive = true,
                    ociState = "confirm",
                    ociUserStep = 1,
                    ociTotalSteps = 1,
                    primaryButtonLabel = "开始安装",
                    body = "一键即可，约 ${mode.seconds} 秒",
                    installSelectedDevice = tv,
                )
            }
            is PairingMode.SemiAuto -> {
                // Only the first action description is shown. An empty list falls back to the
                // default text.
                val hint = mode.actionDescriptionList.firstOrNull() ?: "需要你在手机上完成一步操作"
                mutableState.value = CardData(
                    isActive = true,
                    ociState = "confirm",
                    ociUserStep = 1,
                    ociTotalSteps = 2,
                    primaryButtonLabel = "开始安装",
                    body = hint,
                    installSelectedDevice = tv,
                )
            }
            is PairingMode.Manual -> {
                mutableState.value = CardData(
                    isActive = true,
                    ociState = "already_installed",
                    body = "你的电视已经安装了乐播，请在电视上打开乐播 APP，再点重新搜索",
                    installSelectedDevice = tv,
                )
            }
            is PairingMode.Unsupported -> {
                // SDK 不能给出明确判定时走用户主动确认，由用户决定是否尝试。
                mutableState.value = CardData(
                    isActive = true,
                    ociState = "confirm",
                    ociUserStep = 1,
                    ociTotalSteps = 2,
                    primaryButtonLabel = "开始安装",
                    body = brandHint.ifEmpty { "点「开始安装」试试" },
                    installSelectedDevice = tv,
                )
            }
        }
    }

    /** 用户在弹窗确认后真正开始 installNew */
    fun startInstall() {
        // The device comes from the current state. If the last state carries none (for example
        // "scanning" or "no_devices"), the call does nothing.
        val tv = state.value.installSelectedDevice ?: return
        cancelScan()
        // Starting again replaces any install job that is still running.
        installJob?.cancel()
        installJob = scope.launch {
            runInstall(tv)
        }
    }

    /** DeviceList → UI 的过滤。
     *  用户显式选了品牌就只留该品牌；未选品牌时退化为品牌白名单过滤。 */
    private fun filterDevices(raw: List<TvDeviceLite>): List<TvDeviceLite> {
        // With a brand picked, matching is exact and ignores the whitelist. For example, brandKey
        // "haier" keeps "haier" TVs. With no brand picked, a "haier" TV is dropped because it is
        // not in BRANDS_WITHOUT_PIN.
        return raw.filter { tv ->
            if (brandKey.isNotEmpty()) {
                tv.brandText == brandKey
            } else {
                tv.brandText in BRANDS_WITHOUT_PIN
            }
        }
    }

    private fun showDevices(devices: List<TvDeviceLite>) {
        val filtered = filterDevices(devices)
        // Found TVs that all fail the filter get a different message from finding none at all.
        if (filtered.isEmpty()) {
            mutableState.value = CardData(
                isActive = true,
                ociState = "no_devices",
                body = "附近的电视暂不支持自动安装\n可以参考图文教程手动安装",
            )
            return
        }
        mutableState.value = CardData(
            isActive = true,
            ociState = "pick_device",
            installCandidates = filtered,
        )
    }

    /**
     * Runs one install for `tv` and maps each InstallEvent onto a card state. awaitCode and
     * awaitConfirm are handed over so the installer can suspend for user input.
     */
    private suspend fun runInstall(tv: TvDeviceLite) {
        // 标记 installing=true，阻止扫描意外触发（详见 startScan 注释），结束时在 finally 中清除。
        installing = true
        // This state is shown before the installer reports anything.
        mutableState.value = CardData(
            isActive = true,
            ociState = "auto_working",
            installStage = "连接电视中…",
            installSelectedDevice = tv,
        )
        // Events may arrive many times. Progress rewrites the whole card, so a PIN or ack screen
        // is replaced as soon as progress resumes.
        try {
            tvInstaller.install(
                tv = tv,
                onEvent = { event ->
                    when (event) {
                        is InstallEvent.Progress -> {
                            mutableState.value = CardData(
                                isActive = true,
                                ociState = "auto_uploading",
                                installPercent = event.percentage,
                                installStage = event.stageName.ifEmpty { "推送安装包到电视" },
                                installPhase = event.phaseName,
                                installSelectedDevice = tv,
                            )
                        }
                        is InstallEvent.NeedsPin -> {
                            mutableState.value = CardData(
                                isActive = true,
                                ociState = "needs_pin",
                                ociUserStep = 2,
                                ociTotalSteps = 2,
                                installSelectedDevice = tv,
                                installPinLength = event.pinLength,
                                installPinAttemptsLeft = event.attemptsLeft,
                            )
                        }
                        is InstallEvent.NeedsAck -> {
                            mutableState.value = CardData(
                                isActive = true,
                                ociState = "needs_ack",
                                ociUserStep = 2,
                                ociTotalSteps = 2,
                                installAction = event.action,
                                installActionCode = event.code,
                                installSelectedDevice = tv,
                            )
                        }
                        is InstallEvent.Idle -> {
                            mutableState.value = CardData(
                                isActive = true,
                                ociState = "success",
                                installSelectedDevice = tv,
                            )
                        }
                        is InstallEvent.Failure -> {
                            // The retry count is read from the latest state. It keeps growing only
                            // across back-to-back Failure events. For example, 0 becomes 1 and
                            // then 2, while any other write in between resets it to CardData's
                            // default.
                            val curRetry = state.value.installRetryCount
                            // 给用户结构化的失败原因；空 message 时用默认文案。
                            val msg = when {
                                event.unsupported -> "这台电视暂不支持自动安装"
                                event.message.isNotBlank() -> event.message
                                else -> "安装遇到了问题，换个方式试试"
                            }
                            // A failure event ends in the "failed" state without throwing, so the
                            // finally block still clears the flag below.
                            mutableState.value = CardData(
                                isActive = true,
                                ociState = "failed",
                                body = msg,
                                installSelectedDevice = tv,
                                installRetryCount = curRetry + 1,
                            )
                        }
                    }
                },
                awaitPinInput = ::awaitCode,
                awaitUserConfirm = ::awaitConfirm,
            )
        } catch (e: CancellationException) {
            // 取消时不写 state；必须 rethrow，保持取消语义。
            throw e
        } catch (e: Throwable) {
            // SDK 异常写 failed 让用户感知。
            LePlayLog.w(TAG, "installNew threw: ${e.message}")
            mutableState.value = CardData(
                isActive = true,
                ociState = "failed",
                body = "连接电视失败，请检查手机和电视是否在同一 WiFi",
                installSelectedDevice = tv,
            )
        } finally {
            // Runs on success, failure and cancellation alike, so scanning is unblocked whichever
            // way the install ends.
            installing = false
        }
    }

    /**
     * 给 install() 提供的 awaitPinInput 回调：挂起直到用户在 UI 输入验证码。
     * cancel() 会取消该 deferred，让挂起的协程被取消而非永远挂起。
     */
    private suspend fun awaitCode(): String {
        // A fresh deferred is made per prompt, so a repeated PIN request (for example after a
        // wrong code) waits for a new submitCode.
        val def = CompletableDeferred<String>()
        codeDeferred = def
        return def.await()
    }

    /** 给 install() 提供的 awaitUserConfirm 回调：OCI 第二步"已点允许安装"用。可取消同上。 */
    private suspend fun awaitConfirm() {
        val def = CompletableDeferred<Unit>()
        confirmDeferred = def
        def.await()
    }

    /** UI 层输入验证码后调用：解除 awaitCode 的挂起。 */
    fun submitCode(code: String) {
        // complete has no effect once the deferred is already completed or cancelled, so duplicate
        // taps are ignored.
        codeDeferred?.complete(code)
    }

    /** UI 层确认第二步（NeedsAck 后用户说"已点允许安装"）。 */
    fun confirmInstall() {
        // Same rule as submitCode: only the first call for the current deferred resumes
        // awaitConfirm.
        confirmDeferred?.complete(Unit)
    }

    private fun cancelScan() {
        scanJob?.cancel()
        scanJob = null
        // Errors from stopping the installer's scan are swallowed, so selectDevice, startInstall
        // and cancel always continue past this point.
        runCatching { tvInstaller.stopScan() }
    }

    /**
     * 主动取消当前安装任务：
     *   1) 清 installing 锁
     *   2) 取消两个 Job（selectJob 检测中 / installJob 安装中）—— 协程收到 CancellationException 退出
     *   3) 停扫 + 取消正在 suspend 的 Deferred —— 让被 await 的协程立刻被 cancel，不留悬空
     */
    fun cancel() {
        // The flag is cleared right away, not left to runInstall's finally, so startScan works
        // immediately after cancel.
        installing = false
        selectJob?.cancel(); selectJob = null
        installJob?.cancel(); installJob = null
        cancelScan()
        // Cancelling a pending deferred makes its await throw CancellationException inside the
        // installer's callback, so the install job does not stay suspended.
        codeDeferred?.cancel()
        confirmDeferred?.cancel()
    }
}
