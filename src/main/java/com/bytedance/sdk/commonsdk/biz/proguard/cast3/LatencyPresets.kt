package com.bytedance.sdk.commonsdk.biz.proguard.cast3

/**
 * 延时档位预设。
 * 顺序：关闭 -> 标准 -> 增强
 */
object LatencyPresets {
    /**
     * Each read builds a new list in a fixed order: off, standard, enhanced. Only "off" has no
     * delay (reliable transmission) and is the default; the delay grows as stated in desc.
     */
    val presets: List<LagOption>
        get() = listOf(
            LagOption(
                title = "关闭",
                desc = "画面几乎同步，网络拥堵时更容易卡顿",
                isDefault = true,
                srtLatencyMs = 0,
                id = "off"
            ),
            LagOption(
                title = "标准",
                desc = "流畅与延时兼顾，画面延迟约 1 秒",
                isDefault = false,
                srtLatencyMs = 1000,
                id = "standard"
            ),
            LagOption(
                title = "增强",
                desc = "最大程度减少卡顿，画面延迟约 3 秒",
                isDefault = false,
                srtLatencyMs = 3000,
                id = "enhanced"
            )
        )
}
