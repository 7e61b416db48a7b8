/*
 * Builds and queues a video-casting card for a tab switch, combining a fetched recommendation
 * list, tab labels and grouped item categories from the engine.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

/**
 * 影视投屏 Tab 切换协程实现
 */
internal suspend fun handleVideoTabSwitch(engine: GuidanceEngine, tab: String, cardId: String) {
    // A missing fetcher or any thrown error yields an empty recommendation list, so the card is
    // still built.
    val list = try { engine.listFetcher?.invoke() ?: emptyList() } catch (e: Throwable) { emptyList<String>() }
    // “历史”标签沿用引擎记录的文字，其它标签先记录下来
    val name = if (tab == "历史") engine.getStatusText() else tab
    if (tab != "历史") engine.setPendingText(tab)
    val tabs = engine.buildTabs(name)
    val card = CardConfig(
        id = cardId,
        title = "影视投屏",
        showTabs = true,
        tabs = tabs,
        tipCategories = engine.getGroupedItems().map { it.first },
        selectedTab = name,
        networkRecommendations = list
    )
    engine.addCommand(EngineEvent.ShowCard(CardType.videoPicker, card))
}
