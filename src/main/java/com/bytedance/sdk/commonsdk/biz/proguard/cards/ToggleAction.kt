/*
 * A zero-argument callback that reports `enabled` through reportLoginRequired, then runs onTrue if
 * `enabled` is true and onFalse otherwise.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

private class ToggleAction(
    private val enabled: Boolean,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        CastUrlReporter.reportLoginRequired(enabled)
        if (enabled) onTrue() else onFalse()
    }
}
