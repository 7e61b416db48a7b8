/*
 * Watches DeviceListSource.state and sends DiscoverySucceeded to the engine whenever a Loaded
 * state's selected device has a display name different from the last one sent. Error and Loading
 * states send nothing and leave the remembered name as it was.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.agent.CastEvent
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceListSource
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref

internal object DiscoveryStateObserver {

    suspend operator fun invoke(scope: CoroutineScope) {
        val lastName = Ref.ObjectRef<String?>()
        lastName.element = ""
        DeviceListSource.state.map { DeviceListState.of(it) }.collect { state ->
            val name = when (state) {
                is DeviceListState.Loaded -> state.selectedDevice.displayName
                is DeviceListState.Error -> ""
                is DeviceListState.Loading -> ""
            }
            // For example, successive Loaded names A, A, B send two events, one for A and one for
            // B. The sequence A, Error, A sends only one, because Error does not reset lastName.
            if (state is DeviceListState.Loaded && lastName.element != name) {
                lastName.element = name
                EngineHost.engine.accept(
                    CastEvent.DiscoverySucceeded(
                        selection = state.selectedDevice,
                    ),
                )
            }
        }
    }
}
