package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType
import com.rennevel.touping.engine.SignalType

/**
 * 行为信号。
 *
 * @param detail 附加信息，可为 null。
 * @param timestamp 信号产出的时间戳（ms），默认为当前时间。
 */
data class BehaviorSignal(
    val type: SignalType,
    val cardType: CardType?,
    val detail: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
)
