/*
 * Tap handler that records the tap_pin event, then runs the dismiss callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal class PinTapTracker(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        trackEvent("tap_pin")
        onDismiss()
    }
}
