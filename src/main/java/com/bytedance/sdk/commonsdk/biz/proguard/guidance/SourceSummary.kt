package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem

/** 将 (来源, 视频列表) 格式化为 "来源:数量"。 */
internal val sourceSummary: (Pair<String, List<ModelItem>>) -> CharSequence = { videos ->
    "${videos.first}:${videos.second.size}"
}
