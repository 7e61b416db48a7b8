/*
 * Describes a guide surface with an enabled state, also exposed as a StateFlow, plus a text setter
 * and stop. Label, title and message default to empty.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.coroutines.flow.StateFlow

interface GuideSurface {
    val isEnabled: Boolean

    val enabledFlow: StateFlow<Boolean>

    val label: String
        get() = ""

    val title: String
        get() = ""

    val message: String
        get() = ""

    fun setEnabled(enabled: Boolean)

    fun setText(text: String)

    fun stop()
}
