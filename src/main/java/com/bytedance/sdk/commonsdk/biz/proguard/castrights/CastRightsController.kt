/*
 * Coordinates mirror-cast rights for one session at a time. checkMirrorRights resets everything,
 * records the session, and launches a watcher job and a delayed check job on a main-thread
 * supervisor scope. The apply functions then set resolution rights, degrade state and remaining
 * time. The delayed check and the expiry jobs all go into the single countdownJob slot, which the
 * scheduling paths clear before filling. Mode and degrade state are published as StateFlows for
 * the UI. applyTimedDegrade, applyDegradeConfig and pauseOnLegacyRestore read mirrorSession
 * unchecked, so checkMirrorRights must have run before them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.cards.MirrorDegradeState
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.control.CastRightsHelper
import com.hpplay.waterrabbit.control.MemberRightController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 镜像投屏权益控制：会话开始后查询权益，按结果
 *  - 会员：放开分辨率（NONE）；
 *  - 降级试用：显示剩余时长，到点按 degradeType 停止或锁分辨率（DEGRADE）；
 *  - 旧版试用：按剩余时长倒计时，到点暂停并打开收银台（LEGACY）。
 * 会话结束时一切复位。
 */
object CastRightsController {
    private const val TAG = "MirrorRightsCtrl"

    enum class RightsMode { NONE, LEGACY, DEGRADE }

    /**
     * SupervisorJob keeps one failing job from cancelling the others. Dispatchers.Main runs every
     * job on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** 当前受控的镜像会话 */
    lateinit var mirrorSession: MirrorController2
        private set

    /** 防抖查询或到点任务（同一时刻只有一个） */
    @Volatile
    var countdownJob: Job? = null

    /**
     * Launched by checkMirrorRights and cancelled only in reset.
     */
    private var watchJob: Job? = null

    private val modeState = MutableStateFlow(RightsMode.NONE)
    val rightsMode: StateFlow<RightsMode> = modeState.asStateFlow()

    private val degradeState = MutableStateFlow<MirrorDegradeState?>(null)

    /** 降级提示条状态；null 为未降级 */
    val degradeStateFlow: StateFlow<MirrorDegradeState?> = degradeState.asStateFlow()

    /** 旧版试用剩余秒数 */
    @Volatile
    private var legacyRemainSeconds = 0

    fun setRightsMode(mode: RightsMode) {
        LePlayLog.i(TAG, "rights mode ${modeState.value} → $mode")
        modeState.value = mode
    }

    /**
     * 开始管控 [session]：会话活动时防抖 1.5 秒后查询权益；会话结束时复位。
     */
    fun checkMirrorRights(session: MirrorController2) {
        // Resetting first cancels the previous session's watcher and countdown, so a repeated
        // check never leaves two of either running.
        reset()
        mirrorSession = session
        watchJob = scope.launch { watchTargetActiveJob() }
        // Putting the delayed check in countdownJob means any later clearCountdown also cancels a
        // check that has not fired yet.
        countdownJob = scope.launch { debounceCheckJob(session) }
    }

    /** 镜像就绪时重新查询当前会话的权益 */
    fun checkMirrorReady() {
        // Does nothing before any session is set or while it is inactive. Otherwise it re-runs the
        // whole start, which also returns the mode to NONE.
        if (::mirrorSession.isInitialized && mirrorSession.isActive.value) {
            checkMirrorRights(mirrorSession)
        }
    }

    /** 查询当前会话的权益；非会员时暂停推流 */
    fun checkRights(session: MirrorController2) {
        if (!session.isActive.value) return
        val isCloud = SDKManager.getInstance().isCloudMirror
        // Unlike checkMirrorRights, this queries at once, with no reset, no debounce and no change
        // to mirrorSession.
        CastRightsHelper.checkMirrorRight(isCloud, RightResultCallback(pauseOnLegacy = true))
    }

    /** 会员：取消倒计时与降级，放开分辨率 */
    fun applyFullRights() {
        // Cancels any pending check or expiry and drops the degrade state before lifting the
        // resolution lock.
        clearCountdown()
        clearDegradeConfig()
        if (::mirrorSession.isInitialized) {
            // The isInitialized guard lets full rights be applied before any session is set.
            mirrorSession.applyResolutionRight(canSwitch = true)
        }
        MemberRightController.mInstance.getRights(1, ExtraTimeResetAction)
    }

    /**
     * 降级试用 [remain] 秒：显示剩余时长并上报使用时长，到点按 [config] 降级。
     */
    fun applyTimedDegrade(remain: Int, config: CastRightsHelper.DegradeConfig) {
        // Replaces any earlier countdown, so this expiry is the only one pending.
        clearCountdown()
        degradeState.value = MirrorDegradeState(
            degradeHit = true,
            remainSecondsAtCheck = remain,
            checkedAtMs = System.currentTimeMillis(),
        )
        CastRightsHelper.startDegradeReport()
        // Resolution stays switchable during the trial.
        mirrorSession.applyResolutionRight(canSwitch = true)
        countdownJob = scope.launch { scheduleExpiryJob(remain, DegradeTimeoutAction(config)) }
    }

    /**
     * 无试用时长的降级：degradeType 1 停止镜像；其它锁定到下发的分辨率。
     */
    fun applyDegradeConfig(config: CastRightsHelper.DegradeConfig) {
        // Reporting stops here, while the timed path starts it, because no trial time is left to
        // report.
        CastRightsHelper.stopDegradeReport()
        degradeState.value = MirrorDegradeState(
            degradeHit = true,
            remainSecondsAtCheck = 0,
            checkedAtMs = System.currentTimeMillis(),
        )
        if (config.degradeType == 1) {
            LePlayLog.online(TAG, "降级 degradeType=1 → 停止镜像")
            // This job is not stored in countdownJob, so neither clearCountdown nor reset cancels
            // it. Since launch dispatches to the main looper, openCashier below runs before the
            // job's body.
            scope.launch { mirrorStateControlJob() }
            LegacyAuth.openCashier()
        } else {
            // Matches the config's resolution against each spValue. With no match, the lock falls
            // back to P720.
            val lockTo = MirrorResolution.values().firstOrNull { it.spValue == config.resolution }
                ?: MirrorResolution.P720
            LePlayLog.online(TAG, "降级 → 锁定分辨率 ${lockTo.spValue}")
            // Locks at once and shows the VIP badge; canSwitch false keeps the user from changing
            // resolution.
            mirrorSession.applyResolutionRight(
                canSwitch = false,
                forceLockNow = true,
                lockTo = lockTo,
                showVipBadge = true,
            )
        }
    }

    /** 清除降级状态并停止降级上报 */
    fun clearDegradeConfig() {
        degradeState.value = null
        CastRightsHelper.stopDegradeReport()
    }

    /** 旧版试用：记录剩余秒数并同步到电视 */
    fun applyLegacyRemain(remain: Int) {
        // Negative values are clamped before syncing, so -5 becomes 0.
        legacyRemainSeconds = remain.coerceAtLeast(0)
        MemberRightController.mInstance.syncExtraTimeToTv(legacyRemainSeconds)
    }

    /**
     * 旧版无权益：[pauseOnLegacy] 时立即到点，否则按本地免费时长计时。
     */
    fun applyLegacyRights(pauseOnLegacy: Boolean) {
        // pauseOnLegacy forces 0 seconds. Otherwise the free limit comes from preferences, keyed
        // by cloud or local mirroring, and is 0 when unset.
        legacyRemainSeconds = if (pauseOnLegacy) {
            0
        } else {
            val key = if (SDKManager.getInstance().isCloudMirror) "cloud_mirror_limit_time" else "local_mirror_limit_time"
            SpUtils.getInt(key, 0)
        }
    }

    /** 旧版试用剩余时长到点后 [timeOver] */
    fun scheduleLegacyTimeOver() {
        clearCountdown()
        // legacyRemainSeconds is read when the job body runs, so applyLegacyRemain or
        // applyLegacyRights has to set it first.
        countdownJob = scope.launch { scheduleExpiryJob(legacyRemainSeconds, LegacyTimeOverAction) }
    }

    /**
     * 旧版试用结束：在首页时暂停并打开收银台；不在首页时等回到首页再处理。
     */
    fun timeOver() {
        // Clearing here also cancels any pending expiry when timeOver is called directly.
        clearCountdown()
        val activity = ActivityLifecycle.getInstance().currentActivity
        // Only an unfinished ChatUiActivity in front counts as being on the home screen.
        if (activity is ChatUiActivity && !activity.isFinishing) {
            pauseOnLegacyRestore(activity)
        } else {
            val app = Utils.getContext().applicationContext as android.app.Application
            // Each such call registers a new ChatUiLifecycleCallbacks on the application.
            app.registerActivityLifecycleCallbacks(ChatUiLifecycleCallbacks(app))
        }
    }

    /** 暂停镜像并打开收银台 */
    fun pauseOnLegacyRestore(activity: Activity) {
        LePlayLog.online(TAG, "legacyTimeOver: 暂停镜像并打开收银台 ${activity.javaClass.simpleName}")
        mirrorSession.pause()
        LegacyAuth.openCashier()
    }

    fun clearCountdown() {
        // The reference is set to null after cancelling, so later code sees no pending job.
        countdownJob?.cancel()
        countdownJob = null
    }

    /** 会话结束或断开：取消所有任务并清除降级 */
    fun reset() {
        clearCountdown()
        watchJob?.cancel()
        watchJob = null
        clearDegradeConfig()
        legacyRemainSeconds = 0
        // Sets the mode directly, so unlike setRightsMode this change is not logged.
        modeState.value = RightsMode.NONE
    }
}
