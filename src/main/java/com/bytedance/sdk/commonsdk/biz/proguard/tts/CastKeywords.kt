/*
 * Holds the voice-command keyword lists for casting and repairs common speech-recognition
 * mishearings so that recognized text matches those keywords.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

/**
 * 投屏指令相关关键词及语音识别文本纠正
 */
object CastKeywords {
    val projectKeywords = listOf(
        "投壁纸", "投屏幕", "投相册", "投照片", "投视频", "投网盘", "投文件", "投文档",
        "影视投屏", "镜像", "镜像屏幕", "屏幕镜像", "云桌面", "会议投屏", "小乐", "乐播",
        "手机投手机", "手机投电脑", "手机投电视", "手机投屏",
        "投屏给好友", "网址投屏",
        "投应用", "红果短剧", "电视直播"
    )

    val stopKeywords = listOf(
        "结束投屏", "停止投屏", "换一张", "下一张", "上一张"

    )

    /**
     * Project keywords come first, then stop keywords; a word present in both lists would appear
     * twice.
     */
    val allKeywords = projectKeywords + stopKeywords

    /**
     * The replacements run in order over the whole text, and the fourth keeps its captured target
     * through $1, so 手机兔电脑 becomes 手机投电脑.
     */
    fun normalizeCastText(text: String): String {
        return text
            // 头音替换为“投”（完整词）：头壁纸 -> 投壁纸
            .replace(Regex("[头偷透图土兔做]壁纸"), "投壁纸")
            // 壁音纠正（完整词）：投币纸/投比纸/投必纸/投毕纸 -> 投壁纸
            .replace(Regex("投[币比必毕]纸"), "投壁纸")
            // 同音纠正为“投”（完整词）：做/头/偷/图/土/透/兔 后接“文档” -> 投文档
            .replace(Regex("[做头偷图土透兔]文档"), "投文档")
            // 头音替换为“投”：手机头/手机偷/手机图/手机土/手机透/手机兔/手机做
            .replace(Regex("手机[头偷透图土兔做](手机|电脑|电视|屏)"), "手机投$1")
            // 剧音纠正：红果短句/居/巨/聚/拒/据 -> 红果短剧
            .replace(Regex("红果短[句居巨聚拒据]"), "红果短剧")
    }
}
