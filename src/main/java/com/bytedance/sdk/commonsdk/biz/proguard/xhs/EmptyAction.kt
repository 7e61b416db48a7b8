/*
 * A no-op callback for places where a click handler must exist but should do nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.xhs

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
