/*
 * Holds one shared snapshot of the friend-cast room in a MutableStateFlow, and observers read it
 * through stateFlow. Event methods such as onPreparing, onRoomReady, onSharingStarted,
 * onSharingStopped and onRoomEnded move the phase and rewrite fields by copying the State. Two
 * private wall-clock anchors, roomReadyAtMs and sharingStartedAtMs, sit outside State and are
 * never published. onRoomReady, onRoomTiming and onSharingStarted set them, and onRoomEnded and
 * reset zero them. Share durations are worked out from these anchors, and some events also call
 * CastReporter.
 */
package com.hpplay.chatui.friendcast

import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.share.RoomMember
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 好友共享房间的全局状态：房间阶段、成员、音频开关、计时等，通过 [stateFlow] 对外发布。
 */
object FriendCastStore {
	private const val logTag = "FriendCastStore"

	enum class Phase { IDLE, PREPARING, INVITING, SHARING, ENDED }

	data class State(
		val phase: Phase = Phase.IDLE,
		val roomCode: String = "",
		val roomName: String = "",
		val members: List<RoomMember> = emptyList(),
		val micOn: Boolean = false,
		val audioOn: Boolean = false,
		val speakerState: Int = 0,
		val resolutionLabel: String = "1080P",
		val elapsedSec: Int = 0,
		val paused: Boolean = false,
		val endReason: Int = 0, // onRoomEnded 记录的结束原因
		// 共享时长（秒），由 onSharingStopped / onRoomEnded 写入
		val lastDurationSec: Int = 0,
		// 房主（ismain == 1 的成员）用户名，由 updateMembers 写入
		val hostName: String = "",
		val asViewer: Boolean = false,
		// 默认 -1，由 onTrialRemain 写入
		val trialRemainSec: Int = -1,
		// 最近一次 onTrialRemain 时的本机时间(ms)
		val trialCheckedAtMs: Long = 0L,
		val viewingRoomCode: String = "", // onViewerActive 写入的观看中房间码
		val shareInitiated: Boolean = false // setShareInitiated 置位，onRoomEnded / reset 清除
	) {
		/**
		 * Anything other than ismain == 1 counts as a non-host member, including values other than
		 * 0.
		 */
		val nonMainMembers: List<RoomMember> get() = members.filter { it.ismain != 1 }

		/**
		 * Becomes true as soon as setShareInitiated runs, so it can be true while the phase is
		 * still PREPARING or INVITING.
		 */
		val isSharing: Boolean get() = shareInitiated || phase == Phase.SHARING

		val hasNonMainMembers: Boolean get() = nonMainMembers.isNotEmpty()
	}

	/**
	 * State is immutable, and writers change it through update, which reruns the copy lambda if
	 * another thread changed the value meanwhile.
	 */
	private val mutableState = MutableStateFlow(State())
	val stateFlow: StateFlow<State> = mutableState.asStateFlow()

	/** 进入准备阶段：转 PREPARING 并清除结束原因 */
	fun onPreparing() {
		LePlayLog.i(logTag, "onPreparing")
		mutableState.update { it.copy(phase = Phase.PREPARING, endReason = 0) }
	}

	/**
	 * 房间就绪：转 INVITING 并写入房间码/房间名。
	 * 换了房间或尚未计时时重新开始房间计时；换了房间时清空共享计时。
	 */
	fun onRoomReady(roomCode: String, roomName: String) {
		LePlayLog.i(logTag, "onRoomReady roomCode=$roomCode")
		// Calling this again for the same room keeps the first anchor, so the room timer does not
		// restart. A new room code, or an anchor cleared to 0, starts it fresh.
		if (mutableState.value.roomCode != roomCode || roomReadyAtMs == 0L) {
			roomReadyAtMs = System.currentTimeMillis()
		}
		if (mutableState.value.roomCode != roomCode) {
			// For the same room the sharing anchor survives, so the duration keeps counting from
			// the first share start in that room.
			sharingStartedAtMs = 0L
		}
		mutableState.update {
			it.copy(
				phase = Phase.INVITING,
				roomCode = roomCode,
				roomName = roomName,
				endReason = 0
			)
		}
		CastReporter.reportInviteView(roomCode)
	}

	/**
	 * 用 sysTime - createTime（毫秒）回推房间开始时刻；只对当前房间生效，解析失败或为负时忽略。
	 */
	fun onRoomTiming(roomCode: String, sysTime: String?, createTime: String?) {
		if (mutableState.value.roomCode != roomCode) return
		// A null in either string gives null, and a non-numeric string makes toLong throw, which
		// runCatching also turns into null. For example, sysTime "90000" and createTime "30000"
		// give 60000 ms, which moves the anchor back 60 s.
		val elapsedMs = runCatching {
			sysTime?.toLong()?.let { sys -> createTime?.let { sys - it.toLong() } }
		}.getOrNull()
		if (elapsedMs != null && elapsedMs >= 0) {
			roomReadyAtMs = System.currentTimeMillis() - elapsedMs
			LePlayLog.i(logTag, "onRoomTiming roomCode=$roomCode elapsedSec=${elapsedMs / 1000}")
		}
	}

	/** 开始共享：转 SHARING 并取消暂停；首次进入时开始共享计时 */
	fun onSharingStarted() {
		LePlayLog.i(logTag, "onSharingStarted")
		// A repeated start, for example after a pause, keeps the earlier anchor rather than
		// resetting it.
		if (sharingStartedAtMs == 0L) {
			sharingStartedAtMs = System.currentTimeMillis()
		}
		mutableState.update { it.copy(phase = Phase.SHARING, paused = false) }
	}

	/** 共享停止：回到 INVITING，记录本次共享时长 */
	fun onSharingStopped() {
		LePlayLog.i(logTag, "onSharingStopped")
		// sharingStartedAtMs is not cleared here, so a later onSharingStarted reuses it.
		// lastDurationSec then counts from the first start in this room.
		mutableState.update {
			it.copy(
				phase = Phase.INVITING,
				elapsedSec = 0,
				paused = false,
				lastDurationSec = sharingElapsedSec()
			)
		}
	}

	fun setMicOn(on: Boolean) {
		mutableState.update { it.copy(micOn = on) }
	}

	fun setAudioOn(on: Boolean) {
		mutableState.update { it.copy(audioOn = on) }
	}

	fun setSpeakerState(state: Int) {
		mutableState.update { it.copy(speakerState = state) }
	}

	fun setResolutionLabel(label: String) {
		mutableState.update { it.copy(resolutionLabel = label) }
	}

	/**
	 * Stores only the value passed in and is not linked to either anchor.
	 */
	fun setElapsedSec(sec: Int) {
		mutableState.update { it.copy(elapsedSec = sec) }
	}

	fun setPaused(paused: Boolean) {
		mutableState.update { it.copy(paused = paused) }
	}

	/** 写入试用剩余秒数，并记录写入时的本机时间 */
	fun onTrialRemain(remainSec: Int) {
		LePlayLog.i(logTag, "onTrialRemain remainSec=$remainSec")
		mutableState.update {
			it.copy(trialRemainSec = remainSec, trialCheckedAtMs = System.currentTimeMillis())
		}
	}

	/** 记录当前观看的房间码 */
	fun onViewerActive(roomCode: String) {
		LePlayLog.i(logTag, "onViewerActive roomCode=$roomCode")
		mutableState.update { it.copy(viewingRoomCode = roomCode) }
	}

	/** 标记已发起分享 */
	fun setShareInitiated() {
		mutableState.update { it.copy(shareInitiated = true) }
	}

	/** 房间结束：按角色上报结束，转 ENDED，只保留房间码/房间名/房主名，并清空计时 */
	fun onRoomEnded(reason: Int, asViewer: Boolean = false) {
		LePlayLog.i(logTag, "onRoomEnded reason=$reason asViewer=$asViewer")
		// This is read before the anchors are zeroed below. Otherwise sharingElapsedSec would
		// return 0.
		val dur = sharingElapsedSec()
		if (asViewer) CastReporter.reportReceiveEnd(reason) else CastReporter.reportShareEnd(reason)
		mutableState.update {
			// Starting from State() drops the members, audio flags, trial values, viewingRoomCode
			// and shareInitiated, and carries over only the fields listed here.
			State().copy(
				phase = Phase.ENDED,
				roomCode = it.roomCode,
				roomName = it.roomName,
				endReason = reason,
				lastDurationSec = dur,
				hostName = it.hostName,
				asViewer = asViewer
			)
		}
		roomReadyAtMs = 0L
		sharingStartedAtMs = 0L
	}

	/** 清回初始状态 */
	fun reset() {
		LePlayLog.i(logTag, "reset")
		roomReadyAtMs = 0L
		sharingStartedAtMs = 0L
		mutableState.value = State()
	}

	/**
	 * A value of 0 means not started, which is why the elapsed helpers test for > 0.
	 */
	private var roomReadyAtMs: Long = 0L
	private var sharingStartedAtMs: Long = 0L

	// 从对应起点到现在的秒数，未开始计时为 0
	private fun roomElapsedSec(): Int =
		if (roomReadyAtMs > 0) ((System.currentTimeMillis() - roomReadyAtMs) / 1000).coerceAtLeast(0).toInt() else 0

	/**
	 * Whole seconds are rounded down, so an anchor 2500 ms ago gives 2. A clock that moved
	 * backwards is clamped to 0.
	 */
	private fun sharingElapsedSec(): Int =
		if (sharingStartedAtMs > 0) ((System.currentTimeMillis() - sharingStartedAtMs) / 1000).coerceAtLeast(0).toInt()
		else 0

	// 更新成员列表；邀请中或共享中时上报非房主成员数
	fun updateMembers(members: List<RoomMember>) {
		mutableState.update {
			// 取 ismain == 1 成员的非空用户名作房主名，取不到时保留原值
			val host = members.firstOrNull { member -> member.ismain == 1 }?.username?.takeIf { name -> name.isNotEmpty() }
			it.copy(
				members = members,
				hostName = host ?: it.hostName
			)
		}
		// Reads the value after the update. For example, three members with one host report 2.
		val s = mutableState.value
		if (s.phase == Phase.INVITING || s.phase == Phase.SHARING) {
			CastReporter.updateReceiverCount(s.nonMainMembers.size)
		}
	}
}
