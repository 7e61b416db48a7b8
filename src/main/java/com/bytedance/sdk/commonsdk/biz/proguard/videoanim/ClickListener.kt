package com.bytedance.sdk.commonsdk.biz.proguard.videoanim

/**
 * VideoItem 動畫渲染回調：獲取點擊事件
 */
interface ClickListener {

    /**
     * 匹配點擊事件(圖層names)回調
     *
     * @param clickKey 圖層names
     */
    fun onClick(clickKey: String)
}
