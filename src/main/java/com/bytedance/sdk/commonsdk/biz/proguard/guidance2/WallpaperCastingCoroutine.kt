/*
 * Queues a confirmation toast and then a wallpaper-casting card whose config is default apart from
 * the given id.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

/**
 * 壁纸投屏协程实现
 */
internal fun castWallpaper(engine: GuidanceEngine, cardId: String) {
    engine.addCommand(EngineEvent.ShowToast("好的，壁纸投到电视上了～"))
    engine.addCommand(EngineEvent.ShowCard(CardType.wallpaperCasting, CardConfig(id = cardId)))
}
