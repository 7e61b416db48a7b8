/*
 * Invoking it calls CastReporter.reportAntifraudClose before running the wrapped action. The
 * report is therefore made even if the action later fails.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter

class ReportCloseAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke(): Unit {
        CastReporter.reportAntifraudClose()
        action()
    }
}
