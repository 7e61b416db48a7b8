/*
 * Action that launches debounceNetworkChange on networkChangeTimes in the given scope.
 */
package com.hpplay.chatui.home.cards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeviceListLoadAction(
    private val scope: CoroutineScope,
    private val networkChangeTimes: LongArray
) : () -> Unit {
    /**
     * The trailing let {} discards the launched Job so that invoke returns Unit.
     */
    override fun invoke() = scope.launch { networkChangeTimes.debounceNetworkChange() }.let {}
}
