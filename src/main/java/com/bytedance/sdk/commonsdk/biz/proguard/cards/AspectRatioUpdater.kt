/*
 * Callback for a successful image load that writes the drawable's width-to-height ratio into
 * shared state; for example, 800 by 400 gives 2.0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal class AspectRatioUpdater(private val ratio: MutableState<Float>) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(success: AsyncImagePainter.State.Success) {
        val d = success.result.drawable
        val w = d?.intrinsicWidth ?: 0
        val h = d?.intrinsicHeight ?: 0
        // A missing drawable or a zero size leaves the old ratio as it was and avoids dividing by
        // zero.
        if (w > 0 && h > 0) {
            ratio.writeF(w.toFloat() / h.toFloat())
        }
    }
}
