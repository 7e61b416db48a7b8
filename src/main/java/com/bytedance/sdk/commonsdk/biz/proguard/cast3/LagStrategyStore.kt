/*
 * Holds the user's chosen latency option and the lag-strategy enabled flag as StateFlows, saving
 * the choice in shared preferences and restoring it at startup. selectOption saves the pick,
 * raises the switching flag and notifies mirror and web casting. The dispatch path then calls
 * beginSwitch and later onSwitchResult, which keeps the pick or rolls back to the previous one.
 * Delayed runnables on a main-thread Handler drive a one-second debounce, a 15-second result
 * timeout and a 5-second assume-applied window, and reset cancels all three. The switching field
 * means a result is pending, while switchingState is what the UI sees and also covers the debounce
 * window.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.os.Handler
import android.os.Looper
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.cast.MirrorMode
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.sdk.source.common.store.Preference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 延迟策略状态机。
 */
object LagStrategyStore {
    private const val TAG = "LagStrategyStore"

    const val FEATURE_ENABLED = true

    /**
     * Holds the option's idOrTitle. Older data may hold a latency in milliseconds as a string,
     * which resolveSavedOption maps back to an option.
     */
    private const val KEY_MIRROR_LAG_STRATEGY = "mirrorLagStrategy"
    // 选项展示名，仅在按 id 解析不到时作为兜底。
    private const val KEY_MIRROR_LAG_STRATEGY_TITLE = "mirrorLagStrategyTitle"
    private const val KEY_LAG_STRATEGY_ENABLED = "lagStrategyEnabled"

    // 云控开关，值为 "1" 时开启
    private const val KEY_SRT_CONFIG = "key_srt_config"

    /** 正在等待切换结果。 */
    @Volatile private var switching = false

    /** 最近一次进入处理中的时间（毫秒）。 */
    @Volatile private var lastSwitchTime = 0L

    /** 切换前的选项，失败时用于回滚。 */
    @Volatile private var previousOption: LagOption? = null

    /**
     * Minimum time switchingState stays true after a switch starts. selectOption ignores new picks
     * while it is true.
     */
    private const val DEBOUNCE_MS = 1000L
    /**
     * If no result arrives this long after beginSwitch with showSwitching, onSwitchTimeout treats
     * the switch as failed and rolls back.
     */
    private const val SWITCH_TIMEOUT_MS = 15_000L

    /** 无回调的下发：5s 内未报 FAIL 即视为已生效。 */
    private const val FALLBACK_DELAY_MS = 5_000L

    /**
     * Every delayed runnable is posted here, so each runs on the main thread and removeCallbacks
     * can cancel it by identity.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Resolved when the object is first loaded, against the repo's current items. The option list
     * must not be empty, because resolveSavedOption ends in first().
     */
    private val selectedOption = MutableStateFlow(resolveSavedOption(LagStrategyRepo.items.value))
    val selectedOptionFlow: StateFlow<LagOption> = selectedOption

    private val switchingState = MutableStateFlow(false)
    val switchingFlow: StateFlow<Boolean> = switchingState

    /**
     * Runs when the debounce window ends. It clears the UI flag only if no result is pending, so a
     * pending switch keeps the flag up until onSwitchResult.
     */
    private val clearSwitchingRunnable = Runnable { resetSwitchingIfIdle() }

    private val enabledState = MutableStateFlow(isLagStrategyEnabled())
    val enabledFlow: StateFlow<Boolean> = enabledState
    val lagEnabledFlow: StateFlow<Boolean> get() = enabledState

    /**
     * These JvmName methods give Java callers selectedOption() and switching() alongside the
     * property getters.
     */
    @JvmName("selectedOption")
    fun getSelectedOptionFlow(): StateFlow<LagOption> = selectedOption

    @JvmName("switching")
    fun getSwitchingFlow(): StateFlow<Boolean> = switchingState

    private val switchTimeoutRunnable = Runnable { onSwitchTimeout() }

    private val assumeAppliedRunnable = Runnable { assumeSwitchApplied() }

    private fun onSwitchTimeout() {
        // With no pending switch and no rollback target, the timeout is stale and nothing happens.
        if (!switching && previousOption == null) return
        LePlayLog.w(TAG, "switch result timeout → treat as fail")
        onSwitchResult(success = false, reason = "timeout")
    }

    /** 最近一次切换起 [DEBOUNCE_MS] 内为处理中，到期自清。 */
    private fun scheduleSwitchingReset() {
        // This is the remaining debounce time. If the switch began 300 ms ago, the delay is 700 ms
        // and the flag clears later. If the result comes after 1200 ms, the delay is -200 ms and
        // the flag clears at once.
        val delay = DEBOUNCE_MS - (System.currentTimeMillis() - lastSwitchTime)
        mainHandler.removeCallbacks(clearSwitchingRunnable)
        if (delay <= 0) {
            switchingState.value = false
        } else {
            mainHandler.postDelayed(clearSwitchingRunnable, delay)
        }
    }

    /** 无回调的下发：窗口内未观测到 FAIL 即视为已生效。 */
    private fun assumeSwitchApplied() {
        // Only drops the rollback target. A FAIL reported after this finds prev null and logs "no
        // rollback target" without rolling back.
        if (previousOption != null) {
            LePlayLog.i(TAG, "latency change: no FAIL within window → assume applied")
            previousOption = null
        }
    }

    /**
     * Both the user preference and the cloud config must be on, and each reads as on when its read
     * fails.
     */
    private fun isLagStrategyEnabled(): Boolean = isUserLagEnabled() && isCloudLagEnabled()

    @JvmStatic
    fun isUserLagEnabled(): Boolean =
        runCatching { SpUtils.getBoolean(KEY_LAG_STRATEGY_ENABLED, true) }
            .getOrDefault(true)

    /** 用户总开关：写入 SP 后重算 [enabledFlow]。 */
    @JvmStatic
    fun setUserLagEnabled(on: Boolean) {
        // Write failures are swallowed. updateEnabledState re-reads storage, so the flow shows
        // what was actually stored.
        runCatching { SpUtils.putBoolean(KEY_LAG_STRATEGY_ENABLED, on) }
        LePlayLog.i(TAG, "user switch → $on")
        updateEnabledState()
    }

    /**
     * Called once a selection has been dispatched, with prev as the rollback target. It cancels
     * the earlier switch's timeout and assume-applied runnables, so only the latest switch
     * governs.
     */
    fun beginSwitch(prev: LagOption?, showSwitching: Boolean) {
        previousOption = prev
        mainHandler.removeCallbacks(switchTimeoutRunnable)
        mainHandler.removeCallbacks(assumeAppliedRunnable)
        if (showSwitching) {
            switching = true
            // Calls startSwitching only when the flag is not already raised. This keeps the
            // lastSwitchTime set by selectOption, so the debounce is not extended.
            if (!switchingState.value) {
                startSwitching()
            }
            mainHandler.postDelayed(switchTimeoutRunnable, SWITCH_TIMEOUT_MS)
        } else {
            // 无回调下发：不挂 switching，后台静默应用。
            mainHandler.postDelayed(assumeAppliedRunnable, FALLBACK_DELAY_MS)
        }
    }

    fun onSwitchResult(success: Boolean, reason: String) {
        mainHandler.removeCallbacks(switchTimeoutRunnable)
        mainHandler.removeCallbacks(assumeAppliedRunnable)
        // A result is no longer pending. The UI flag then clears once at least DEBOUNCE_MS has
        // passed since lastSwitchTime.
        switching = false
        scheduleSwitchingReset()

        val prev = previousOption
        previousOption = null
        when {
            success -> LePlayLog.i(TAG, "switch ok ($reason): ${selectedOption.value.label}")
            // Rolls back only to a different option. For example, picking B while on A gives prev
            // = A; on failure A is saved, published again and a toast is shown.
            prev != null && prev != selectedOption.value -> {
                LePlayLog.i(
                    TAG, "switch fail ($reason): ${selectedOption.value.label} → rollback ${prev.label}"
                )
                persistOption(prev)
                selectedOption.value = prev
                // Posted to the main handler so the toast shows on the main thread whatever thread
                // reported the result.
                mainHandler.post { showSwitchFailedToast() }
            }
            else -> LePlayLog.w(TAG, "switch fail ($reason), no rollback target")
        }
    }

    /** SRT 启动失败：回落到无延迟选项，只更新持久化与状态，不再下发。 */
    fun fallbackOnSrtFailure(reason: String) {
        // The fallback is the first option without latency, or else the first option. If it is
        // already selected, nothing changes. Switching flags and the rollback target are left
        // alone.
        val fallback = getFallbackOption()
        if (fallback == selectedOption.value) return
        LePlayLog.w(
            TAG, "start on SRT failed ($reason): ${selectedOption.value.label} → fallback ${fallback.label}"
        )
        persistOption(fallback)
        selectedOption.value = fallback
    }

    fun getFallbackOption(): LagOption =
        LagStrategyRepo.items.value.firstOrNull { !it.hasLatency }
            ?: LagStrategyRepo.items.value.first()

    /** 启动侧进入 switching：不经 [beginSwitch]，也不挂超时。 */
    fun markSwitching() {
        // No timeout is set, so switching stays true until onSwitchResult or reset. Until then,
        // clearSwitchingRunnable leaves the UI flag up.
        switching = true
        if (!switchingState.value) {
            startSwitching()
        }
    }

    /** 是否走 SRT：开关打开 + 平滑档位 + 模式已定 + 非云镜像 + 非 DLNA + sink 支持。 */
    fun shouldUseSrt(
        lagEnabled: Boolean,
        currentMode: MirrorMode,
        modeDecided: Boolean,
        isCloudMirror: Boolean,
        isDlna: Boolean,
        sinkSupportSrt: Boolean
    ): Boolean =
        lagEnabled && currentMode == MirrorMode.SMOOTH && modeDecided &&
            !isCloudMirror && !isDlna && sinkSupportSrt

    /**
     * 镜像控制卡是否展示防卡顿行：开关打开 + 平滑档位 + 非云镜像 + 非兼容模式，且 sink 支持 SRT
     * 或当前已在延迟档位（以便切回关闭）。
     */
    fun shouldShowLagRow(
        available: Boolean,
        mode: MirrorMode,
        lagSupported: Boolean,
        cloudMirror: Boolean,
        compatMode: Boolean,
        lowLatency: Boolean
    ): Boolean =
        available && mode == MirrorMode.SMOOTH && !cloudMirror && !compatMode && (lagSupported || lowLatency)

    /** 选项表变化后重算选中项。 */
    fun refreshSelectedOption() {
        // Re-resolving may save the option again under its id when it was matched by title or
        // legacy milliseconds.
        val resolved = resolveSavedOption(LagStrategyRepo.items.value)
        if (resolved == selectedOption.value) return
        selectedOption.value = resolved
        LePlayLog.i(TAG, "onOptionsChanged → ${resolved.label}/${resolved.idOrTitle}")
    }

    fun reset() {
        // Cancels all three runnables, then clears both flags and the rollback target without
        // rolling back.
        mainHandler.removeCallbacks(switchTimeoutRunnable)
        mainHandler.removeCallbacks(assumeAppliedRunnable)
        mainHandler.removeCallbacks(clearSwitchingRunnable)
        switching = false
        switchingState.value = false
        previousOption = null
        LagStrategyRepo.applyPending()
    }

    /** 云控开关：默认 "1"，读取失败时也按开处理。 */
    private fun isCloudLagEnabled(): Boolean =
        runCatching { Preference.getInstance().get(KEY_SRT_CONFIG, "1") }.getOrDefault("1") == "1"

    /**
     * 重算 [enabledFlow]（user AND cloud），变化时记日志。
     */
    fun updateEnabledState(): Boolean {
        val enabled = isLagStrategyEnabled()
        if (enabledState.value != enabled) {
            LePlayLog.i(
                TAG, "enabled → $enabled (user=${isUserLagEnabled()} cloud=${isCloudLagEnabled()})"
            )
        }
        // Assigned even when unchanged. StateFlow does not emit a value equal to the current one.
        enabledState.value = enabled
        return enabled
    }

    /** 用户选档入口：防抖门 → 持久化 → 进入 switching → 通知镜像与网页投屏。 */
    fun selectOption(opt: LagOption) {
        val prev = selectedOption.value
        // Picking the current option does nothing. Picks are ignored while the flag is up, whether
        // for debounce or for a pending result.
        if (opt == prev) return
        if (switchingState.value) {
            LePlayLog.i(TAG, "select ${opt.label} ignored: switching/debounce")
            return
        }
        // Saved and published before the managers are notified. prev is passed along so they can
        // hand it to beginSwitch as the rollback target.
        persistOption(opt)
        selectedOption.value = opt
        startSwitching()
        LePlayLog.i(TAG, "select: ${prev.label} → ${opt.label}/${opt.latencyMs}ms")
        LelinkMirrorManager.onLagStrategySelected(opt, prev)
        WebCastController.onLagStrategySelected(opt, prev)
    }

    private fun startSwitching() {
        // scheduleSwitchingReset measures the debounce remainder from this time.
        lastSwitchTime = System.currentTimeMillis()
        switchingState.value = true
        mainHandler.removeCallbacks(clearSwitchingRunnable)
        mainHandler.postDelayed(clearSwitchingRunnable, DEBOUNCE_MS)
    }

    private fun resetSwitchingIfIdle() {
        if (!switching) {
            switchingState.value = false
        }
    }

    private fun persistOption(opt: LagOption) {
        // Id and label are written in one asynchronous edit, and any failure is swallowed.
        runCatching {
            SpUtils.getEdit()
                .putString(KEY_MIRROR_LAG_STRATEGY, opt.idOrTitle)
                .putString(KEY_MIRROR_LAG_STRATEGY_TITLE, opt.label)
                .apply()
        }
    }

    private fun showSwitchFailedToast() {
        runCatching { ToastUtils.toastMessage("切换失败，请稍后重试") }
    }

    /**
     * 解析启动期选中项：优先 opt id；旧 title / 旧 latency_ms 只作为启动期兜底并回写 id。
     */
    private fun resolveSavedOption(options: List<LagOption>): LagOption {
        // Resolution order is id match, then title match, then the saved id read as a latency in
        // milliseconds, then the default-marked option, then the first. The title and millisecond
        // matches save the option again under its id. For example, a saved "200" that matches no
        // id, with a blank title, selects the option whose latencyMs is 200.
        val savedId = runCatching { SpUtils.getString(KEY_MIRROR_LAG_STRATEGY, "") }.getOrNull().orEmpty()
        options.firstOrNull { it.idOrTitle == savedId }?.let { return it }

        val savedTitle = runCatching { SpUtils.getString(KEY_MIRROR_LAG_STRATEGY_TITLE, "") }.getOrNull().orEmpty()
        options.firstOrNull { savedTitle.isNotBlank() && it.label == savedTitle }
            ?.also { matched ->
                LePlayLog.i(TAG, "resolve: saved=$savedId/$savedTitle → ${matched.idOrTitle} by title/legacy ms, re-persist")
                persistOption(matched)
            }?.let { return it }

        val savedLegacyMs = savedId.toIntOrNull()
        val repaired = savedLegacyMs?.let { legacyMs -> options.firstOrNull { it.latencyMs == legacyMs } }
        if (repaired != null) {
            LePlayLog.i(TAG, "resolve: saved=$savedId/$savedTitle → ${repaired.idOrTitle} by title/legacy ms, re-persist")
            persistOption(repaired)
            return repaired
        }
        // An empty option list throws here.
        return options.firstOrNull { it.isSelectedByDefault } ?: options.first()
    }
}
