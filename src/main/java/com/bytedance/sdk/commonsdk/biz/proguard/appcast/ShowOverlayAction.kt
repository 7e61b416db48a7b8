/*
 * Each call sets the shared expanded state to true through setExpanded. It never sets it back to
 * false.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import androidx.compose.runtime.MutableState

class ShowOverlayAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = setExpanded(expanded, true)
}
