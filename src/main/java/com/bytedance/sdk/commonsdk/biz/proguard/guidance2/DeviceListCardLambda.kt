/*
 * Builds a deviceList card from the engine's cached devices and queues it as a ShowCard command.
 * The names list is mapped from the same devices, so each name keeps its device's position.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

class DeviceListCardLambda(private val engine: GuidanceEngine, private val text: String) {
    suspend fun invokeSuspend() {
        val devices = engine.cachedDevices
        // The text passed in becomes the card's input hint, and the title and not-found text come
        // from the shared CastPrompts instance.
        val cardData = CardData(
            devices = devices,
            deviceNames = devices.map { it.displayName },
            title = CastPrompts.instance.deviceListPrompts.title,
            notFoundText = CastPrompts.instance.deviceListPrompts.notFoundStep,
            retryText = "再找一次",
            viewAllText = "查看全部",
            inputHint = text
        )
        engine.addCommand(EngineEvent.ShowCard(CardType.deviceList, cardData))
    }
}
