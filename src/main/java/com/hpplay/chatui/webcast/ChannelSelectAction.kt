/*
 * Click callback that passes the bound tab's code value to the selection handler each time it is
 * invoked.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebsiteTab

internal class ChannelSelectAction(
    private val onSelect: (String) -> Unit,
    private val tab: WebsiteTab
) : () -> Unit {
    override fun invoke() {
        onSelect(tab.codeValue)
    }

}
