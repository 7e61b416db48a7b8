/*
 * Turns a push-right check into a decision for the caller, then drives the degrade bar state, the
 * degrade report and the trial countdown that follow from it. awaitPushDecision suspends on the
 * helper callback, tears down any previous countdown and report, and records one of three things:
 * remaining trial seconds, a pending zero-second bar, or nothing. onPushStarted consumes that
 * record once, so it only acts after a decision has arrived. stop, also triggered when activeFlow
 * turns false, cancels the countdown, stops the report and clears the published state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import android.content.DialogInterface
import com.bytedance.sdk.commonsdk.biz.proguard.cards.MirrorDegradeState
import com.hpplay.chatui.member.PushRightsDecision
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.member.dialog.guard.IVipGuard
import com.hpplay.member.dialog.guard.MemberGuardDialog
import com.hpplay.waterrabbit.control.CastRightsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 投屏推送权益会话。
 *
 *  - TRY：立即返回 ORIGINAL，记录剩余秒数；首图上推后由 [onPushStarted] 启上报 + 倒计时，
 *    到点按 degradeType 停止推送（1）或压缩重推（其它）。
 *  - VIP：返回 ORIGINAL，不压缩。
 *  - 其它：degradeType=1 → 停止推送 + 会员引导弹窗（STOP）；否则 → 压缩（COMPRESS），
 *    首图上推后显示 00:00 状态。
 *  - [stop]：取消倒计时 + 停上报 + 清 UI。
 */
class PushRightsSession(
    private val scope: CoroutineScope,
    activeFlow: Flow<Boolean>,
    private val guard: IVipGuard,
    /** TRY 倒计时结束且 degradeType=1 时回调：停止推送。 */
    private val onDegradeStop: () -> Unit,
    /** TRY 倒计时结束且 degradeType≠1 时回调：压缩后重推。 */
    private val onDegradeOnExpiry: () -> Unit,
) {
    companion object {
        private const val TAG = "PushRightsSession"
    }

    /** TRY 倒计时任务；仅在首图上推后创建。 */
    private var countdownJob: Job? = null

    /** 推送权益倒计时总时长（秒）；非 null = 待首图上推后才真正启上报+倒计时。 */
    @Volatile
    private var remainSeconds: Int? = null

    /**
     * true = 无剩余秒数的压缩态；等首图上推后由 [onPushStarted] 写一次 00:00 状态，不起倒计时。
     */
    @Volatile
    private var pendingExpiry = false

    /** TRY 回包的 degradeType（1 = 到点停止推送并弹会员引导；其它 = 到点压缩重推）。 */
    @Volatile
    private var degradeType: Int = 0

    /** 会员引导弹窗；防重复弹出，dismiss 时清理。 */
    private var guardDialog: MemberGuardDialog? = null

    /**
     * Written from the helper callback, the countdown coroutine and stop; observers read it only
     * through state.
     */
    private val _state = MutableStateFlow<MirrorDegradeState?>(null)

    /** 降级 UI 状态；null = 未降级。 */
    val state: StateFlow<MirrorDegradeState?> = _state.asStateFlow()

    /** 回包 config 中的压缩参数。 */
    @Volatile
    var compression: Int = 0
        /**
         * Overwritten on every decision and set to 0 when the config is missing; stop leaves it as
         * is, so callers read it after awaitPushDecision returns.
         */
        private set

    /** 上报是否已启动（防重复 start）。 */
    @Volatile
    private var degraded = false

    init {
        // activeFlow 变为 false 时结束会话。
        scope.launch {
            // The first emission always passes, so an initial false calls stop on an empty
            // session, which only clears state. After that, repeated values are dropped and stop
            // runs once per change to false; the collector lives as long as scope.
            activeFlow.distinctUntilChanged().collect { active ->
                if (!active) stop()
            }
        }
    }

    /**
     * 弹出会员引导弹窗；无前台 Activity 时跳过，已在显示时不重复弹出。
     */
    private fun showDegradeGuard() {
        // A finishing Activity is treated like no Activity, so the dialog is never attached to a
        // window that is going away.
        val activity = ActivityLifecycle.getInstance().currentActivity?.takeIf { !it.isFinishing }
        if (activity == null) {
            LePlayLog.w(TAG, "showDegradeGuard: 无前台 Activity，跳过弹窗")
            return
        }
        // A dismissed dialog is not caught here because onDialogDismissed has already nulled the
        // reference.
        if (guardDialog?.isShowing == true) return
        val dialog = MemberGuardDialog(activity)
        dialog.setOnDismissListener { onDialogDismissed(it) }
        // 仅显式传 degraded=true，其余参数取默认值。
        dialog.showContent(guard, degraded = true)
        guardDialog = dialog
    }

    /**
     * Clearing the reference lets the next STOP decision or expired countdown show a fresh dialog.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        guardDialog = null
    }

    /** 启动降级上报（防重复）。 */
    private fun startDegradeReport() {
        // The degraded flag keeps start and stop paired, so CastRightsHelper receives at most one
        // start per stop.
        if (degraded) return
        degraded = true
        CastRightsHelper.startDegradeReport()
    }

    /** 停止上报（倒计时到点 / stop）。 */
    private fun stopDegradeReport() {
        if (!degraded) return
        degraded = false
        CastRightsHelper.stopDegradeReport()
    }

    /** 构造降级 UI 状态。 */
    private fun buildState(remain: Int) =
        MirrorDegradeState(
            degradeHit = true,
            remainSecondsAtCheck = remain,
            checkedAtMs = System.currentTimeMillis(),
        )

    /**
     * 拉取推送权益并给出决策。
     *
     * @return TRY / VIP → [PushRightsDecision.ORIGINAL]；
     *         其它 → degradeType=1 时 [PushRightsDecision.STOP]，否则 [PushRightsDecision.COMPRESS]。
     */
    suspend fun awaitPushDecision(): PushRightsDecision {
        // If checkPushRight never calls back, the caller stays suspended until its coroutine is
        // cancelled.
        return suspendCancellableCoroutine { cont ->
            CastRightsHelper.checkPushRight { result ->
                if (!cont.isActive) return@checkPushRight  // cont 已被取消，回调丢弃
                val cfg = result.config
                compression = cfg?.compression ?: 0
                val degradeType = cfg?.degradeType ?: 0    // 缺省按 0 处理
                // 新决策到来：先停上一轮倒计时/上报，再按新结论重置。
                countdownJob?.cancel(); countdownJob = null
                stopDegradeReport()
                when (result.rightCode) {
                    1 -> {
                        // A missing remainTime becomes 0, so the later countdown expires at once.
                        // For example, remain 30 gives a delay of 30000 ms.
                        val remain = result.remainTime ?: 0
                        LePlayLog.online(TAG, "推送权益 TRY ${remain}s → 待首图推上去再启上报/倒计时(到点 degradeType=$degradeType)")
                        // 记录剩余秒数，供 onPushStarted 消费。
                        remainSeconds = remain
                        pendingExpiry = false
                        this.degradeType = degradeType
                        // 立即返回 ORIGINAL：倒计时待首图上推后再起。
                        cont.resume(PushRightsDecision.ORIGINAL) { }
                    }

                    2 -> {
                        LePlayLog.online(TAG, "推送权益 VIP → 不压缩")
                        remainSeconds = null
                        pendingExpiry = false
                        // Clears any bar left over from an earlier trial or compression decision.
                        _state.value = null
                        cont.resume(PushRightsDecision.ORIGINAL) { }
                    }

                    else -> {
                        if (degradeType == 1) {
                            // 停止推送 + 会员引导弹窗，不起倒计时。
                            LePlayLog.online(TAG, "推送权益 NULL degradeType=1 → 停止推送 + 会员引导弹窗")
                            remainSeconds = null
                            pendingExpiry = false
                            _state.value = null
                            showDegradeGuard()
                            cont.resume(PushRightsDecision.STOP) { }
                        } else {
                            // 压缩；首图上推后由 onPushStarted 显示 00:00 状态。
                            LePlayLog.online(TAG, "推送权益 NULL degradeType=0 → 压缩（待首图推上去显小黄条 00:00）")
                            remainSeconds = null
                            // _state is not cleared here, so an earlier bar stays visible until
                            // onPushStarted writes the zero-second state.
                            pendingExpiry = true
                            cont.resume(PushRightsDecision.COMPRESS) { }
                        }
                    }
                }
            }
        }
    }

    /**
     * 首图已上推。
     * TRY 模式（[remainSeconds] 非 null）：写 UI，启上报 + n 秒倒计时；到点按 degradeType
     * 停止推送并弹会员引导，或写 00:00 状态后压缩重推。
     * 待压缩（[pendingExpiry]）：写一次 00:00 状态。其它情况无动作。
     */
    fun onPushStarted() {
        // run returns from onPushStarted itself. pendingExpiry is reset, so a second call without
        // a new decision writes nothing.
        val n = remainSeconds ?: run {
            if (pendingExpiry) {
                pendingExpiry = false
                _state.value = buildState(0)
            }
            return
        }
        // Because it is consumed, a repeated first-image callback cannot start a second countdown
        // or report.
        remainSeconds = null                      // 一次性消费
        LePlayLog.online(TAG, "首图已推 → 启上报 + 倒计时 ${n}s")
        _state.value = buildState(n)
        startDegradeReport()
        // The copy fixes which expiry branch this countdown takes, even if a later decision
        // changes degradeType.
        val snapshotDegradeType = degradeType
        countdownJob?.cancel()
        countdownJob = scope.launch {
            // The Long multiply cannot overflow Int. For example, n = 45 waits 45000 ms, and n of
            // 0 or less returns at once.
            delay(n * 1000L)
            stopDegradeReport()  // 到点停上报

            if (snapshotDegradeType == 1) {
                LePlayLog.online(TAG, "推送试用倒计时结束 degradeType=1 → 停止推送 + 会员引导弹窗")
                // The bar is cleared before the dialog is shown and the caller is told to stop
                // pushing.
                _state.value = null
                showDegradeGuard()
                onDegradeStop()
            } else {
                LePlayLog.online(TAG, "推送试用倒计时结束 → 停上报 + 压缩 + 重推")
                // The zero-second bar stays up while onDegradeOnExpiry recompresses and pushes
                // again.
                _state.value = buildState(0)
                onDegradeOnExpiry()
            }
        }
    }

    /** 停止会话：取消倒计时 + 停上报 + 清 UI（不清 [compression]）。 */
    fun stop() {
        // Resetting remainSeconds and pendingExpiry makes onPushStarted do nothing until the next
        // decision.
        countdownJob?.cancel(); countdownJob = null
        stopDegradeReport()
        remainSeconds = null
        pendingExpiry = false
        _state.value = null
    }
}
