/*
 * Keys each history item by its URL value, so two items with the same URL get the same key.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.ChannelHistoryItem

internal object RecentKeySelector : (ChannelHistoryItem) -> Any {
    override fun invoke(it: ChannelHistoryItem): Any {
        return it.urlValue
    }
}
