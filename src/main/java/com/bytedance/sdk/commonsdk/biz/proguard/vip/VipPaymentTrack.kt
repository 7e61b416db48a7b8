/*
 * Tracks one VIP payment funnel with a single Session (UUID, src, scene) shared by every method,
 * so entry, member-center page_view, confirm and result events carry the same payment_session_id.
 * An entry view always starts a fresh session. An entry click reuses the session when src and
 * scene match, and marks enteredMemberCenter. startPageView keeps the session only when that flag
 * is set; otherwise it builds a new one from the source stored by setPendingSource. Confirm and
 * result events reuse whatever session exists and create an "other" session if none does. Most
 * public methods are @Synchronized on the object.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.vip

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import java.util.UUID

/**
 * VIP 付费链路全流程打点
 *
 * ## 流程
 * 1. VIP 入口曝光 → trackVipEntryView(src, scene)
 *    → 创建 Session，生成新 UUID
 *
 * 2. 用户点击 VIP 入口 → trackVipEntryClick(src, scene)
 *    → enteredMemberCenter = true
 *    → 同一入口沿用同一个 UUID
 *
 * 3. 进入会员中心 → startPageView
 *    → 若 enteredMemberCenter=true，直接用当前 Session，只上报 page_view
 *
 * 4. 用户点击支付 → trackConfirmPayment() → getOrCreateSession
 *    → 用当前 Session 的 UUID
 *
 * 5. 支付结果 → trackPaymentResult() → getOrCreateSession
 *    → 用当前 Session 的 UUID
 *
 * ## 注意事项
 * - pendingSrc/pendingScene 只供 startPageView 使用
 */
object VipPaymentTrack {
    
    /**
     * Null before the first event and after resetSession.
     */
    private var currentSession: Session? = null
    /**
     * Null means nothing is pending, so startPageView falls back to its defaultSrc argument.
     */
    private var pendingSrc: String? = null
    private var pendingScene: String = ""

    private data class Session(
        val id: String,
        val src: String,
        val scene: String,
        val enteredMemberCenter: Boolean = false
    )

    /**
     * 会员中心 page_view
     * - 用户来自 VIP 入口：用当前 Session，只上报 page_view
     * - 用户未来自 VIP 入口（直接购买）：用 pendingSrc（无则 defaultSrc）创建新 Session
     */
    @Synchronized
    @JvmStatic
    fun startPageView(defaultSrc: String = SRC_OTHER) {
        /**
         * Pending values are consumed once. For example, setPendingSource("album_cloudcarousel",
         * "quota_exhausted") followed by startPageView() uses those values, and a second
         * startPageView() gets src "other" and scene "".
         */
        val src = pendingSrc ?: defaultSrc
        if (pendingSrc != null) pendingSrc = null
        val scene = pendingScene
        pendingScene = ""

        /**
         * Pending values are cleared above even on this branch, where they go unused.
         */
        val session = if (currentSession?.enteredMemberCenter == true) {
            currentSession!!
        } else {
            // The new session has enteredMemberCenter false, so a repeated startPageView creates
            // yet another UUID.
            Session(UUID.randomUUID().toString(), src, scene)
        }
        currentSession = session

        /**
         * currentSession was just assigned, so getOrCreateSession inside this call returns it
         * rather than creating one.
         */
        trackEventWithSession("member_center", "会员中心", "page_view", "view")
    }

    /**
     * 用户点击会员中心内的支付按钮（发起支付）
     */
    @Synchronized
    @JvmStatic
    fun trackConfirmPayment(payType: String, isContract: Boolean) {
        // After resetSession this creates an "other" session with an empty scene, and the
        // following result event shares its id.
        val s = getOrCreateSession()
        EventReporter.getInstance().report(
            "member_center", "会员中心",
            "click", "confirm",
            mapOf(
                "payment_session_id" to s.id,
                "pay_type" to payType,
                "is_contract" to isContract
            )
        )
    }

    /**
     * 支付结果回调
     */
    @Synchronized
    @JvmStatic
    fun trackPaymentResult(result: String, payType: String) {
        val s = getOrCreateSession()
        EventReporter.getInstance().report(
            "member_center", "会员中心",
            "custom", "result",
            mapOf(
                "payment_session_id" to s.id,
                "result" to result,
                "pay_type" to payType
            )
        )
    }

    /**
     * 重置会话
     */
    @JvmStatic
    @Synchronized
    fun resetSession() {
        // pendingSrc and pendingScene are left as they are.
        currentSession = null
    }

    /**
     * Not synchronized itself; the lock is taken inside setPendingSource.
     */
    @JvmStatic
    fun trackAlbumCarouselQuota(quotaExhausted: Boolean) {
        // true maps to quota_exhausted and false to remaining_times.
        val scene = if (quotaExhausted) SCENE_QUOTA_EXHAUSTED else SCENE_REMAINING_TIMES
        VipPaymentTrack.setPendingSource(SRC_ALBUM_CAROUSEL, scene)
    }

    /**
     * 设置 pending source，供后续 page_view 使用
     * 仅在未进入会员中心时生效（用于直接购买场景）
     */
    @Synchronized
    @JvmStatic
    fun setPendingSource(src: String, scene: String = "") {
        // Overwrites any earlier pending pair; only startPageView reads and clears it.
        pendingSrc = src
        pendingScene = scene
    }

    /**
     * VIP 入口曝光时调用（page_view）
     * 创建新 Session，生成新 UUID
     */
    @Synchronized
    @JvmStatic
    fun trackVipEntryView(src: String, scene: String) {
        // 每次曝光都生成新的 UUID
        val session = Session(UUID.randomUUID().toString(), src, scene)
        // Replaces any session, even one already flagged, so a following startPageView makes a new
        // UUID unless a click comes first.
        currentSession = session
        trackEventWithSession("vip_entry", "进入购买页", "page_view", "view")
    }

    /**
     * 用户点击 VIP 入口时调用（click=tap）
     * - 如果是来自相同入口（src+scene）且已有 session：更新 enteredMemberCenter=true
     * - 否则创建新的 Session
     */
    @Synchronized
    @JvmStatic
    fun trackVipEntryClick(src: String, scene: String) {
        val session = currentSession
        
        // 同一入口且 session 存在 -> 更新标志，不分配新 UUID
        if (session != null && session.src == src && session.scene == scene) {
            val updated = session.copy(enteredMemberCenter = true)
            currentSession = updated
            trackEventWithSession("vip_entry", "进入购买页", "click", "tap")
            return
        }
        
        // 创建新 session
        val newSession = Session(UUID.randomUUID().toString(), src, scene, enteredMemberCenter = true)
        currentSession = newSession
        trackEventWithSession("vip_entry", "进入购买页", "click", "tap")
    }

    /**
     * 用户点击 VIP 入口时调用（click=tap），沿用当前 Session
     * 没有 Session 时不上报
     */
    @Synchronized
    @JvmStatic
    fun trackCurrentVipEntryClick() {
        // Unlike trackVipEntryClick, this does no src/scene comparison and reports nothing without
        // a session.
        val session = currentSession ?: return
        currentSession = session.copy(enteredMemberCenter = true)
        trackEventWithSession("vip_entry", "进入购买页", "click", "tap")
    }

    /**
     * 以当前 Session 的参数上报打点
     */
    private fun trackEventWithSession(
        page: String,
        title: String,
        eventType: String,
        action: String
    ) {
        val s = getOrCreateSession()
        EventReporter.getInstance().report(page, title, eventType, action, sessionParams(s))
    }

    /**
     * 获取或创建 session
     */
    private fun getOrCreateSession(): Session {
        // The fallback session is stored so that later events share its id.
        return currentSession ?: Session(UUID.randomUUID().toString(), SRC_OTHER, "").also {
            currentSession = it
        }
    }

    /**
     * Used only for entry and page_view events; confirm and result build their own maps, which
     * omit src and scene.
     */
    private fun sessionParams(s: Session) = mapOf(
        "src" to s.src,
        "scene" to s.scene,
        "payment_session_id" to s.id
    )

    // ---- 入口来源常量 ----
    const val SRC_SIDEBAR = "sidebar"
    const val SRC_PROMO_SLOT = "promo_slot"
    const val SRC_ALBUM_CAROUSEL = "album_cloudcarousel"
    const val SRC_OTHER = "other"

    // ---- 场景常量 ----
    const val SCENE_QUOTA_EXHAUSTED = "quota_exhausted"
    const val SCENE_REMAINING_TIMES = "remaining_times"
}
