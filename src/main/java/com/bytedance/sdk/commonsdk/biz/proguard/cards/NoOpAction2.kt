/*
 * A second zero-argument callback that also does nothing when invoked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

private object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
