/*
 * Publishes a copy of the card for the chosen tab to the engine's state flow, with refetched
 * items.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.CoroutineScope

internal class OverlayTabUpdateLambda(private val tab:String, private val engine:GuidanceEngine, private val card:CardConfig):suspend (CoroutineScope)->Unit{
override suspend fun invoke(scope:CoroutineScope){
// The history tab leaves pending text alone and builds tabs from the status text.
val isHistoryView = tab == "历史"
if (!isHistoryView) engine.setPendingText(tab)
val tabs = engine.buildTabs(if (isHistoryView) engine.getStatusText() else tab)
val devices = runCatching {
    engine.getListFetcher()?.invoke() ?: emptyList()
}.getOrElse { emptyList() }
val updated = card.copy(selectTabLabels = tabs, connectedDeviceName = tab, listItems = devices)
engine.getStateFlow().value = updated
return Unit
}
}
