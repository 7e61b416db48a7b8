/*
 * Stateless singleton callback that does nothing, for places that require a () -> Unit.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

internal object NoopAction : () -> Unit {
    override fun invoke() {}
}
