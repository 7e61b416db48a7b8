/*
 * Reports zoomed only when scale exceeds 1.001, ignoring float drift above 1.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomState

private class IsZoomedCheck(
    private val zoomState: ZoomState
) : () -> Boolean {
    override fun invoke(): Boolean {
        return zoomState.scale > 1.001f
    }
}
