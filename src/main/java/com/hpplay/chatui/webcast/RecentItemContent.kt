/*
 * Lazy-list item body that draws the stored title through showRecentGroupHeader and ignores the
 * item scope.
 */
package com.hpplay.chatui.webcast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RecentItemContent(private val title: String) {
    @Composable
    fun ItemContent(scope: LazyItemScope) {
        showRecentGroupHeader(title)
    }
}
