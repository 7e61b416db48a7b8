package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 单个转换批次
 *
 * @property fromPage 起始页号（1-based）
 * @property toPage 结束页号（1-based，含）；fromPage ≤ 0 表示未设置起始页
 */
data class PageBatch(
    val index: Int,
    val fromPage: Int,
    val toPage: Int
) {
    /**
     * Example: fromPage 3, toPage 5 gives pageCount 3; fromPage 0 gives 0 whatever toPage is.
     */
    val isFromPageUnset: Boolean
        get() = fromPage <= 0

    /** 未设置起始页时返回 0；否则返回 toPage - fromPage + 1 */
    val pageCount: Int
        get() = if (isFromPageUnset) 0 else toPage - fromPage + 1

    val indexValue: Int get() = index
    val fromPageValue: Int get() = fromPage
    val toPageValue: Int get() = toPage
}
