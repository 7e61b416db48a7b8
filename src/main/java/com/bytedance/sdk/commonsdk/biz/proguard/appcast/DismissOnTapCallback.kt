/*
 * A function object that passes each call on to the supplied onDismiss callback and adds nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

class DismissOnTapCallback(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = onDismiss()
}
