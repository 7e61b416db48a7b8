/*
 * A reusable no-argument callback whose invoke does nothing, passed where an action is required.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
