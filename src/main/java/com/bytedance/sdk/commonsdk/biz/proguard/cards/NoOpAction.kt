/*
 * A zero-argument callback that does nothing when it is invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
