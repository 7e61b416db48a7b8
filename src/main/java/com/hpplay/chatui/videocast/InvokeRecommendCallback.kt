/*
 * Wraps a no-argument callback; invoking this object runs that callback unchanged.
 */
package com.hpplay.chatui.videocast

internal class InvokeRecommendCallback(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
