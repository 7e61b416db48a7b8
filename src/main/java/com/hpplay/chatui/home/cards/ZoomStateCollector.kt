/*
 * Writes each Boolean emitted by a collected flow into the photo scale's localZoomed; the latest
 * emission wins.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvPhotoScale
import kotlinx.coroutines.flow.FlowCollector

private class ZoomStateCollector(
    private val photoScale: TvPhotoScale
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        photoScale.localZoomed = value
    }
}
