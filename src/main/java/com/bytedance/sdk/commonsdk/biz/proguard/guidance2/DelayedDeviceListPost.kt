/*
 * Waits the given milliseconds, clears the engine's connect job, then queues a deviceList card
 * with the stored card data, unless getPendingCount is true or the current settings state is
 * InstallGuide.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType
import kotlinx.coroutines.delay

class DelayedDeviceListPost(
    private val millis: Long,
    private val engine: GuidanceEngine,
    private val cardData: CardData
) {
    suspend fun invokeSuspend() {
        delay(millis)
        engine.setConnectJob(null)
        if (engine.getPendingCount() || engine.getSettingsOf()?.state is ConnectionState.InstallGuide) {
            Logger.info(engine.getLogTag(), "deviceList suppressed — user in feature/install card")
        } else {
            engine.addCommand(EngineEvent.ShowCard(CardType.deviceList, cardData))
        }
    }
}
