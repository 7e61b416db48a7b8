/*
 * Returns a click handler that passes a "reselect" or "remove_oversize" choice and both counts to
 * trackEvent, then runs onAction.
 */
package com.hpplay.chatui.home.cards

internal fun oversizeClickAction(
    remainCount: Int,
    oversizeList: List<String>,
    onAction: () -> Unit
): () -> Unit = {
    trackEvent(
        "click",
        if (remainCount == 0) "reselect" else "remove_oversize",
        mapOf("oversize_count" to oversizeList.size, "remain_count" to remainCount)
    )
    onAction()
}
