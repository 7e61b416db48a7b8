package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * One install step; only instruction is required, and spotlight corner order is never checked.
 */
data class InstallStep(
    val instruction: String,
    val remoteKeys: List<String> = emptyList(), // 遥控器按键
    val imageName: String? = null,     // 图片key
    val imageMd5: String? = null,      // 图片md5
    val spotlightX1: Int = 0,          // 高亮区域左上角 X
    val spotlightY1: Int = 0,          // 高亮区域左上角 Y
    val spotlightX2: Int = 0,          // 高亮区域右下角 X
    val spotlightY2: Int = 0           // 高亮区域右下角 Y
)
