/*
 * Shows a full-screen video-picker card twice under one card id: first with a loading status, then
 * filled with tabs, device labels and items after device search and list fetch.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType
import kotlinx.coroutines.CoroutineScope

internal class CastRecommendLambda(private val reuseExisting:Boolean, private val engine:GuidanceEngine):suspend (CoroutineScope)->Unit{
override suspend fun invoke(scope:CoroutineScope){
// The overlay title becomes the card id only when reuse is requested and the title is non-empty;
// otherwise a fresh id is built from current epoch milliseconds.
val title = if (reuseExisting && engine.getOverlayTitle().isNotEmpty()) engine.getOverlayTitle() else "video-picker-${System.currentTimeMillis()}"
engine.setTtsText(title)
engine.addCommand(EngineEvent.ShowCard(CardType.videoPicker, CardConfig(cardId=title, title="影视投屏", statusText="正在加载推荐…", fullScreen=true)))

// Search devices
val devices = runCatching { engine.getSearchFunction()?.invoke(reuseExisting) ?: emptyList() }.getOrDefault(emptyList())
engine.setPairedDevices(devices)
val labels = devices.map { it.first }
// The first device label is treated as connected; with no devices it stays empty and pending text
// is left unchanged.
val connected = labels.firstOrNull().orEmpty()
if (connected.isNotEmpty()) engine.setPendingText(connected)

// Fetch list
val listItems = runCatching { engine.getListFetcher()?.invoke() ?: emptyList() }.getOrDefault(emptyList())

val tabs = engine.buildTabs(connected)
engine.addCommand(EngineEvent.ShowCard(CardType.videoPicker, CardConfig(cardId=title, title="影视投屏", fullScreen=true, selectTabLabels=tabs, currentDeviceLabels=labels, connectedDeviceName=connected, listItems=listItems)))
return Unit
}
}
