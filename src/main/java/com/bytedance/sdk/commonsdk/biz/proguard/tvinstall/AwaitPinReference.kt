/*
 * Wraps the controller's awaitPin as a suspending function value that returns the PIN string.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

internal class AwaitPinReference(private val receiver: OneClickInstallController) : suspend () -> String { override suspend fun invoke(): String = receiver.awaitPin() }
