/*
 * Keeps the home page's meeting card as a state flow that moves through Idle, Launching, Pending,
 * Active and Ended. It drives the meeting page through MeetingController and
 * CreateDiscussActivity. While enabled it listens for MeetingJoinedEvent to become Active.
 * syncWithMeetingPage corrects the card against WRStatusManager whenever a conflict is checked or
 * the meeting is entered. Create requests report to the callback set with setLaunchCallback, so
 * the host sets it before calling the create methods; joins report through their own lambdas.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.meeting

import android.app.Activity
import android.content.Intent
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MeetingJoinedEvent
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.WRStatusManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

/**
 * 首页（AI 对话）与多人会议页（[CreateDiscussActivity] / [MeetingController]）之间的桥：
 * 保存首页会议卡片的状态，按首页的请求发起、加入、回到会议，并在其他投屏开始前检查是否正在会议中。
 */
object MeetingBridge {
    private const val TAG = "MeetingBridge"

    /** 会议页的 castType：发起空会议、带本地文件、带在线文档（与会议页 CastContentView 的取值相同）。 */
    private const val CAST_TYPE_FILE = 1
    private const val CAST_TYPE_ONLINE_DOC = 4
    private const val CAST_TYPE_PLAIN = 5

    /** 会议页每次进入时写下的会议号。 */
    private const val KEY_MEETING_ID = "pre_meeting_id"

    sealed class MeetingState {
        object Idle : MeetingState()

        /** 已请求发起，会议页还未打开。 */
        object Launching : MeetingState()

        /** 会议页已打开，等待入会。 */
        object Pending : MeetingState()

        data class Active(
            val meetingId: String,
            val startTimeMs: Long,
            val memberList: List<Member> = emptyList(),
        ) : MeetingState()

        data class Ended(val meetingId: String, val startTimeMs: Long, val endTimeMs: Long) : MeetingState()
    }

    /** 与会者；roomCode 非空的是电视（投屏码入会），为空的是手机。 */
    data class Member(val uid: String, val name: String, val roomCode: String = "")

    /** 投屏前的会议检查结果：null 为可继续。 */
    sealed class CastAction {
        /** 电视还不能发起会议（未登录）。 */
        object Unsupported : CastAction()

        /** 正在会议中，其他投屏需先"加入会议"。 */
        data class InMeeting(val meetingId: String) : CastAction()
    }

    private val stateFlow = MutableStateFlow<MeetingState>(MeetingState.Idle)
    val meetingState: StateFlow<MeetingState> = stateFlow.asStateFlow()

    /** 发起会议时电视未登录（卡片显示 "tv_unauth"）。 */
    private val tvUnauthorizedFlow = MutableStateFlow(false)
    /**
     * Read-only view of tvUnauthorizedFlow.
     */
    val creatingFlowReadOnly: StateFlow<Boolean> = tvUnauthorizedFlow.asStateFlow()

    /** 电视不支持会议（卡片显示 "not_supported"）。 */
    private val tvUnsupportedFlow = MutableStateFlow(false)
    val tvUnsupportedFlowReadOnly: StateFlow<Boolean> = tvUnsupportedFlow.asStateFlow()

    /**
     * Told the result of each create request: the conflict that stopped it, or null once the page
     * was opened.
     */
    private var launchCallback: ((CastAction?) -> Unit)? = null
    private var bridgeEnabled = false

    /** 首页进入组合时启用：收会议入会事件，并按会议页的现状校正卡片状态。 */
    fun enableBridge() {
        // The flag keeps register and unRegister from running twice.
        if (bridgeEnabled) return
        bridgeEnabled = true
        LeboEvent.getDefault().register(this)
        // Syncing right after registering catches a meeting that started or ended while the bridge
        // was off.
        syncWithMeetingPage()
    }

    fun disableBridge() {
        if (!bridgeEnabled) return
        bridgeEnabled = false
        LeboEvent.getDefault().unRegister(this)
    }

    @LeboSubscribe
    fun onMeetingJoined(event: MeetingJoinedEvent?) {
        // The event's content is not read. The id is the one the meeting page stored ("" if none)
        // and the start time is the arrival time. An existing Active is kept, so repeated events
        // do not reset its start.
        val state = stateFlow.value
        if (state !is MeetingState.Active) {
            stateFlow.value = MeetingState.Active(SpUtils.getString(KEY_MEETING_ID, ""), System.currentTimeMillis())
        }
    }

    /** 会议页已结束（如离会）而卡片仍在会议中时转为 Ended；会议页已在会议中而卡片还在等待时转为 Active。 */
    fun syncWithMeetingPage() {
        val inMeeting = WRStatusManager.mInstance.meetingIsExist()
        when (val state = stateFlow.value) {
            is MeetingState.Active -> if (!inMeeting) {
                stateFlow.value = MeetingState.Ended(state.meetingId, state.startTimeMs, System.currentTimeMillis())
            }
            // Only Pending is promoted; a Launching card waits for the event, and Idle or Ended
            // stay as they are.
            MeetingState.Pending -> if (inMeeting) onMeetingJoined(null)
            else -> Unit
        }
    }

    fun setLaunchCallback(callback: ((CastAction?) -> Unit)?) {
        launchCallback = callback
    }

    /** 标记"发起中"；取消时只把 Launching 退回 Idle，不动已建立的会议。 */
    fun setLaunching(launching: Boolean) {
        if (launching) {
            stateFlow.value = MeetingState.Launching
        } else if (stateFlow.value == MeetingState.Launching) {
            stateFlow.value = MeetingState.Idle
        }
    }

    /** 上一次会议的结束卡片不再保留。 */
    fun resetStaleEnded() {
        if (stateFlow.value is MeetingState.Ended) stateFlow.value = MeetingState.Idle
    }

    fun resetToIdle() {
        stateFlow.value = MeetingState.Idle
        tvUnauthorizedFlow.value = false
        tvUnsupportedFlow.value = false
    }

    /** 打开会议码输入框前：清掉上次的电视错误与结束卡片。 */
    fun prepareJoin() {
        tvUnauthorizedFlow.value = false
        resetStaleEnded()
    }

    /** 当前的会议冲突：有进行中（或正在发起）的会议时为 [CastAction.InMeeting]，否则 null。 */
    private fun currentConflict(): CastAction? {
        // Syncing first turns a stale Active into Ended, so a meeting that has closed is no
        // conflict.
        syncWithMeetingPage()
        return when (val state = stateFlow.value) {
            is MeetingState.Active -> CastAction.InMeeting(state.meetingId)
            // No id exists yet in these states, so the conflict carries an empty one.
            MeetingState.Launching, MeetingState.Pending -> CastAction.InMeeting("")
            else -> if (WRStatusManager.mInstance.meetingIsExist()) {
                // The card shows no meeting while the page reports one, for example after
                // resetToIdle; the stored id is used.
                CastAction.InMeeting(SpUtils.getString(KEY_MEETING_ID, ""))
            } else null
        }
    }

    /** 投其他内容前检查会议冲突，结果交给 [callback]（null 为可继续）。 */
    fun guardMeeting(callback: (CastAction?) -> Unit) {
        callback(currentConflict())
    }

    fun guardAgainstMeeting(callback: (CastAction?) -> Unit) = guardMeeting(callback)

    fun createMeetingPlain(activity: Activity) {
        launchMeetingPage(activity, CAST_TYPE_PLAIN, null)
    }

    fun createFromDocument(activity: Activity, file: File) {
        launchMeetingPage(activity, CAST_TYPE_FILE, file.absolutePath)
    }

    fun createFromOnlineDoc(activity: Activity, etag: String?, url: String?, fileName: String, fileId: String?) {
        // Only url reaches the page; fileName, etag and fileId are only logged.
        LePlayLog.i(TAG, "createFromOnlineDoc: $fileName etag=$etag fileId=$fileId")
        launchMeetingPage(activity, CAST_TYPE_ONLINE_DOC, url)
    }

    /** 结束卡片上的"重新发起"。 */
    fun createMeeting(activity: Activity, state: MeetingState) {
        LePlayLog.i(TAG, "createMeeting: restart from $state")
        resetStaleEnded()
        createMeetingPlain(activity)
    }

    private fun launchMeetingPage(activity: Activity, castType: Int, fileParam: String?) {
        // A Launching state is the host's own request, not a conflict. After setLaunching(true),
        // currentConflict() reports InMeeting(""), but takeIf drops it and the launch goes on.
        val conflict = currentConflict().takeIf { stateFlow.value != MeetingState.Launching }
        if (conflict != null) {
            // A meeting is already running: the host decides (join it or drop this request).
            setLaunching(false)
            launchCallback?.invoke(conflict)
            return
        }
        stateFlow.value = MeetingState.Launching
        // Set before opening: openMeetingPage's default castType is read back from the controller.
        MeetingController.mInstance.setCastType(castType)
        MeetingController.mInstance.setFileParam(fileParam)
        MeetingController.mInstance.launchedFromChatUi = true
        openMeetingPage(activity)
        // Pending is set once startActivity returns; Active comes later from the event or a sync.
        stateFlow.value = MeetingState.Pending
        launchCallback?.invoke(null)
    }

    private fun openMeetingPage(activity: Activity, castType: Int = MeetingController.mInstance.getCastType()) {
        val intent = Intent(activity, CreateDiscussActivity::class.java)
            .putExtra("castType", castType)
            .putExtra(CreateDiscussActivity.KEY_FROM, CreateDiscussActivity.FROM_CHAT_UI)
        activity.startActivity(intent)
    }

    /** 回到进行中的会议页。 */
    fun enterMeeting(activity: Activity) {
        // Syncing first turns a card still showing Active into Ended before the toast.
        if (!WRStatusManager.mInstance.meetingIsExist()) {
            syncWithMeetingPage()
            ToastUtils.toastMessage("会议已结束")
            return
        }
        // REORDER_TO_FRONT brings an existing CreateDiscussActivity in the task forward instead of
        // stacking a new one.
        activity.startActivity(
            Intent(activity, CreateDiscussActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra(CreateDiscussActivity.KEY_FROM, CreateDiscussActivity.FROM_CHAT_UI)
        )
    }

    /** 按会议号入会（扫码、推送等带来的 roomId）：先由会议控制器校验会议号，通过后打开会议页。 */
    fun joinMeeting(activity: Activity, roomId: String, onJoined: () -> Unit, onFailed: () -> Unit) {
        // An empty id fails at once and leaves the state unchanged.
        if (roomId.isEmpty()) {
            onFailed()
            return
        }
        // Launching is set before the code is checked, so a conflict check during validation
        // reports InMeeting("").
        stateFlow.value = MeetingState.Launching
        MeetingController.mInstance.setCode(roomId) { ok ->
            if (ok) {
                MeetingController.mInstance.launchedFromChatUi = true
                // No castType is set on this path, so the page receives whatever castType the
                // controller last held.
                openMeetingPage(activity)
                stateFlow.value = MeetingState.Pending
                onJoined()
            } else {
                // Reverts only a card still in Launching.
                setLaunching(false)
                onFailed()
            }
        }
    }

    /** 会议卡片"加入会议"弹窗：会议号为 1~8 位数字。 */
    fun joinByMeetingCode(
        activity: Activity,
        code: String,
        onError: () -> Unit,
        onSuccess: () -> Unit,
        fromCodeDialog: Boolean = false,
    ) {
        val trimmed = code.trim()
        // Example: " 0123 " trims to "0123" and passes; "123456789" fails on length and "12a" on
        // the digit check.
        if (trimmed.isEmpty() || trimmed.length > 8 || !trimmed.all { it.isDigit() }) {
            ToastUtils.toastMessage("请输入正确的会议码")
            onError()
            return
        }
        LePlayLog.i(TAG, "joinByMeetingCode: fromCodeDialog=$fromCodeDialog")
        joinMeeting(activity, trimmed, onJoined = onSuccess, onFailed = onError)
    }
}
