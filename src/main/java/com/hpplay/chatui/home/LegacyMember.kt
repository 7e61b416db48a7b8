/*
 * Wraps MemberRightController calls for membership rights, swallowing any exception a call throws,
 * and shapes the results for display. refreshRights requests rights with a callback that emits
 * into a shared flow, so collectors of refreshEvents learn each time that callback fires. vipList
 * maps valid VIP infos to name and expiry pairs, falling back to an empty list on failure.
 */
package com.hpplay.chatui.home

import com.hpplay.waterrabbit.control.MemberRightController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 传统版会员信息：自包含的 SDK 调用 + 数据组装 helper。
 */
object LegacyMember {

    /** 传统版已开通的有效 VIP 信息项。 */
    data class Vip(
        val name: String,
        val expire: String
    )

    /** 刷新会员权益。 */
    fun refreshRights() {
        runCatching {
            MemberRightController.mInstance.getRights(1, RightsRefreshCallback)
        }
    }

    /**
     * 清除会员本地信息。
     */
    fun clearMemberSafely() {
        runCatching { MemberRightController.mInstance.clearMember() }
    }

    /**
     * 把远端取到的 expireTime 格式化为"X年X月X日"。
     * - 空串 → 返回空串
     * - 解析失败 → 返回原值
     */
    fun formatExpire(expire: String): String {
        if (expire.isEmpty()) return ""
        return try {
            // Only the text before the first space is used, split on dashes. Three pieces give
            // year, month and day, with leading zeros stripped from month and day; any other count
            // returns the input unchanged.
            val datePart = expire.split(" ")[0].split("-")
            if (datePart.size == 3) {
                "${datePart[0]}年${datePart[1].trimStart('0')}月${datePart[2].trimStart('0')}日"
            } else expire
        } catch (e: Exception) {
            expire
        }
    }

    /** 当前传统版已开通的有效 VIP 列表。 */
    fun vipList(): List<Vip> = runCatching {
        MemberRightController.mInstance.getValidVipInfos()
            .map { Vip(name = it.memberTypeName, expire = it.expire) }
    }.getOrElse { emptyList() }

    /** 会员权益刷新回调：每次回调都广播一次刷新事件。 */
    private object RightsRefreshCallback : (Int, String) -> Unit {
        override fun invoke(finishType: Int, vipInfo: String) {
            refreshFlow.tryEmit(Unit)
        }
    }

    /**
     * With no replay, an emission made while nobody is collecting is lost. The single extra buffer
     * slot lets tryEmit succeed without suspending when a collector is slow.
     */
    private val refreshFlow: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * 会员信息的一次性刷新事件流（只读视图）。
     */
    val refreshEvents: SharedFlow<Unit> = refreshFlow
}
