package com.bytedance.sdk.commonsdk.biz.proguard.videoanim

/**
 * VideoItem 動畫渲染回調：查詢矩形Rect
 */
interface KeyRectListener {

    /**
     * 查詢匹配key(圖層names)的矩形區域
     *
     * @param key 圖層names
     * @param x0 矩形起點橫坐標
     * @param y0 矩形起點縱坐標
     * @param x1 矩形終點橫坐標
     * @param y1 矩形終點縱坐標
     */
    fun onKeyRect(key: String, x0: Int, y0: Int, x1: Int, y1: Int)
}
