package com.bytedance.sdk.commonsdk.biz.proguard.voice2

/**
 * Wake-word vocabulary for voice commands, plus the normalization that maps
 * common ASR mis-hears of these words back to their canonical form.
 */
object VoiceCommands {

    /** Projection-intent wake words. */
    val projectionWords: List<String> = listOf(
        "投壁纸",
        "投屏幕", "投相册", "投照片", "投视频", "投网盘", "投文件", "投文档",
        "影视投屏", "镜像",
        "镜像屏幕", "屏幕镜像",
        "云桌面", "会议投屏",
        "小乐", "乐播", "手机投手机", "手机投电脑", "手机投电视", "手机投屏", "投屏给好友", "网址投屏", "投应用", "红果短剧", "电视直播",
    )

    /** Control-intent wake words. */
    val controlWords: List<String> = listOf(
        "结束投屏", "停止投屏", "换一张", "下一张", "上一张",
    )

    /** Projection and control words together. */
    val allWords: List<String> = projectionWords + controlWords

    /**
     * Rewrites common ASR mis-hears of wake words to their canonical form.
     */
    fun normalize(text: String): String {
        // Each rewrite runs as a substring replace on the previous result, so it also fires inside
        // longer sentences. No pattern matches text another one produces. Input with no mis-hear,
        // empty included, comes back unchanged. For example, "请手机头电视" becomes "请手机投电视".
        var t = text
        // Mis-heard first character of 投壁纸, e.g. "头壁纸" → "投壁纸".
        t = t.replace(Regex("[头偷透图土兔做]壁纸"), "投壁纸")
        // Mis-heard 壁, e.g. "投币纸" / "投比纸" → "投壁纸".
        t = t.replace(Regex("投[币比必毕]纸"), "投壁纸")
        // Mis-heard 投 before 文档, e.g. "做文档" → "投文档".
        t = t.replace(Regex("[做头偷图土透兔]文档"), "投文档")
        // Mis-heard 投 between 手机 and its target, e.g.
        //   "手机头手机" → "手机投手机",
        //   "手机偷电脑" → "手机投电脑".
        // Requiring 手机 in front leaves these characters alone elsewhere.
        t = t.replace(Regex("手机[头偷透图土兔做](手机|电脑|电视|屏)"), "手机投$1")
        // ASR variants of 红果短剧.
        t = t.replace(Regex("红果短[句居巨聚拒据]"), "红果短剧")
        return t
    }
}
