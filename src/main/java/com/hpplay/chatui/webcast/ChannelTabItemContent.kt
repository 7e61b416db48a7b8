/*
 * Draws one channel tab row for a lazy list, marking it selected when its code value equals the
 * selected key.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebsiteTab

class ChannelTabItemContent(
    private val items: List<WebsiteTab>,
    private val selectedKey: String,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        val tab = items[i]
        // A new ChannelSelectAction is built on each call, so a click sends this row's tab code
        // value to onSelect.
        showTabItem(
            title = tab.titleValue,
            selected = selectedKey == tab.codeValue,
            onClick = ChannelSelectAction(onSelect, tab)
        )
    }
}
