/*
 * String identifiers for the cast types, kept as compile-time constants with distinct values.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.chip

/**
 * 统一关键常量
 */
object CastConstants {
    // 投屏类型标识
    const val MIRROR_CAST = "mirror_cast"        // 镜像投屏

    const val PHOTO_CAST = "photo_cast"          // 照片
    const val FILE_CAST = "file_cast"            // 文件

    const val WALLPAPER_CAST = "wallpaper_cast"  // 壁纸
    const val VIDEO_CAST = "video_cast"          // 视频
    const val NETDISK_CAST = "netdisk_cast"      // 网盘
    const val MEETING_CAST = "meeting_cast"      // Meeting
    const val CAST_URL = "cast_url"              // URL
    const val APP_CAST = "app_cast"              // APP
    const val SHARE_SCREEN_CAST = "share_screen"
    const val SINGLE_APP_CAST = "single_app_cast"

    /**
     * Like SHARE_SCREEN_CAST, these values lack the _cast ending that the others carry, so a
     * suffix test would not match them.
     */
    const val PHONE_TO_PC_CAST = "phone_to_pc"
    const val WEBSITE_VIDEO_CAST = "website_video"
    const val ALL_FEATURES_CAST = "all_features"
}
