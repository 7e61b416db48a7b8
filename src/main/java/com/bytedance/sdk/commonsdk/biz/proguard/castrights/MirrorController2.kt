package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.chatui.cast.MirrorResolution
import kotlinx.coroutines.flow.StateFlow

/**
 * 镜像会话控制接口,由 CastRightsController 驱动:
 *  - 停止镜像推流:调 [stop]
 *  - 暂停 / 恢复:调 [pause] / [resume](默认空实现)
 *  - 切换分辨率权益:调 [applyResolutionRight]
 */
interface MirrorController2 {
    /** 镜像是否处于活动状态 */
    val isActive: StateFlow<Boolean>

    /** 暂停推流(默认空实现) */
    fun pause() {}

    /** 恢复推流(默认空实现) */
    fun resume() {}

    /** 停止推流并释放状态 */
    fun stop()

    /** 当前镜像是否处于锁定状态(默认 false) */
    val isLocked: Boolean get() = false

    /**
     * 应用分辨率权益到当前镜像会话。
     *
     * @param canSwitch 是否拥有切换分辨率权益
     * @param forceLockNow 是否立即强制锁分辨率
     * @param lockTo 强制锁定的目标分辨率
     * @param showVipBadge 是否显示 VIP 标识
     */
    fun applyResolutionRight(
        canSwitch: Boolean,
        forceLockNow: Boolean = false,
        lockTo: MirrorResolution = MirrorResolution.P720,
        showVipBadge: Boolean = false,
    )

    /** 镜像是否正在推流(默认 false) */
    val isMirroring: Boolean get() = false

    /**
     * Unlike isLocked and isMirroring, this has no default, so every implementation must supply
     * it.
     */
    val remainTime: Long
    val lockedFlow: StateFlow<Boolean>

    /** 该会话来源(埋点用) */
    val source: String

    /**
     * start and release have no default body, unlike pause and resume, which are no-ops by
     * default.
     */
    fun start()

    fun release()
}
