/*
 * Supplies random filler phrases and maps short spoken text to an intent. pickPhrase avoids the
 * last five picks, which are kept in a shared queue that only clearRecent empties. matchIntent
 * checks for an exact answer word first, then looks for substring keywords and returns the first
 * intent that matches.
 */
package com.rennevel.touping.voice

import kotlin.random.Random

/**
 * 承接短语库 · 随机给出一条占位短语
 *
 * 防重：记「最近 5 条」，避免重复选到最近用过的短语。
 *
 * 同时持有「短句词典」，用关键词把文本归一化成意图。
 */
object PrefixPhrasePool {

    enum class Intent { FIND_TV, CONNECT, FIND_WIFI, INSTALL, GUIDE, RETRY, ANSWER }

    private val phrases = listOf(
        "嗯，让我看看哦，稍等一下",
        "好，您稍等啊",
        "嗯嗯，等我两秒",
        "让我想一下，您稍等",
        "嗯，我看一下情况",
        "稍等一下哦，让我理一理",
        "嗯，我先看看",
        "好，我想想",
        "稍等，我处理一下",
        "嗯，给我两秒",
        "好嘞，您等一下",
        "让我先看看哦",
    )

    /**
     * 防重：最近 N 条选过的短语（先进先出）。
     */
    private const val recentLimit = 5
    /**
     * The oldest pick sits at the front, and rememberPhrase trims the queue back to recentLimit
     * after each add.
     */
    private val recent = ArrayDeque<String>(8)

    private fun rememberPhrase(phrase: String) {
        recent.addLast(phrase)
        while (recent.size > recentLimit) recent.removeFirst()
    }

    /**
     * 选一条承接短语；与最近 5 条不重复。池子被打穿时退化到「随机选一条」避免卡死。
     *
     * asrText 暂未参与筛选。
     */
    fun pickPhrase(asrText: String): String? {
        val candidates = phrases.filter { it !in recent }
        // With 12 phrases and at most 5 remembered, at least 7 candidates remain, so the fallback
        // to the full list only matters if the pool gets smaller.
        val choice = (if (candidates.isEmpty()) phrases else candidates).random(Random)
        rememberPhrase(choice)
        return choice
    }

    /** 清空防重记录。 */
    fun clearRecent() = recent.clear()

    // ==================== 短句词典 · 文本归一化 ====================

    /**
     * 先查应答词，再按顺序查各意图关键词；都未命中返回 null。
     */
    fun matchIntent(text: String): Intent? {
        // Trailing punctuation is stripped so that "好的。" still exactly equals the answer word
        // "好的".
        val raw = text.trim().trimEnd('。', '.', '！', '!', '?', '？', ',', '，').trim()
        if (raw.isEmpty()) return null
        if (raw in answerWords) return Intent.ANSWER
        for ((intent, keywords) in intentKeywords) {
            if (keywords.any { it in raw }) return intent
        }
        return null
    }

    /** 应答词层（是/好/嗯/可以/不/不是/取消/等等 …），整句完全相等才算命中。 */
    private val answerWords = setOf(
        "是", "对", "好", "好的", "嗯", "可以", "行", "没问题", "确定",
        "不", "不是", "不对", "不要", "不行", "取消", "没有", "再说", "等等",
    )

    /**
     * Order decides ties. "连接wifi" hits CONNECT before FIND_WIFI, and the lone "连" comes after
     * FIND_TV, so "连电视" yields FIND_TV.
     */
    private val intentKeywords: List<Pair<Intent, List<String>>> = listOf(
        Intent.CONNECT to listOf("连第", "就这个", "就连", "选第", "选这", "连接", "选那"),
        Intent.FIND_WIFI to listOf("wifi", "WiFi", "WIFI", "网络", "切网", "无线"),
        Intent.INSTALL to listOf("安装", "下载", "应用商店", "应用中心", "装一下", "怎么装", "没有 APP", "没这个", "找不到 APP"),
        Intent.FIND_TV to listOf("投屏", "投个屏", "投一下", "镜像", "找电视", "扫描", "再找找", "搜电视", "搜一下", "找一下", "再搜", "重新找", "电视"),
        Intent.CONNECT to listOf("连"),
        Intent.GUIDE to listOf("怎么", "看不到", "找不到", "没看到", "不会用"),
    )
}
