/*
 * Turns transfer percentages into toasts at the 50, 70 and 90 milestones. Each milestone it
 * reports is stored in the shared counter, so a value that crosses no new milestone posts nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlin.jvm.internal.Ref

// The last reported milestone is shared with the caller.
class TransferProgressNotifier(private val reported: Ref.IntRef, private val guidance: GuidanceEngine) : (Int) -> Unit {

    override fun invoke(value: Int) {
        val r = reported.element
        // Checks the highest milestone first, so a jump from 0 to 95 reports only 90. A later 96
        // then gives -1 and no toast.
        val candidate = when {
            value >= 90 && r < 90 -> 90
            value >= 70 && r < 70 -> 70
            value >= 50 && r < 50 -> 50
            else -> -1
        }
        if (candidate > 0) {
            reported.element = candidate
            val message = when (candidate) {
                50 -> "正在把星映传到电视上，稍等一下..."
                70 -> "传输中，已完成 70%..."
                90 -> "快好了，马上就好～"
                else -> ""
            }
            guidance.addCommand(EngineEvent.ShowToast(message))
        }
    }
}
