package com.bytedance.sdk.commonsdk.biz.proguard.cast3

/**
 * 延时档位预设。
 * 顺序：关闭 -> 标准 -> 增强
 */
object LatencyPresets {
    /**
     * Each read builds a new list in a fixed order: off, standard, enhanced. Only "off" uses
     * reliable transmission, and level grows with the delay stated in desc.
     */
    val presets: List<LagOption>
        get() = listOf(
            LagOption(
                name = "关闭",
                desc = "画面几乎同步，网络拥堵时更容易卡顿",
                reliableTransmission = true,
                level = 0,
                key = "off"
            ),
            LagOption(
                name = "标准",
                desc = "流畅与延时兼顾，画面延迟约 1 秒",
                reliableTransmission = false,
                level = 1000,
                key = "standard"
            ),
            LagOption(
                name = "增强",
                desc = "最大程度减少卡顿，画面延迟约 3 秒",
                reliableTransmission = false,
                level = 3000,
                key = "enhanced"
            )
        )
}
