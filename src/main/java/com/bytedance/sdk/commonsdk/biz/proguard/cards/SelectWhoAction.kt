/*
 * Click handler for one WhoOption. It writes its index into the shared selectedIndex state, then
 * reports the option's scam flag through CastReporter.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter

private class SelectWhoAction(private val index: Int, private val who: WhoOption, private val selectedIndex: MutableState<Int>) : () -> Unit {
    override fun invoke(): Unit {
        setSelectedIndex(selectedIndex, index)
        // The report is sent on every click, including a repeat click on the option that is
        // already selected.
        CastReporter.reportAntifraudChoice(who.scam)
    }
}
