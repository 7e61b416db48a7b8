/*
 * Holds a page state plus device names, which are empty by default, with read-only aliases for
 * both.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.hpplay.chatui.videocast.cast.PageState

data class PageResult(
    val state: PageState,
    val deviceNames: List<String> = emptyList()
) {
    val pageState: PageState get() = state
    val deviceNameList: List<String> get() = deviceNames
}
