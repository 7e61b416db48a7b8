/*
 * Invoking it calls CastReporter.reportAntifraudClose first and then the wrapped action, so the
 * report is made before the action runs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter

private class ClearAndRunAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit {
        CastReporter.reportAntifraudClose()
        action()
    }
}
