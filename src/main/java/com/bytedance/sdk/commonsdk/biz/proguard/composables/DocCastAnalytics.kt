/*
 * Reports home-screen click events through EventReporter, each with an event id, a label, the
 * click and tap action values and a parameter map. reportFeatureCast turns a feature id into a
 * cast type and hands it to reportBackcast, which drops the event when no type was found.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.waterrabbit.bean.configui.RowItem

/**
 * 首页交互埋点。
 */
internal object DocCastAnalytics {

    fun reportDrawerItemClick(item: RowItem) {
        EventReporter.getInstance().report(
            "all_features_drawer",
            "\u5168\u90e8\u529f\u80fd\u62bd\u5c49",
            "click",
            "tap",
            mapOf("name" to item.name, "type" to item.type),
        )
    }

    /** 回到投屏按钮点击；[castType] 为空时不上报 */
    fun reportBackcast(castType: String?) {
        if (castType == null) return
        EventReporter.getInstance().report(
            "entry_backcast",
            "\u56de\u5230\u6295\u5c4f\u6309\u94ae",
            "click",
            "tap",
            mapOf("cast_type" to castType),
        )
    }

    /** 功能卡片 [featureId] → 回到投屏的 cast_type */
    fun reportFeatureCast(featureId: String?) {
        // Two ids share one value: app_cast and single_app_cast both report cast_type app, while
        // an unknown or null id gives null and nothing is reported.
        val castType = when (featureId) {
            "video_cast" -> "movie"
            "wallpaper_cast" -> "wallpaper"
            "mirror_cast" -> "mirror"
            "meeting_cast" -> "meeting"
            "netdisk_cast" -> "netdisk"
            "file_cast" -> "doc"
            "photo_cast" -> "album"
            "app_cast" -> "app"
            "share_screen" -> "fcast"
            "cast_url" -> "url"
            "website_video" -> "webvideo"
            "single_app_cast" -> "app"
            else -> null
        }
        reportBackcast(castType)
    }

    fun reportQuickChip(item: HomeEntranceItem) {
        // A null resource title or code is sent as an empty string, so both keys are always
        // present in the map.
        EventReporter.getInstance().report(
            "entry_quickchip",
            "\u529f\u80fdChip",
            "click",
            "tap",
            mapOf(
                "title" to (item.resource.title ?: ""),
                "code" to (item.resource.code ?: ""),
            ),
        )
    }
}
