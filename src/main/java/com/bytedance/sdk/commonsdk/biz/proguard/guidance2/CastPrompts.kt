/*
 * Supplies the fixed Chinese copy for a step-by-step TV casting guide. It holds a set of
 * greetings, one ScenarioText per guide step, a few standalone prompts, and an end-of-session
 * message picked at random. Each ScenarioText keys its intro lines and loading subtitles by
 * TextContext. The steps fill different subsets of first, retry and failed, so looking up a
 * context that a step lacks finds no map entry. Everything here is immutable except
 * lastFormatterIndex, which randomEndMessage reads and rewrites whenever there is more than one
 * formatter.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.TextContext
import kotlin.random.Random

object CastPrompts {

    /** 自我介绍 */
    val introMessages = listOf(
        "嗨～我是小乐，可以帮你把手机里的照片、视频投到电视上看。有什么需要帮你的？",
        "你好呀！我是小乐，投屏、找电视都可以问我～",
        "嗨！我是小乐，有什么可以帮你？"
    )

    /**
     * Defines all three contexts for both the intro lines and the loading subtitles.
     */
    val findingStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("稍等一下，我来帮你找找周围的电视～", "我去找找看，很快的"),
            TextContext.retry to listOf("好，再找一次，稍等哈～", "来，帮你重新找一下"),
            TextContext.failed to listOf("再找一下，别急，我们一定能找到～")
        ),
        subtitle = "找电视中...",
        loadingSubtitle = mapOf(
            TextContext.first to "正在搜索附近的电视和盒子",
            TextContext.retry to "重新搜一遍，稍等一下",
            TextContext.failed to "多找一会儿，别急"
        ),
        emptyTitle = "",
        skipHint = "没有我的电视",
        doNext = emptyList()
    )

    /**
     * The third doNext instruction quotes emptyTitle in brackets, so the two strings must be
     * changed together; doNext is ordered, from opening Wi-Fi settings to tapping that button.
     */
    val networkStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("来，换一下网络就能找到了～", "电视可能在另一个网，可以试试换一下"),
            TextContext.retry to listOf("好，再试一次，换到电视那个网～", "切到电视那个网，我再帮你找找"),
            TextContext.failed to listOf("没关系，换个网络说不定就找到了")
        ),
        subtitle = "来，换一下网络",
        loadingSubtitle = mapOf(
            TextContext.first to "连到电视那个网，我再帮你找",
            TextContext.retry to "再连一次电视那个网试试",
            TextContext.failed to "连到电视那个网，我们再来一次"
        ),
        emptyTitle = "连好了，找电视",
        skipHint = "只有一个网",
        doNext = listOf(
            "打开手机设置，找到 WiFi",
            "找到电视那个网，连上后回来",
            "回来点下面的「连好了，找电视」"
        )
    )

    /**
     * Has intro lines for first and retry only, and a loading subtitle for first only, so failed
     * finds nothing in either map.
     */
    val searchStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("找到啦～选一个投屏吧", "有电视在线，选一个吧"),
            TextContext.retry to listOf("又找到了，选一个投吧")
        ),
        subtitle = "搜索电视",
        loadingSubtitle = mapOf(
            TextContext.first to "点一下你家那台，我来帮你连上"
        ),
        emptyTitle = "",
        skipHint = "没有我的电视",
        doNext = emptyList()
    )

    /**
     * Only first has intro lines and the loading-subtitle map is empty, so any other context, or
     * any subtitle lookup, finds no entry.
     */
    val endStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("好，投屏结束了，从下面选下一个要投的吧", "投屏结束啦，从下面再挑一个接着投", "好啦，这个投完了，下面再选一个继续投")
        ),
        subtitle = "",
        loadingSubtitle = emptyMap(),
        emptyTitle = "",
        skipHint = "",
        doNext = emptyList()
    )

    /**
     * Intro lines cover all three contexts while loadingSubtitle has none.
     */
    val notFoundStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("没找到别担心，可能是手机和电视不在一个网，我帮你查查～", "没事，可能是网络问题，我帮你看看"),
            TextContext.retry to listOf("还没找到啊，来，再帮你查查"),
            TextContext.failed to listOf("还是没有，没关系，我们换个方向试试")
        ),
        subtitle = "",
        loadingSubtitle = emptyMap(),
        emptyTitle = "",
        skipHint = "",
        doNext = emptyList()
    )

    val installStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("好，我帮你在电视上装一下乐播～", "需要在电视上装个接收软件，很快的"),
            TextContext.retry to listOf("好，再来一次，按步骤来就好")
        ),
        subtitle = "来，在电视上装乐播",
        loadingSubtitle = mapOf(
            TextContext.first to "找到下面的步骤，按你电视的品牌操作"
        ),
        emptyTitle = "装好了，帮我连",
        skipHint = "已有投屏码",
        doNext = emptyList()
    )

    /**
     * The retry subtitle promises a 6-digit code, matching screenPromptText, so keep both in step
     * if the code length changes.
     */
    val pairCodeStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("好，把投屏码告诉我就行～", "电视上的乐播启动后，屏幕上会有个数字码"),
            TextContext.retry to listOf("没关系，再输一次试试")
        ),
        subtitle = "输入投屏码",
        loadingSubtitle = mapOf(
            TextContext.first to "打开电视上的乐播，把屏幕上显示的数字告诉我",
            TextContext.retry to "电视上应该出现了一个 6 位投屏码，输进来就能连上"
        ),
        emptyTitle = "连接",
        skipHint = "我没有码",
        doNext = emptyList()
    )

    val retryHints = listOf(
        "好的，有需要随时来找我～",
        "没关系，投屏随时可以重试"
    )

    val installCodeStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("好，输入安装码就能帮你装上～", "安装码在电视乐播安装页面上显示"),
            TextContext.retry to listOf("没关系，再输一次安装码试试")
        ),
        subtitle = "输入安装码",
        loadingSubtitle = mapOf(
            TextContext.first to "电视屏幕上显示的安装码是几位数字"
        ),
        emptyTitle = "开始安装",
        skipHint = "",
        doNext = emptyList()
    )

    val brandStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("好，先告诉我你的电视是什么牌子，我帮你一步一步装～", "先选一下电视品牌，我来给你装乐播")
        ),
        subtitle = "你的电视是什么品牌？",
        loadingSubtitle = mapOf(
            TextContext.first to "我来帮你一步一步安装乐播"
        ),
        emptyTitle = "",
        skipHint = "",
        doNext = emptyList()
    )

    /**
     * The loading subtitle asks about a 4-digit number, unlike the 6-digit pairing code;
     * emptyTitle and skipHint answer that question yes and no.
     */
    val screenCheckStep = ScenarioText(
        introText = mapOf(
            TextContext.first to listOf("在你的网络上发现了一台小米设备，帮你试试远程安装～")
        ),
        subtitle = "看一下电视屏幕",
        loadingSubtitle = mapOf(
            TextContext.first to "我在帮你连接这台小米设备，电视上有没有弹出一个 4 位数字？"
        ),
        emptyTitle = "有，我看到了",
        skipHint = "没有出现",
        doNext = emptyList()
    )

    /** 屏幕页（电视投屏码）引导文案，含没看到数字时的提示 */
    val screenPromptText = "还在看电视上的投屏码吗？找到 6 位数字输进来就行～如果没看到，点下面的「没看到数字」"

    /** 没有录屏权限时的提示文案 */
    val permissionError = "没有录屏权限，镜像无法启动"

    /**
     * A formatter's list position is the index stored in lastFormatterIndex; each lambda passes
     * the mode straight to one message object, which places it inside 【】.
     */
    private val endFormatters: List<(String) -> String> = listOf(
        { mode -> EndedMessageOne(mode) },
        { mode -> EndedMessageTwo(mode) },
        { mode -> EndedMessageThree(mode) }
    )

    /** 上次选用的结束文案下标，用于避免连续两次选到同一条 */
    @Volatile
    private var lastFormatterIndex: Int = -1

    /** 随机选一条带【模式】标签的结束文案 */
    fun randomEndMessage(mode: String): String {
        // With one formatter there is nothing to alternate, so this returns it directly and leaves
        // lastFormatterIndex unchanged.
        if (endFormatters.size == 1) return endFormatters[0](mode)
        var index = Random.nextInt(endFormatters.size)
        // A repeat is bumped to the next index with wraparound: with three formatters and a last
        // index of 2, a draw of 2 becomes (2+1)%3 = 0. The starting value of -1 never matches, so
        // the first call may return any message. After index 0, index 1 comes up two times in
        // three.
        if (index == lastFormatterIndex) index = (index + 1) % endFormatters.size
        lastFormatterIndex = index
        return endFormatters[index](mode)
    }
}
