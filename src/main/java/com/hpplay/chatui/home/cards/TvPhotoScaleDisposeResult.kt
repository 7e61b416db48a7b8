/*
 * On dispose, releases the photo scale and then clears its zoomListener; with a null scale both
 * steps are skipped.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvPhotoScale

internal class TvPhotoScaleDisposeResult(
    private val photoScale: TvPhotoScale?
) : DisposableEffectResult {
    override fun dispose() {
        photoScale?.release()
        photoScale?.zoomListener = null
    }
}
