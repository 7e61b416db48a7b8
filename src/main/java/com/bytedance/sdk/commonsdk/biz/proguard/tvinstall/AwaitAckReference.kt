/*
 * Wraps the controller's awaitAck as a suspending no-argument function value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

internal class AwaitAckReference(private val receiver: OneClickInstallController) : suspend () -> Unit { override suspend fun invoke(): Unit = receiver.awaitAck() }
