/*
 * Shows EmptyMessage as a lazy list item stretched to the list's full width.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.hpplay.happycast.activitys.EmptyMessage

object MessageLazyItemContent {
    @Composable
    fun Content(lazyItemScope: LazyItemScope) {
        // fillParentMaxWidth exists only inside LazyItemScope, so the receiver must be in scope.
        with(lazyItemScope) {
            EmptyMessage(modifier = Modifier.fillParentMaxWidth())
        }
    }
}
