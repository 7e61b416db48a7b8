/*
 * A no-argument check that returns true while the given coroutine scope is still active.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class TaskDoneCheck(private val scope: CoroutineScope) : () -> Boolean {
    override fun invoke(): Boolean = scope.isActive
}
