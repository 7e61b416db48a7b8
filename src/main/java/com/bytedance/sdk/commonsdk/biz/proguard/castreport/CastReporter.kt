/*
 * A singleton that turns screen-share lifecycle calls into analytics events sent through
 * EventReporter. It covers the sharing side, the invite card, the anti-fraud dialog and the
 * receiving side. On the sharing side, prepareStartShare arms a start and reportStartShare reports
 * its outcome, timestamping a success. updateReceiverCount and reportStopShare then collect facts
 * that reportShareEnd folds into one result event before clearing them. The receiving side keeps
 * its own start time and end flag, which reset leaves untouched.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castreport

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import kotlin.math.max

object CastReporter {
    // true while a started share still waits for its outcome to be reported
    private var startSharePending = false
    /**
     * Set only when a start succeeds; zero means no share is being timed, so reportShareEnd emits
     * no result.
     */
    private var shareStartTime = 0L
    /**
     * Peak receiver count during the current share, not the live count.
     */
    private var receiverCount = 0
    /**
     * Set by a user stop; in reportShareEnd it outranks error reason codes.
     */
    private var stopRequested = false
    /**
     * Becomes true once the count drops to zero after a positive peak.
     */
    private var receiversLeft = false
    /**
     * Room attached to sharing-side and anti-fraud events, set by prepareStartShare or
     * reportInviteView.
     */
    private var shareRoomId = ""

    /**
     * Last room whose invite card view was reported.
     */
    private var inviteRoomId = ""

    /**
     * Receiver session start; zero means no join has been seen, so reportReceiveEnd does nothing.
     */
    private var recvStartTime = 0L
    private var recvRoomId = ""
    private var recvEnded = false

    private fun report(
        page: String, pageTitle: String, type: String, subject: String,
        params: Map<String, Any>? = null
    ) = EventReporter.getInstance().report(page, pageTitle, type, subject, params)

    /**
     * The default is read at call time, so it follows the latest shareRoomId.
     */
    private fun antifraudParams(roomId: String = shareRoomId) = mapOf("room_id" to roomId)

    fun reportAntifraudChoice(pressured: Boolean) {
        report("antifraud", "反诈询问弹窗", "click", "choose",
            mapOf("room_id" to shareRoomId, "choice" to if (pressured) "pressured_stranger" else "self"))
    }

    fun reportAntifraudClose() {
        report("antifraud", "反诈询问弹窗", "click", "close",
            mapOf("room_id" to shareRoomId, "choice" to "none"))
    }

    fun reportAntifraudView() {
        report("antifraud", "反诈询问弹窗", "page_view", "view", antifraudParams())
    }

    /**
     * Must run before reportStartShare, which otherwise returns without reporting; it also clears
     * a stop flag left over from an earlier share.
     */
    fun prepareStartShare(roomId: String) {
        startSharePending = true
        stopRequested = false
        shareRoomId = roomId
    }

    /**
     * Reports at most once per prepareStartShare; a success starts the duration that
     * reportShareEnd measures.
     */
    fun reportStartShare(success: Boolean) {
        if (!startSharePending) return
        startSharePending = false
        report("fcast_invite", "发起方·邀请卡", "click", "start_share",
            mapOf("success" to success, "room_id" to shareRoomId))
        if (success) {
            shareStartTime = System.currentTimeMillis()
        }
    }

    fun reportInviteView(roomId: String) {
        // report the invite card only once per room
        if (roomId == inviteRoomId) return
        inviteRoomId = roomId
        // Later sharing-side and anti-fraud events also use this room.
        shareRoomId = roomId
        report("fcast_invite", "发起方·邀请卡", "page_view", "view")
    }

    /**
     * Example: counts 2 then 0 leave receiverCount at 2 and set receiversLeft; a 0 before any
     * positive count sets nothing.
     */
    fun updateReceiverCount(count: Int) { if (receiverCount > 0 && count == 0) receiversLeft = true
        receiverCount = max(receiverCount, count) }

    fun reportPauseToggle(paused: Boolean, roomId: String) {
        report("fcast_share", "发起方·共享中", "click", "pause_toggle",
            mapOf("target_state" to if (paused) "resume" else "pause", "room_id" to roomId))
    }

    fun reportStopShare(roomId: String) {
        stopRequested = true
        report("fcast_share", "发起方·共享中", "click", "stop", antifraudParams(roomId))
    }

    /**
     * A start still pending is first reported as failed, so every armed start gets an outcome.
     */
    fun reportShareEnd(reason: Int = 1) {
        if (startSharePending) reportStartShare(false)
        if (shareStartTime == 0L) return
        val duration = (System.currentTimeMillis() - shareStartTime).coerceAtLeast(0)
        // reason 1 is a stop by the user; 4 and 9 are failures, 4 from the network
        val userStop = stopRequested || reason == 1
        // A requested stop masks failure codes: with stopRequested set, reason 9 gives user_stop
        // and success true.
        val failed = !stopRequested && (reason == 4 || reason == 9)
        // Checked in order; for example, reason 2 with no stop and receiversLeft set gives
        // all_receivers_left, and the default reason 1 gives user_stop.
        val endedReason = when {
            failed -> "error"
            userStop -> "user_stop"
            receiversLeft -> "all_receivers_left"
            else -> "disconnect"
        }
        val params = linkedMapOf<String, Any>(
            "success" to !failed,
            "ended_reason" to endedReason,
            "duration_ms" to duration,
            "room_id" to shareRoomId,
            "receiver_count" to receiverCount
        )
        if (failed) params["error_type"] = if (reason == 4) "network" else "sdk_error"
        report("fcast_share", "发起方·共享中", "custom", "result", params)
        // Clears per-share state so the next share starts fresh; shareRoomId is kept.
        shareStartTime = 0L; receiverCount = 0
        stopRequested = false; receiversLeft = false
    }

    /**
     * Also clears the invite room, so the next reportInviteView for the same room reports again.
     */
    fun reset() {
        inviteRoomId = ""
        shareRoomId = ""
        startSharePending = false
        shareStartTime = 0L
        receiverCount = 0
        stopRequested = false
        receiversLeft = false
    }

    fun reportInvite(roomId: String) {
        report("fcast_invite", "发起方·邀请卡", "click", "invite", antifraudParams(roomId))
    }

    /**
     * Starts a receiver session and re-arms reportReceiveEnd.
     */
    fun reportReceiveJoin(roomId: String) {
        recvStartTime = System.currentTimeMillis()
        recvRoomId = roomId
        recvEnded = false
        report("fcast_recv", "接收方·加入共享", "page_view", "view",
            mapOf("room_id" to roomId))
    }

    fun reportReceiveExit() {
        report("fcast_recv", "接收方·退出观看", "click", "confirm_exit", mapOf("room_id" to recvRoomId))
    }

    /**
     * Reports once per join using the sharing-side codes but with no stop flag: 1 gives self_exit,
     * and other non-failure codes give initiator_ended.
     */
    fun reportReceiveEnd(reason: Int) {
        if (recvEnded || recvStartTime == 0L) return
        recvEnded = true
        val failed = reason == 4 || reason == 9
        val endedReason = when {
            failed -> "error"
            reason == 1 -> "self_exit"
            else -> "initiator_ended"
        }
        val params = linkedMapOf<String, Any>(
            "success" to !failed,
            "ended_reason" to endedReason,
            "duration_ms" to (System.currentTimeMillis() - recvStartTime).coerceAtLeast(0),
            "room_id" to recvRoomId
        )
        if (failed) params["error_type"] = if (reason == 4) "network" else "sdk_error"
        report("fcast_recv", "接收方·退出观看", "custom", "result", params)
    }

    fun reportRetry() {
        report("fcast_end", "发起方·结束态", "click", "retry",
            mapOf("role" to "initiator"))
    }
}
