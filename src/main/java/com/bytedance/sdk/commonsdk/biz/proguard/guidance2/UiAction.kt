/*
 * User actions the UI reports: back, home, refresh, taps or selections by label, named custom
 * actions, and idling.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

sealed class UiAction {
    object Back : UiAction()
    object Home : UiAction()
    object Refresh : UiAction()
    data class Tap(val label: String) : UiAction()
    data class Select(val label: String) : UiAction()
    data class Custom(val name: String) : UiAction()
    object Idle : UiAction()
}
