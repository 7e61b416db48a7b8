/*
 * A (VoiceRegion) -> Unit handler that ignores the region and does nothing.
 */
package com.hpplay.chatui.home

private object NoOpRegionHandler : (VoiceRegion) -> Unit {
    override fun invoke(region: VoiceRegion) = Unit
}
