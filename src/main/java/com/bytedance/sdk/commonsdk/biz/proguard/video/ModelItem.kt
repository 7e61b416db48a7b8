package com.bytedance.sdk.commonsdk.biz.proguard.video

/**
 * 视频条目
 */
data class ModelItem(
    val id: Int = 0,
    val title: String,
    val poster: String,
    val description: String = "",
    val year: String = "",
    val rating: String = "",
    val tags: List<String> = emptyList(),
    val platforms: List<PlatformInfo> = emptyList(),
    val ratingCount: Int = 0,
    val badgeType: String = ""
) {
    /** Same title across categories: by id when the server gave one, else by title and year. */
    val dedupeKey: String get() = if (id != 0) "id:$id" else "$title|$year"
}
